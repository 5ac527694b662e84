// Stand-in host: Minecraft's SpawnGroupData. Plain stand-in.
package net.minecraft.world.entity;

/** Data shared by a group of mobs spawned together. */
public interface SpawnGroupData {
}
