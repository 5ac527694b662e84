// Stand-in host: Minecraft's SimpleParticleType. Plain stand-in.
package net.minecraft.core.particles;

/** A particle kind without settings: the type is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
    }
}
