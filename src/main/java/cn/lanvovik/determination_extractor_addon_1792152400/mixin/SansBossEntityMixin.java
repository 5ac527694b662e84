/*
 * Adds an aura flag and stamina helpers to SansBossEntity through SansAuraAccess. While the flag
 * is set, it multiplies the percent damage of his melee hit and his eye effect. Each scaled call
 * is the second applyTrueDamage call (ordinal 1) in its method, and only the amount passes through
 * addon$scalePercent. The melee hit is targeted under both its SRG and its readable name with
 * require = 0, so whichever name exists is matched.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.mixin;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.sans.SansAuraAccess;
import cn.lanvovik.determination_extractor_mod_1789827457.config.ModConfig;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.SansBossEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Aura-only Sans extensions.
 */
@Mixin(value = SansBossEntity.class, remap = false)
public abstract class SansBossEntityMixin implements SansAuraAccess {

    /**
     * Shadows the entity's own stamina field, so the helpers below read and write the same value
     * the boss uses.
     */
    @Shadow private float stamina;

    /**
     * Defaults to false on a new entity, so scaling stays off until addon$setAura(true) is called.
     */
    @Unique private boolean addon$auraActive;

    @Override
    public void addon$setAura(boolean active) {
        this.addon$auraActive = active;
    }

    @Override
    public boolean addon$isAuraActive() {
        return this.addon$auraActive;
    }

    @Override
    public void addon$addStamina(float amount) {
        // The cap is the base maximum times the addon multiplier; for example, base 100 with
        // multiplier 1.5 lets stamina grow to 150.
        float cap = ModConfig.sansStaminaMax() * Config.sansStaminaMultiplier();
        this.stamina = Math.min(cap, this.stamina + amount);
    }

    @Override
    public void addon$clampStamina() {
        // Pulls stamina back to the base maximum, undoing any excess that addon$addStamina
        // granted. Values at or below base are left alone.
        float base = ModConfig.sansStaminaMax();
        if (this.stamina > base) this.stamina = base;
    }

    /** SRG name for melee doHurtTarget. */
    @Redirect(
            method = "m_7327_(Lnet/minecraft/world/entity/Entity;)Z",
            require = 0,
            at = @At(value = "INVOKE",
                    target = "Lcn/lanvovik/determination_extractor_mod_1789827457/util/CombatHelper;applyTrueDamage(Lnet/minecraft/world/entity/LivingEntity;FLnet/minecraft/world/entity/Entity;)V",
                    ordinal = 1)
    )
    private void addon$doubleMeleePercentSrg(LivingEntity target, float amount, Entity source) {
        // The first applyTrueDamage call in the melee method keeps its original amount; only the
        // second is scaled.
        CombatHelper.applyTrueDamage(target, this.addon$scalePercent(amount), source);
    }

    /** Official/deobf name for melee doHurtTarget. */
    @Redirect(
            method = "doHurtTarget(Lnet/minecraft/world/entity/Entity;)Z",
            require = 0,
            at = @At(value = "INVOKE",
                    target = "Lcn/lanvovik/determination_extractor_mod_1789827457/util/CombatHelper;applyTrueDamage(Lnet/minecraft/world/entity/LivingEntity;FLnet/minecraft/world/entity/Entity;)V",
                    ordinal = 1)
    )
    private void addon$doubleMeleePercentOfficial(LivingEntity target, float amount, Entity source) {
        CombatHelper.applyTrueDamage(target, this.addon$scalePercent(amount), source);
    }

    @Redirect(
            method = "applyEyeEffect",
            at = @At(value = "INVOKE",
                    target = "Lcn/lanvovik/determination_extractor_mod_1789827457/util/CombatHelper;applyTrueDamage(Lnet/minecraft/world/entity/LivingEntity;FLnet/minecraft/world/entity/Entity;)V",
                    ordinal = 1)
    )
    private void addon$doubleEyePercent(LivingEntity target, float amount, Entity source) {
        // Only the second applyTrueDamage call in applyEyeEffect is scaled.
        CombatHelper.applyTrueDamage(target, this.addon$scalePercent(amount), source);
    }

    @Unique
    private float addon$scalePercent(float amount) {
        // Example with multiplier 2: with the aura on, 8 becomes 16. With the aura off, the amount
        // comes back unchanged.
        return this.addon$auraActive
                ? amount * Config.sansPercentDamageMultiplier()
                : amount;
    }
}
