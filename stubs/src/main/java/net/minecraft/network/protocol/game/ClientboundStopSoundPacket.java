// Stand-in host: Minecraft's ClientboundStopSoundPacket. Plain stand-in.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

/** Tells a client to stop a sound. */
public record ClientboundStopSoundPacket(ResourceLocation name, SoundSource source) implements Packet {
}
