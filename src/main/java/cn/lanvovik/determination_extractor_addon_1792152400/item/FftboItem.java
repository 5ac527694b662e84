/*
 * Defines a Curios artifact item with a permanent glint, four coloured tooltip lines and a static
 * check for whether an entity wears it. The item does nothing by itself. Code that applies its
 * effects decides through isEquipped.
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
 * Curios artifact; this class only provides tooltips and the equipped check.
 */
public class FftboItem extends Item implements ICurioItem {
    public FftboItem(Properties properties) {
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
     * Lines appear under the item name in this order, each a translation key resolved on the
     * client.
     */
    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.fftbo")
                .m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.fftbo_chain")
                .m_130940_(ChatFormatting.BLUE));
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.fftbo_self_destruct")
                .m_130940_(ChatFormatting.RED));
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.fftbo_hint")
                .m_130940_(ChatFormatting.GRAY));
    }

    /**
     * Resolving the Curios capability lets an entity without it yield false. For the rest, a match
     * in any slot counts.
     */
    public static boolean isEquipped(LivingEntity entity) {
        return CuriosApi.getCuriosInventory(entity)
                .resolve()
                .map(handler -> handler.isEquipped(ModItems.FFTBO.get()))
                .orElse(false);
    }
}
