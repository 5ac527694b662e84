// Stand-in host: Minecraft's TieredItem. Plain stand-in.
package net.minecraft.world.item;

/** An item made of a tier: its durability is the tier's uses. */
public class TieredItem extends Item {
    public TieredItem(Tier tier, Properties properties) {
        super(properties.m_41503_(tier.m_6609_()));
    }
}
