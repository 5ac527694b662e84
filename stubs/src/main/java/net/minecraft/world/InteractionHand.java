// Stand-in host: Minecraft's InteractionHand. Plain stand-in.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
