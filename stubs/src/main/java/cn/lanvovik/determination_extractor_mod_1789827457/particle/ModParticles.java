// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.particle;

import cn.lanvovik.determination_extractor_mod_1789827457.DeterminationExtractorMod;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The base mod's particles. */
public final class ModParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, DeterminationExtractorMod.MODID);

    /** The charge glow of a Gaster Blaster. */
    public static final RegistryObject<SimpleParticleType> GASTER_BLASTER = PARTICLES.register("gaster_blaster", () -> new SimpleParticleType(true));

    private ModParticles() {
    }
}
