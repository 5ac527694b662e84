/*
 * Redirects applyTrueDamage inside the base mod's strikeWithEye so the amount first passes through
 * HardmodeManager.scaleJudgmentDamage; the target and source are passed on unchanged.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.mixin;

import cn.lanvovik.determination_extractor_addon_1792152400.hardmode.HardmodeManager;
import cn.lanvovik.determination_extractor_mod_1789827457.event.ModForgeEvents;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = ModForgeEvents.class, remap = false)
public abstract class BaseModForgeEventsMixin {
    /**
     * Without an ordinal, this applies to every call in strikeWithEye that matches this exact
     * signature.
     */
    @Redirect(method = "strikeWithEye", at = @At(value = "INVOKE", target = "Lcn/lanvovik/determination_extractor_mod_1789827457/util/CombatHelper;applyTrueDamage(Lnet/minecraft/world/entity/LivingEntity;FLnet/minecraft/world/entity/Entity;)V"))
    private static void addon$scaleEyePercentDamage(LivingEntity target, float amount, Entity source) {
        CombatHelper.applyTrueDamage(target, HardmodeManager.scaleJudgmentDamage(source, amount), source);
    }
}
