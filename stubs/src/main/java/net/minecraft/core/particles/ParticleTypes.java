// Stand-in host: Minecraft's ParticleTypes. Plain stand-in: the vanilla particles the addon shows.
// Particles are only kept by the level, so each one is registered under the name the code uses.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class ParticleTypes {
    public static final SimpleParticleType f_123744_ = register("f_123744");
    public static final SimpleParticleType f_123745_ = register("f_123745");
    public static final SimpleParticleType f_123746_ = register("f_123746");
    public static final SimpleParticleType f_123747_ = register("f_123747");
    public static final SimpleParticleType f_123748_ = register("f_123748");
    public static final SimpleParticleType f_123750_ = register("f_123750");
    public static final SimpleParticleType f_123753_ = register("f_123753");
    public static final SimpleParticleType f_123755_ = register("f_123755");
    public static final SimpleParticleType f_123756_ = register("f_123756");
    public static final SimpleParticleType f_123760_ = register("f_123760");
    public static final SimpleParticleType f_123762_ = register("f_123762");
    public static final SimpleParticleType f_123766_ = register("f_123766");
    public static final SimpleParticleType f_123767_ = register("f_123767");
    public static final SimpleParticleType f_123777_ = register("f_123777");
    public static final SimpleParticleType f_123784_ = register("f_123784");
    public static final SimpleParticleType f_123797_ = register("f_123797");
    public static final SimpleParticleType f_123798_ = register("f_123798");
    public static final SimpleParticleType f_123808_ = register("f_123808");
    public static final SimpleParticleType f_123810_ = register("f_123810");
    public static final SimpleParticleType f_123812_ = register("f_123812");
    public static final SimpleParticleType f_123813_ = register("f_123813");
    public static final SimpleParticleType f_175830_ = register("f_175830");

    private ParticleTypes() {
    }

    /**
     * Unlike the game's ParticleTypes, which registers each type in the built-in particle
     * registry, this stub puts every type into Forge's particle registry, under the minecraft
     * namespace.
     */
    private static SimpleParticleType register(String name) {
        SimpleParticleType type = new SimpleParticleType(false);
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation(name), type);
        return type;
    }
}
