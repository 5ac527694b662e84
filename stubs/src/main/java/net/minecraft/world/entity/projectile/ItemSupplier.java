// Stand-in host: Minecraft's ItemSupplier. Plain stand-in.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;

/** An entity drawn as an item. */
public interface ItemSupplier {
    /** getItem */
    ItemStack m_7846_();
}
