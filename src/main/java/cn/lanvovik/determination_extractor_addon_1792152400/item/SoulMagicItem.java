/*
 * Charges a configured TP cost through TpManager and, once it is paid, applies the player's
 * SoulQuality passive effect with a Config duration and amplifier. It then plays a sound, shows a
 * message and sets a 20-tick cooldown on this item. All of this runs only when f_46443_ is false
 * and the player is a ServerPlayer. The tooltip is two fixed lines.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.item;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.util.TpManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.SoulQuality;
import cn.lanvovik.determination_extractor_mod_1789827457.util.SoulQualityManager;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class SoulMagicItem extends Item {
    public SoulMagicItem(Properties properties) {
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

        int cost = Config.soulMagicTpCost();
        // TP is taken before the quality is looked up. A player whose quality stays null still
        // pays, hears the sound and gets the cooldown, but receives no effect and no message.
        if (!TpManager.consume(sp, cost)) {
            // The cost is shown in the message and the holder is m_19100_. No cooldown is set, so
            // the player can try again at once.
            sp.m_5661_(Component.m_237110_("message.determination_extractor_addon.not_enough_tp", cost), true);
            return InteractionResultHolder.m_19100_(stack);
        }

        SoulQuality quality = SoulQualityManager.getQuality(sp);
        // If getQuality gives null, assignIfAbsent is asked for one, and its result is checked for
        // null again below.
        if (quality == null) {
            quality = SoulQualityManager.assignIfAbsent(sp);
        }

        // A quality whose passiveEffect() is null gives no effect but still produces the message.
        MobEffect effect = quality == null ? null : quality.passiveEffect();
        if (effect != null) {
            // Duration and amplifier come straight from Config as given, and the three flags are
            // passed as false, true, true.
            sp.m_7292_(new MobEffectInstance(
                    effect,
                    Config.soulMagicDurationTicks(),
                    Config.soulMagicAmplifier(),
                    false,
                    true,
                    true
            ));
        }

        sp.m_6330_(SoundEvents.f_144243_, SoundSource.PLAYERS, 0.8f, 1.3f);
        if (quality != null) {
            sp.m_5661_(Component.m_237110_("message.determination_extractor_addon.soul_magic_used",
                    Component.m_237115_(quality.translationKey())), true);
        }

        // The 20-tick cooldown is a fixed number, not a Config value, and it is only reached after
        // payment.
        sp.m_36335_().m_41524_(this, 20);
        return InteractionResultHolder.m_19090_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.soul_magic")
                .m_130940_(ChatFormatting.LIGHT_PURPLE));
        tooltip.add(Component.m_237115_("tooltip.determination_extractor_addon.soul_magic_hint")
                .m_130940_(ChatFormatting.GRAY));
    }
}
