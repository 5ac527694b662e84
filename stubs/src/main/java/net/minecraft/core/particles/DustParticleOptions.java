// Stand-in host: Minecraft's DustParticleOptions. Plain stand-in.
package net.minecraft.core.particles;

import org.joml.Vector3f;

/** A coloured dust particle. */
public record DustParticleOptions(Vector3f color, float scale) implements ParticleOptions {
}
