// Stand-in host: Minecraft's ParticleType. Plain stand-in.
package net.minecraft.core.particles;

/** A kind of particle. */
public class ParticleType<T extends ParticleOptions> {
    protected ParticleType(boolean overrideLimiter) {
    }
}
