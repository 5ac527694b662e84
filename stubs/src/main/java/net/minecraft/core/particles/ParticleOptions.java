// Stand-in host: Minecraft's ParticleOptions. Plain stand-in.
package net.minecraft.core.particles;

/** A particle with its settings. */
public interface ParticleOptions {
}
