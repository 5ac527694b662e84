/*
 * After taking a configured TP cost, runs heal on the user and then on each player from
 * TrialCompat.onlineTeammates. heal sets the player's m_21153_ value to its m_21233_ value, calls
 * m_252836_ and spawns a small particle cloud. The user then gets a larger particle burst, a
 * sound, a message and a cooldown from Config. Everything runs only when f_46443_ is false and the
 * player is a ServerPlayer.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.item;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.util.TpManager;
import cn.lanvovik.determination_extractor_addon_1792152400.util.TrialCompat;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class UltimateHealItem extends Item {
    public UltimateHealItem(Properties properties) {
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

        int cost = Config.ultimateHealTpCost();
        // If payment fails, the cost is shown and no cooldown is set, so the player can retry at
        // once.
        if (!TpManager.consume(sp, cost)) {
            sp.m_5661_(Component.m_237110_("message.determination_extractor_addon.not_enough_tp", cost), true);
            return InteractionResultHolder.m_19100_(stack);
        }

        heal(sp);
        // The user is handled before this loop, so a player with no online teammates still gets
        // the full effect.
        for (ServerPlayer mate : TrialCompat.onlineTeammates(sp)) {
            heal(mate);
        }

        if (sp.m_9236_() instanceof ServerLevel serverLevel) {
            // This burst of 16 particles with a 0.8 spread on all three axes comes on top of the
            // 10 that heal already spawned at the user.
            serverLevel.m_8767_(
                    ParticleTypes.f_123750_,
                    sp.m_20185_(),
                    sp.m_20186_() + 1.0,
                    sp.m_20189_(),
                    16,
                    0.8,
                    0.8,
                    0.8,
                    0.02
            );
        }

        sp.m_6330_(SoundEvents.f_12275_, SoundSource.PLAYERS, 0.7f, 1.6f);
        sp.m_5661_(Component.m_237115_("message.determination_extractor_addon.ultimate_heal_used"), true);
        // Math.max keeps the cooldown at least one tick, so a Config value of 0 or below still
        // sets a 1-tick cooldown.
        sp.m_36335_().m_41524_(this, Math.max(1, Config.ultimateHealCooldownTicks()));

        return InteractionResultHolder.m_19090_(stack);
    }

    /**
     * Used for the user and each teammate alike. For a player whose m_9236_ is not a ServerLevel,
     * only the particle step is skipped, and the first two calls still run.
     */
    private static void heal(ServerPlayer player) {
        player.m_21153_(player.m_21233_());
        player.m_252836_();
        if (player.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(
                    ParticleTypes.f_123750_,
                    player.m_20185_(),
                    player.m_20186_() + 1.0,
                    player.m_20189_(),
                    10,
                    0.6,
                    0.8,
                    0.6,
                    0.02
            );
        }
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.ultimate_heal")
                .m_130940_(ChatFormatting.GREEN));
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.ultimate_heal_hint")
                .m_130940_(ChatFormatting.GRAY));
    }
}
