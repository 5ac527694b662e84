/*
 * Defines a Curios artifact item with a permanent glint, four coloured tooltip lines and a static
 * equipped check. HardmodeManager reads that check to multiply both KR duration and judgment
 * damage by the configured error tree factor when the wearer is a server player.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.item;

import cn.lanvovik.determination_extractor_addon_1792152400.ModItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * Curios artifact; this class only deals with tooltips / curios state.
 */
public class ErrorTreeItem extends Item implements ICurioItem {
    public ErrorTreeItem(Properties properties) {
        super(properties);
    }

    /**
     * Returning true for every stack gives each one the enchantment glint.
     */
    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    /**
     * Lines appear under the item name in this order, each a translation key resolved by the
     * client's language files.
     */
    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.error_tree")
                .m_130940_(ChatFormatting.DARK_AQUA));
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.error_tree_judgment")
                .m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.error_tree_blaster")
                .m_130940_(ChatFormatting.RED));
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.error_tree_hint")
                .m_130940_(ChatFormatting.GRAY));
    }

    /** Whether the living entity wears this item in a Curios slot. */
    public static boolean isEquipped(LivingEntity entity) {
        // An entity with no Curios capability resolves to an empty optional and yields false.
        // Otherwise, a match in any slot counts.
        return CuriosApi.getCuriosInventory(entity)
                .resolve()
                .map(handler -> handler.isEquipped(ModItems.ERROR_TREE.get()))
                .orElse(false);
    }
}
