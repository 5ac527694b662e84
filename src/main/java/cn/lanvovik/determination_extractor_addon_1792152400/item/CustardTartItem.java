/*
 * Defines a held item that starts a dash through CustardTartManager on right-click and then puts
 * itself on a cooldown taken from the config. The dash and the cooldown run only on the server,
 * and the client learns of the cooldown when the server syncs it. Stacks always show the glint and
 * carry four coloured tooltip lines.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.item;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.combat.CustardTartManager;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Right-click dash item.
 */
public class CustardTartItem extends Item {
    public CustardTartItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // While the item is cooling down the use fails on both sides, so no second dash starts.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        // Running this only on the server keeps the dash and the cooldown from happening once per
        // side.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            CustardTartManager.startDash(serverPlayer);
            // Lock reuse immediately to avoid spam.
            int cd = (int) Math.round(Config.custardTartCooldownSeconds() * 20.0);
            player.m_36335_().m_41524_(this, Math.max(1, cd));
        }
        // The client gets success, so the hand swings; the server gets consume.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /**
     * Every stack shows the enchantment glint.
     */
    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.custard_tart")
                .m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.custard_tart_dash")
                .m_130940_(ChatFormatting.YELLOW));
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.custard_tart_bone")
                .m_130940_(ChatFormatting.RED));
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.custard_tart_hint")
                .m_130940_(ChatFormatting.GRAY));
    }
}
