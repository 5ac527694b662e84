/*
 * Decides whether a player avoids an incoming Flower hit by dodging; FlowerCloneEntity calls it
 * before applying true damage.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.flower;

import cn.lanvovik.determination_extractor_mod_1789827457.item.DanmuJijiItem;
import cn.lanvovik.determination_extractor_mod_1789827457.item.JudgmentEyeItem;
import cn.lanvovik.determination_extractor_mod_1789827457.util.StaminaManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** Shared Flower combat rules. */
public final class FlowerCombat {

    private FlowerCombat() {}

    /** Returns true when a living target safely dodges the incoming damage. */
    public static boolean dodged(LivingEntity target, Entity source, float amount) {
        // A target can dodge only if it is a ServerPlayer that is not m_7500_ or m_5833_, wears
        // the JudgmentEyeItem and is not parrying with DanmuJijiItem. Any other target returns
        // false, and the caller applies the damage.
        if (!(target instanceof ServerPlayer player)
                || player.m_7500_() || player.m_5833_()
                || !JudgmentEyeItem.isWorn(player)
                || DanmuJijiItem.isParrying(player)) {
            return false;
        }
        // The probe source is built from the attacker when it is living. tryDodge is reached only
        // when wouldBeIgnored returns false, because && short-circuits.
        LivingEntity living = source instanceof LivingEntity entity ? entity : null;
        DamageSource probeSource = living != null
                ? player.m_269291_().m_269333_(living)
                : player.m_269291_().m_269264_();
        return !StaminaManager.wouldBeIgnored(player, probeSource, amount) && StaminaManager.tryDodge(player);
    }
}
