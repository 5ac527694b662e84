/*
 * Adds stacks of the sticky effect to a living target, keeping the count as amplifier plus one and
 * capping it at the configured maximum. Null targets, targets that fail m_6084_ and players
 * PermanentGod reports are skipped.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.effect;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_mod_1789827457.util.PermanentGod;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public final class StickyHelper {
    private StickyHelper() {
    }

    public static void apply(LivingEntity target, int stacks) {
        if (target == null || !target.m_6084_()) {
            return;
        }
        if (target instanceof ServerPlayer player && PermanentGod.isPermanentGod(player)) {
            return;
        }
        int max = Config.stickyMaxStacks();
        MobEffectInstance current = target.m_21124_(AddonEffects.STICKY.get());
        // Amplifier 2 means 3 stacks. A stacks value of 0 or less still adds one, so with max 5
        // and 4 current stacks the result is min(5, 5) = 5, stored as amplifier 4. Each call also
        // resets the duration to the configured ticks.
        int currentStacks = current == null ? 0 : current.m_19564_() + 1;
        int nextStacks = Math.min(max, currentStacks + Math.max(1, stacks));
        target.m_7292_(new MobEffectInstance(AddonEffects.STICKY.get(), Config.stickyDurationTicks(), nextStacks - 1, false, true, true));
    }
}
