// Stand-in host: Minecraft's ItemLike. Plain stand-in.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

/** Anything that names an item. */
public interface ItemLike {
    /** asItem */
    Item m_5456_();
}
