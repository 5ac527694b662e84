/*
 * Defines a Curios item with a permanent glint and three coloured tooltip lines. Unlike the other
 * artifacts it has no equipped check; its static helper only tests whether a given stack holds
 * this item.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.item;

import cn.lanvovik.determination_extractor_addon_1792152400.ModItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * Curios item; this class only provides tooltips and a stack check.
 */
public class IHaveMentalIllnessItem extends Item implements ICurioItem {
    public IHaveMentalIllnessItem(Properties properties) {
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
     * The three lines appear in this order under the item name, each a translation key looked up
     * on the client.
     */
    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.i_have_mental_illness")
                .m_130940_(ChatFormatting.RED));
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.sanity")
                .m_130940_(ChatFormatting.DARK_RED));
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.i_have_mental_illness_hint")
                .m_130940_(ChatFormatting.GRAY));
    }

    /**
     * Compares the stack's item with the registered one, so an empty stack yields false and the
     * stack's count and data are ignored.
     */
    public static boolean isSameItem(ItemStack stack) {
        return stack.m_150930_(ModItems.I_HAVE_MENTAL_ILLNESS.get());
    }
}
