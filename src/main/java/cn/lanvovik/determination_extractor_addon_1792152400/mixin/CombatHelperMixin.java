/*
 * Intercepts CombatHelper's applyTrueDamage, applyBypassingDamage and kill at their heads whenever
 * the target is an Asgore that AsgoreGodManager reports as a god. Both damage paths share one
 * handler, and a true result from it cancels the original method. The handler either absorbs the
 * hit, spends a fatal save, or applies a capped amount itself. The kill hook cancels during the
 * invulnerable window or when a save is spent.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.mixin;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.AsgoreGodManager;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.AsgoreEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.item.JudgmentEyeItem;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Routes every true-damage and forced-kill path through Asgore's god lifecycle. */
@Mixin(value = CombatHelper.class, remap = false)
public abstract class CombatHelperMixin {

    /**
     * Cancelling at HEAD skips the whole original method, so a true result means the handler has
     * already dealt with the hit.
     */
    @Inject(method = "applyTrueDamage(Lnet/minecraft/world/entity/LivingEntity;FLnet/minecraft/world/entity/Entity;)V",
            at = @At("HEAD"), cancellable = true, require = 0)
    private static void addon$godTrueDamage(LivingEntity target, float amount,
                                            @Nullable Entity source, CallbackInfo ci) {
        if (addon$handleGodTrueDamage(target, amount, source)) {
            ci.cancel();
        }
    }

    /**
     * Bypassing damage gets exactly the same god treatment as true damage.
     */
    @Inject(method = "applyBypassingDamage(Lnet/minecraft/world/entity/LivingEntity;FLnet/minecraft/world/entity/Entity;)V",
            at = @At("HEAD"), cancellable = true, require = 0)
    private static void addon$godBypassingDamage(LivingEntity target, float amount,
                                                 @Nullable Entity source, CallbackInfo ci) {
        if (addon$handleGodTrueDamage(target, amount, source)) {
            ci.cancel();
        }
    }

    @Inject(method = "kill(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/entity/Entity;)V",
            at = @At("HEAD"), cancellable = true, require = 0)
    private static void addon$godInterceptKill(LivingEntity target, @Nullable Entity source,
                                               CallbackInfo ci) {
        if (target instanceof AsgoreEntity asgore) {
            // Inside his invulnerable window a god is not killed and no save is spent. Outside it
            // trySaveFromFatal decides, and the kill goes ahead only when no save is left.
            if (AsgoreGodManager.isGod(asgore) && (AsgoreGodManager.isInvulnerableWindow(asgore)
                    || AsgoreGodManager.trySaveFromFatal(asgore))) {
                ci.cancel();
            }
        }
    }

    /**
     * Returns false to let the original damage run as given, and true when the hit was absorbed or
     * already applied here. Order matters: hits from a Judgment Eye wearer and hits inside the
     * invulnerable window are absorbed before any save is checked, so they never spend one.
     */
    private static boolean addon$handleGodTrueDamage(LivingEntity target, float amount,
                                                     @Nullable Entity source) {
        if (!(target instanceof AsgoreEntity asgore) || !AsgoreGodManager.isGod(asgore)) return false;

        if (source instanceof Player player && JudgmentEyeItem.isWorn(player)) return true;
        if (AsgoreGodManager.isInvulnerableWindow(asgore)) return true;

        // Example with cap 50 and health 30: an amount of 40 gives effective 40, which is fatal,
        // so a save is tried. If none is left, 40 <= 50 returns false and the original applies the
        // full 40. An amount of 200 with health 120 is not fatal at the cap, so health is set to
        // 70 here and the original is cancelled.
        float cap = (float) Config.asgoreGodDamageCap();
        float effective = Math.min(amount, cap);
        if (asgore.m_21223_() - effective <= 0.0F) {
            if (AsgoreGodManager.trySaveFromFatal(asgore)) return true;
        }
        if (amount <= cap) return false;

        float next = asgore.m_21223_() - cap;
        // CombatHelper.kill re-enters the kill hook above, so the window and save checks run once
        // more before the kill goes ahead.
        if (next <= 0.0F) CombatHelper.kill(asgore, source);
        else asgore.m_21153_(next);
        return true;
    }
}
