// Stand-in host: Minecraft's class of the same name. Plain stand-in: only what the addon uses.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
