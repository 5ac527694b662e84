/*
 * Adds the golden flower item, the dream curio and the six-soul-flower spawn egg to the main mod's
 * durian_ut_god creative tab, visible in both the tab and search. Each item is added only if
 * registration set its FlowerMod field, so a missing item is left out instead of making tab
 * building fail.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.flower;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** 将本附属的物品加入主模组的 {@code determination_extractor_mod_1789827457:durian_ut_god} 创造模式标签页。 */
@Mod.EventBusSubscriber(modid = FlowerMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class FlowerTabEvents {

    private FlowerTabEvents() {}

    @SubscribeEvent
    public static void onBuildTab(BuildCreativeModeTabContentsEvent event) {
        // Any other tab returns here and gets nothing from this handler.
        if (!event.getTabKey().m_135782_().equals(
                FlowerMod.main("durian_ut_god"))) return;
        if (FlowerMod.GOLDEN_FLOWER_ITEM != null)
            event.m_246267_(new ItemStack(FlowerMod.GOLDEN_FLOWER_ITEM),
                    CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
        if (FlowerMod.FLOWER_DREAM != null)
            event.m_246267_(new ItemStack(FlowerMod.FLOWER_DREAM),
                    CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
        if (FlowerMod.SIX_SOUL_FLOWER_SPAWN_EGG != null)
            event.m_246267_(new ItemStack(FlowerMod.SIX_SOUL_FLOWER_SPAWN_EGG),
                    CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
    }
}
