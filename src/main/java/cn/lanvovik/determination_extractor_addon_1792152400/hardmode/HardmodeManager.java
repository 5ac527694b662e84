/*
 * Scales the base mod's KR status and judgment damage by the Curios artifacts a server player
 * wears. A Forge listener rewrites each KR effect's duration as it is added, and a static helper
 * scales judgment damage for callers that pass a damage source. Each path multiplies configured
 * factors only when the source is a ServerPlayer, and the class keeps no state.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.hardmode;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.item.ErrorTreeItem;
import cn.lanvovik.determination_extractor_addon_1792152400.item.HardmodeItem;
import cn.lanvovik.determination_extractor_addon_1792152400.mixin.MobEffectInstanceAccessor;
import cn.lanvovik.determination_extractor_mod_1789827457.effect.ModEffects;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side hooks for hardmode (高难) behaviours that affect the base KR mechanic.
 */
@Mod.EventBusSubscriber(modid = "determination_extractor_addon_1792152400")
public final class HardmodeManager {
    /**
     * Holds only static members; the event bus calls the static listener, so no instance is ever
     * needed.
     */
    private HardmodeManager() {
    }

    /**
     * When hardmode or error tree is worn by the effect source, scale the KR status duration.
     */
    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        MobEffectInstance instance = event.getEffectInstance();
        if (instance == null || instance.m_19544_() != ModEffects.KR.get()) {
            return;
        }
        int duration = instance.m_19557_();
        if (duration <= 0) {
            return;
        }
        Entity source = event.getEffectSource();
        if (!(source instanceof ServerPlayer player)) {
            return;
        }
        // Factors multiply together: a hardmode factor of 1.5 and an error tree factor of 2 turn a
        // 100-tick KR into 300 ticks.
        float multiplier = 1.0F;
        if (HardmodeItem.isEquipped(player)) {
            multiplier *= Config.hardmodeKrDurationMultiplier();
        }
        if (ErrorTreeItem.isEquipped(player)) {
            multiplier *= Config.errorTreeJudgmentMultiplier();
        }
        if (multiplier == 1.0F) {
            return;
        }
        // The cast truncates toward zero, so 7 ticks times 0.5 gives 3 ticks.
        int newDuration = (int) (duration * multiplier);
        ((MobEffectInstanceAccessor) instance).addon$setDuration(newDuration);
    }

    /**
     * Scales judgment damage dealt by a player wearing hardmode and/or error tree.
     */
    public static float scaleJudgmentDamage(Entity source, float amount) {
        // A null or non-player source fails the pattern test and the amount comes back unchanged;
        // 10 damage with factors 1.5 and 2 becomes 30.
        if (source instanceof ServerPlayer player) {
            if (HardmodeItem.isEquipped(player)) {
                amount *= Config.hardmodeJudgmentPercentMultiplier();
            }
            if (ErrorTreeItem.isEquipped(player)) {
                amount *= Config.errorTreeJudgmentMultiplier();
            }
        }
        return amount;
    }

    /**
     * False for any entity that is not a ServerPlayer, including client-side players, whatever it
     * wears.
     */
    public static boolean wearsHardmode(Entity entity) {
        return entity instanceof ServerPlayer player && HardmodeItem.isEquipped(player);
    }
}
