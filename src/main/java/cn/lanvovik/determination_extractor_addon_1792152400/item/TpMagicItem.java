/*
 * A Curios accessory with no use action of its own. It supplies a four-line tooltip and a static
 * isEquipped check that other code can call to learn whether an entity wears it. The class itself
 * changes no state.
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

public class TpMagicItem extends Item implements ICurioItem {
    public TpMagicItem(Properties properties) {
        super(properties);
    }

    /**
     * Returns true for every stack.
     */
    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.tp_magic").m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.tp_magic_gain").m_130940_(ChatFormatting.YELLOW));
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.tp_magic_fallback").m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.tp_magic_hint").m_130940_(ChatFormatting.GRAY));
    }

    /**
     * Resolves the entity's Curios inventory and asks the handler whether ModItems.TP_MAGIC is
     * equipped. An entity without such an inventory resolves to empty and gives false. The check
     * uses the registered item rather than this instance, so the answer does not depend on which
     * object calls it.
     */
    public static boolean isEquipped(LivingEntity entity) {
        return CuriosApi.getCuriosInventory(entity)
                .resolve()
                .map(handler -> handler.isEquipped(ModItems.TP_MAGIC.get()))
                .orElse(false);
    }
}
