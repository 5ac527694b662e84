/*
 * A Curios accessory that only describes itself in three tooltip lines and exposes a static
 * isEquipped for other code to query. It keeps no state and has no use action.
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

public class WhereDidEveryoneGoItem extends Item implements ICurioItem {
    public WhereDidEveryoneGoItem(Properties properties) {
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
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.where_did_everyone_go")
                .m_130940_(ChatFormatting.DARK_PURPLE));
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.where_did_everyone_go_effect")
                .m_130940_(ChatFormatting.LIGHT_PURPLE));
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.where_did_everyone_go_hint")
                .m_130940_(ChatFormatting.GRAY));
    }

    /**
     * Resolves the entity's Curios inventory and asks whether ModItems.WHERE_DID_EVERYONE_GO is
     * equipped. An empty result, such as for an entity without that inventory, gives false, and
     * the check names the registered item rather than this instance.
     */
    public static boolean isEquipped(LivingEntity entity) {
        return CuriosApi.getCuriosInventory(entity)
                .resolve()
                .map(handler -> handler.isEquipped(ModItems.WHERE_DID_EVERYONE_GO.get()))
                .orElse(false);
    }
}
