/*
 * Wraps the CombatHelper.applyTrueDamage call inside GasterBlasterManager's static tick. The
 * amount is first passed through HardmodeManager.scaleJudgmentDamage together with the damage
 * source.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.mixin;

import cn.lanvovik.determination_extractor_addon_1792152400.hardmode.HardmodeManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;
import cn.lanvovik.determination_extractor_mod_1789827457.util.GasterBlasterManager;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Scales the true damage Gaster Blaster applies through CombatHelper with the Judgment Eye
 * hard-mode multiplier.
 */
@Mixin(value = GasterBlasterManager.class, remap = false)
public abstract class GasterBlasterManagerMixin {

    /**
     * No ordinal is given, so every applyTrueDamage call inside tick is redirected.
     */
    @Redirect(
            method = "tick",
            at = @At(value = "INVOKE",
                    target = "Lcn/lanvovik/determination_extractor_mod_1789827457/util/CombatHelper;applyTrueDamage(Lnet/minecraft/world/entity/LivingEntity;FLnet/minecraft/world/entity/Entity;)V")
    )
    private static void addon$scaleEyePercentDamage(LivingEntity target, float amount, Entity source) {
        // The handler is static to match the static tick. The original call is made with only the
        // amount changed.
        CombatHelper.applyTrueDamage(target, HardmodeManager.scaleJudgmentDamage(source, amount), source);
    }
}
