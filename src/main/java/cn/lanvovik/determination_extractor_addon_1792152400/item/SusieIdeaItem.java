/*
 * Passes the whole action to SusieIdeaManager.throwTeammate and, only when that returns true, puts
 * this item on a cooldown that Config sets in seconds. Nothing runs when f_46443_ is true or the
 * player is not a ServerPlayer, and the tooltip is three fixed lines.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.item;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.util.SusieIdeaManager;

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

public class SusieIdeaItem extends Item {
    public SusieIdeaItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(stack);
        }
        if (!(player instanceof ServerPlayer sp)) {
            return InteractionResultHolder.m_19098_(stack);
        }

        // A false result returns the m_19100_ holder and sets no cooldown, so a failed attempt can
        // be retried right away.
        if (!SusieIdeaManager.throwTeammate(sp)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // Seconds become ticks at 20 per second, rounded. For example, 2.5 s gives 50 ticks, and
        // 0.02 s rounds to 0, which the max below raises to 1. A negative setting also ends at 1,
        // so the cooldown is never under one tick.
        int cd = (int) Math.round(Config.susieIdeaCooldownSeconds() * 20.0);
        sp.m_36335_().m_41524_(this, Math.max(1, cd));
        return InteractionResultHolder.m_19090_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.susie_idea")
                .m_130940_(ChatFormatting.RED));
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.susie_idea_effect")
                .m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.susie_idea_hint")
                .m_130940_(ChatFormatting.GRAY));
    }
}
