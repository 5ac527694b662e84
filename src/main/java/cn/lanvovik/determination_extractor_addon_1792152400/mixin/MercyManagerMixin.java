/*
 * At the head of MercyManager.addMercy, mercy aimed at an Asgore that is neither broken nor in
 * friend form is turned into damage using Config.asgoreMercyDamageMultiplier, and the call returns
 * 0. Every other case runs the original method.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.mixin;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.AsgoreEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;
import cn.lanvovik.determination_extractor_mod_1789827457.util.MercyManager;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Converts every Asgore mercy contribution into real HP loss. Non-Asgore mercy behavior
 * stays untouched.
 */
@Mixin(value = MercyManager.class, remap = false)
public abstract class MercyManagerMixin {

    @Inject(method = "addMercy", at = @At("HEAD"), cancellable = true, remap = false)
    private static void addon$convertAsgoreMercyToDamage(LivingEntity entity, int amount,
                                                         CallbackInfoReturnable<Integer> cir) {
        // Zero or negative mercy, a broken Asgore and a friend-form Asgore all keep the normal
        // mercy handling.
        if (!(entity instanceof AsgoreEntity asgore) || asgore.isBroken() || asgore.isFriendForm() || amount <= 0) {
            return;
        }

        float damage = amount * Config.asgoreMercyDamageMultiplier();
        // A multiplier of zero or less skips the damage, yet the mercy is still swallowed and 0 is
        // returned.
        if (damage > 0.0F) {
            // Example with multiplier 2 and health 10: 5 mercy gives 10 damage, which is lethal.
            // Outside six-soul form, health is set to 1 and onFatalBlow runs instead. A six-soul
            // Asgore takes the 10 through applyTrueDamage, which also passes through the god
            // handling on CombatHelper.
            if (damage >= asgore.m_21223_() && !asgore.isSixSoul()) {
                asgore.m_21153_(1.0F);
                asgore.onFatalBlow(null);
            } else {
                CombatHelper.applyTrueDamage(asgore, damage, null);
            }
        }
        // The mercy is converted to damage, so none is reported as added.
        cir.setReturnValue(0);
    }
}
