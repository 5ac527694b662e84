/*
 * Hooks the mod's CombatHelper damage helpers in two ways. Three ModifyVariable handlers replace
 * the float amount argument with BossDamageGate.clamp for the true, bypassing and piercing
 * helpers, for any target. Two cancellable injects on the true and bypassing helpers check whether
 * the target is a SixSoulFlowerEntity. If it is, they clamp the amount themselves, hand it to the
 * entity's own receive method and cancel, so the helper body never runs for the flower.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.flower.mixin;

import cn.lanvovik.determination_extractor_addon_1792152400.boss.BossDamageGate;
import cn.lanvovik.determination_extractor_addon_1792152400.flower.SixSoulFlowerEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Caps the amount passed to the mod's true, bypassing and piercing damage helpers through
 * {@link BossDamageGate}, and routes true and bypassing damage aimed at a
 * {@link SixSoulFlowerEntity} to {@code receiveTrueDamage}/{@code receivePiercingDamage}
 * instead of the normal path.
 */
@Mixin(CombatHelper.class)
public abstract class CombatHelperMixin {
    /**
     * The handler also receives the target method's arguments, so the clamp can see the target and
     * the source. The second float parameter is the original amount slot and is never read.
     */
    @ModifyVariable(method = "applyTrueDamage(Lnet/minecraft/world/entity/LivingEntity;FLnet/minecraft/world/entity/Entity;)V",
        at = @At("HEAD"), argsOnly = true, require = 0)
    private static float deflower$capTrueDamage(float amount, LivingEntity target, float unused,
                                                 Entity source) {
        return BossDamageGate.clamp(target, amount, source);
    }

    @ModifyVariable(method = "applyBypassingDamage(Lnet/minecraft/world/entity/LivingEntity;FLnet/minecraft/world/entity/Entity;)V",
        at = @At("HEAD"), argsOnly = true, require = 0)
    private static float deflower$capBypassingDamage(float amount, LivingEntity target, float unused,
                                                      Entity source) {
        return BossDamageGate.clamp(target, amount, source);
    }

    /**
     * The piercing helper has an extra DamageSource parameter. It appears in this handler's
     * signature only so the argument list matches, and it is not passed to the clamp.
     */
    @ModifyVariable(method = "applyPiercingDamage(Lnet/minecraft/world/entity/LivingEntity;FLnet/minecraft/world/damagesource/DamageSource;Lnet/minecraft/world/entity/Entity;)V",
        at = @At("HEAD"), argsOnly = true, require = 0)
    private static float deflower$capPiercingDamage(float amount, LivingEntity target, float unused,
                                                     DamageSource damageSource, Entity source) {
        return BossDamageGate.clamp(target, amount, source);
    }

    @Inject(method = "applyTrueDamage(Lnet/minecraft/world/entity/LivingEntity;FLnet/minecraft/world/entity/Entity;)V",
        at = @At("HEAD"), cancellable = true)
    private static void deflower$trueDamage(LivingEntity target, float amount, Entity source, CallbackInfo ci) {
        if (target instanceof SixSoulFlowerEntity flower) {
            // Clamping here, inside the inject, means the flower's receive method always gets a
            // value that has gone through BossDamageGate.
            float clamped = BossDamageGate.clamp(target, amount, source);
            flower.receiveTrueDamage(clamped, source);
            // Cancelling at HEAD stops the normal true-damage path, so the flower is not damaged
            // twice.
            ci.cancel();
        }
    }

    @Inject(method = "applyBypassingDamage(Lnet/minecraft/world/entity/LivingEntity;FLnet/minecraft/world/entity/Entity;)V",
        at = @At("HEAD"), cancellable = true)
    private static void deflower$bypassingDamage(LivingEntity target, float amount, Entity source, CallbackInfo ci) {
        if (target instanceof SixSoulFlowerEntity flower) {
            float clamped = BossDamageGate.clamp(target, amount, source);
            // Bypassing damage aimed at the flower goes to receivePiercingDamage.
            // applyPiercingDamage itself is only capped above and keeps its normal path.
            flower.receivePiercingDamage(clamped, source);
            ci.cancel();
        }
    }
}
