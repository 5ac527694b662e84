// Stand-in host: Forge's event of the same name. Plain stand-in: only what the addon uses.
package net.minecraftforge.event;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Mods fill a creative tab. */
public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<ItemStack> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab, ResourceKey<CreativeModeTab> tabKey) {
        this.tabKey = tabKey;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }

    public List<ItemStack> getEntries() {
        return entries;
    }

    /** accept */
    public void m_246267_(ItemStack stack, CreativeModeTab.TabVisibility visibility) {
        // Visibility is ignored here and every stack joins one list; Forge keeps each stack's
        // visibility to choose between the tab and the search tab.
        entries.add(stack);
    }

    public void accept(Supplier<? extends ItemLike> item) {
        m_246267_(new ItemStack(item.get()), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
    }
}
