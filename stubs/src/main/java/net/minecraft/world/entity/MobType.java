// Stand-in host: Minecraft's MobType. Plain stand-in.
package net.minecraft.world.entity;

/** Creature kinds that enchantments and effects tell apart. */
public class MobType {
    /** UNDEFINED */
    public static final MobType f_21640_ = new MobType();
    /** UNDEAD */
    public static final MobType f_21641_ = new MobType();
}
