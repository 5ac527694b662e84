// Stand-in host: Minecraft's GameType. Plain stand-in.
package net.minecraft.world.level;

/** A player's game mode. */
public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
