// Stand-in host: Minecraft's CreativeModeTab. Plain stand-in.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

/** A creative inventory tab; its contents come from BuildCreativeModeTabContentsEvent. */
public class CreativeModeTab {
    /** Where an entry shows. */
    public enum TabVisibility { PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY }

    public CreativeModeTab(Component title) {
    }
}
