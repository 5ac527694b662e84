// Stand-in host: Minecraft's ParticleType. Plain stand-in.
package net.minecraft.core.particles;

/** A kind of particle. */
public class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;

    protected ParticleType(boolean overrideLimiter) {
        this.overrideLimiter = overrideLimiter;
    }

    /** getOverrideLimiter */
    public boolean m_123742_() {
        return overrideLimiter;
    }
}
