/*
 * Swaps the amount that a bone projectile's entity-hit handler passes to
 * CombatHelper.applyTrueDamage for the value HardmodeManager.scaleJudgmentDamage returns for the
 * same source. Target and source go through untouched, so only the size of the hit changes.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.mixin;

import cn.lanvovik.determination_extractor_addon_1792152400.hardmode.HardmodeManager;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.BoneProjectile;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Bone projectiles apply their percent-based eye damage through CombatHelper; this scales
 * that damage with the Judgment Eye hard-mode multiplier.
 */
@Mixin(value = BoneProjectile.class, remap = false)
public abstract class BoneProjectileMixin {

    /**
     * Both the SRG and the readable name of the hit handler are listed so one of them matches
     * under either mapping. require = 0 lets the mixin load even when no call site matches, and in
     * that case the damage stays unscaled.
     */
    @Redirect(
            method = { "m_5790_(Lnet/minecraft/world/phys/EntityHitResult;)V", "onHitEntity(Lnet/minecraft/world/phys/EntityHitResult;)V" },
            require = 0,
            at = @At(value = "INVOKE",
                    target = "Lcn/lanvovik/determination_extractor_mod_1789827457/util/CombatHelper;applyTrueDamage(Lnet/minecraft/world/entity/LivingEntity;FLnet/minecraft/world/entity/Entity;)V")
    )
    private void addon$scaleEyePercentDamage(LivingEntity target, float amount, Entity source) {
        // The original call still runs. Only its amount argument is replaced.
        CombatHelper.applyTrueDamage(target, HardmodeManager.scaleJudgmentDamage(source, amount), source);
    }
}
