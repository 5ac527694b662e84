// Stand-in host: Minecraft's Rarity. Plain stand-in.
package net.minecraft.world.item;

public enum Rarity {
    COMMON, UNCOMMON, RARE, EPIC
}
