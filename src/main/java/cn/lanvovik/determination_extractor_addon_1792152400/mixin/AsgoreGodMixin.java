/*
 * Turns an AsgoreEntity into a "god" variant marked by the persistent boolean addon_asgore_god,
 * which other code reaches through AsgoreGodAccess. While the flag is set, the entity ticks star
 * rings, regeneration and its ultimate. Its hurt hooks block damage with no attacker, cap incoming
 * damage, try to save it from fatal blows and grant invulnerability ticks after a health loss.
 * Attack and eye cooldowns are shortened, range constants are scaled, hell drag is skipped, and
 * the death animation spawns a soul shatter and rewards. Every injector except beginHellDrag's
 * lists both method names or uses require = 0, so a missing target does not stop the mixin from
 * applying.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.mixin;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.AsgoreGodAccess;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.AsgoreGodManager;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.AsgoreEntity;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AsgoreEntity.class, remap = false)
public abstract class AsgoreGodMixin implements AsgoreGodAccess {
    @Shadow private int animTicks;
    @Shadow @Nullable private ServerBossEvent bossBar;
    /**
     * The health snapshot is taken at hurt HEAD and compared at RETURN; it is a single field, so
     * every hurt call overwrites it.
     */
    @Unique private float addon$healthBeforeHurt;

    @Override public boolean addon$isAsgoreGod() { return ((AsgoreEntity) (Object) this).getPersistentData().m_128471_("addon_asgore_god"); }
    @Override public void addon$setAsgoreGod(boolean god) {
        AsgoreEntity self = (AsgoreEntity) (Object) this;
        self.getPersistentData().m_128379_("addon_asgore_god", god);
        // The boss bar is renamed only when the flag is set to true and a bar exists.
        if (god && bossBar != null) bossBar.m_6456_(Component.m_237115_("message.determination_extractor_addon.asgore_god_name"));
    }

    @Inject(method = {"m_8107_", "aiStep"}, at = @At("TAIL"), require = 0)
    private void addon$godTick(CallbackInfo ci) {
        AsgoreEntity self = (AsgoreEntity) (Object) this;
        if (!addon$isAsgoreGod() || !self.m_6084_() || !(self.m_9236_() instanceof ServerLevel level)) return;
        // An even f_19797_ spawns a ring every other tick; a multiple of 20 passes the per-second
        // regen to m_5634_ once every 20 ticks.
        if (self.f_19797_ % 2 == 0) AsgoreGodManager.spawnStarRing(self, level);
        if (self.f_19797_ % 20 == 0) self.m_5634_((float) Config.asgoreGodRegenPerSecond());
        AsgoreGodManager.tickUltimate(self, level);
    }

    @Inject(method = {"m_6469_", "hurt"}, at = @At("HEAD"), cancellable = true, require = 0)
    private void addon$godInterceptFatal(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Returns early when f_46443_ is true or m_21224_ holds, so the save logic runs only on
        // the server.
        AsgoreEntity self = (AsgoreEntity) (Object) this; if (!addon$isAsgoreGod() || self.m_9236_().f_46443_ || self.m_21224_()) return;
        if (source.m_7639_() == null) return; // Damage without an attacker is left to the environment immunity hook.
        if (AsgoreGodManager.isInvulnerableWindow(self)) return;
        // The same cap as addon$godDamageCap is applied here, so the fatal test uses the capped
        // damage. With health 30, amount 100 and a cap of 25, 30 - 25 = 5, so no save is tried.
        // With health 20 the result is -5, so trySaveFromFatal runs and a true result cancels hurt
        // with false.
        float effective = (float) Math.min(amount, Config.asgoreGodDamageCap());
        if (self.m_21223_() - effective > 0.0F) return;
        if (AsgoreGodManager.trySaveFromFatal(self)) cir.setReturnValue(false);
    }

    @Inject(method = {"m_6469_", "hurt"}, at = @At("HEAD"), cancellable = true, require = 0)
    private void addon$godEnvironmentImmunity(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        AsgoreEntity self = (AsgoreEntity) (Object) this;
        // Any damage whose m_7639_ is null is refused outright on the server while the flag is
        // set.
        if (addon$isAsgoreGod() && !self.m_9236_().f_46443_ && source.m_7639_() == null) cir.setReturnValue(false);
    }

    @ModifyVariable(method = {"m_6469_", "hurt"}, at = @At("HEAD"), index = 2, require = 0)
    private float addon$godDamageCap(float amount) { return addon$isAsgoreGod() ? Math.min(amount, (float) Config.asgoreGodDamageCap()) : amount; }

    @Inject(method = {"m_6469_", "hurt"}, at = @At("HEAD"), require = 0)
    private void addon$captureHealth(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) { addon$healthBeforeHurt = ((AsgoreEntity) (Object) this).m_21223_(); }

    @Inject(method = {"m_6469_", "hurt"}, at = @At("RETURN"), require = 0)
    private void addon$godHurtInvulnerability(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Runs only when hurt returned true and health actually dropped below the snapshot.
        if (!addon$isAsgoreGod() || !Boolean.TRUE.equals(cir.getReturnValue())) return;
        AsgoreEntity self = (AsgoreEntity) (Object) this; if (self.m_21223_() >= addon$healthBeforeHurt) return;
        // Seconds become rounded ticks, so 1.5 gives 30. That count goes into f_19802_, and the
        // game time plus the ticks is stored under addon_boss_invuln_until.
        int ticks = (int) Math.round(Config.asgoreGodHurtImmunitySeconds() * 20.0); self.f_19802_ = ticks; self.getPersistentData().m_128356_("addon_boss_invuln_until", self.m_9236_().m_46467_() + ticks);
    }

    @Inject(method = "attackInterval", at = @At("RETURN"), cancellable = true, require = 0)
    private void addon$godAttackInterval(CallbackInfoReturnable<Integer> cir) {
        // The base interval is divided by the multiplier, floored at 1.0 so a multiplier below 1
        // never slows attacks, and the result is at least 1. For example, 40 / 2.5 rounds to 16.
        if (addon$isAsgoreGod()) cir.setReturnValue(Math.max(1, (int) Math.round(cir.getReturnValue() / Math.max(1.0, Config.asgoreGodAttackSpeedMultiplier()))));
    }

    @Inject(method = "eyeCooldownTicks", at = @At("RETURN"), cancellable = true, require = 0)
    private void addon$godEyeCooldown(CallbackInfoReturnable<Integer> cir) {
        if (addon$isAsgoreGod()) cir.setReturnValue(Math.max(1, (int) Math.round(cir.getReturnValue() / Math.max(1.0, Config.asgoreGodAttackSpeedMultiplier()))));
    }

    /**
     * Scales every 6.0 literal in combat, so a range multiplier of 1.5 makes 6.0 into 9.0.
     */
    @ModifyConstant(method = "combat", constant = @Constant(doubleValue = 6.0), require = 0)
    private double addon$godMeleeReach(double original) { return addon$isAsgoreGod() ? original * Config.asgoreGodAttackRangeMultiplier() : original; }

    @ModifyConstant(method = "combat", constant = @Constant(doubleValue = 8.0), require = 0)
    private double addon$godEyeTriggerRange(double original) { return addon$isAsgoreGod() ? original * Config.asgoreGodAttackRangeMultiplier() : original; }

    /**
     * Both 12.0 literals in beginEyeFlash and tickFlashes use the same multiplier, so the flash
     * start range and hit range stay equal.
     */
    @ModifyConstant(method = "beginEyeFlash", constant = @Constant(doubleValue = 12.0), require = 0)
    private double addon$godEyeFlashRange(double original) { return addon$isAsgoreGod() ? original * Config.asgoreGodAttackRangeMultiplier() : original; }

    @ModifyConstant(method = "tickFlashes", constant = @Constant(doubleValue = 12.0), require = 0)
    private double addon$godEyeFlashHitRange(double original) { return addon$isAsgoreGod() ? original * Config.asgoreGodAttackRangeMultiplier() : original; }

    @Inject(method = "beginHellDrag", at = @At("HEAD"), cancellable = true, require = 0)
    private void addon$godSkipHellDrag(ServerLevel level, CallbackInfo ci) { if (addon$isAsgoreGod()) ci.cancel(); }

    @Inject(method = {"m_6153_", "tickDeath"}, at = @At("TAIL"), require = 0)
    private void addon$godDeath(CallbackInfo ci) {
        AsgoreEntity self = (AsgoreEntity) (Object) this; if (!addon$isAsgoreGod()) return;
        if (!(self.m_9236_() instanceof ServerLevel level)) return;
        AsgoreGodManager.spawnSoulShatter(self, level);
        // The shatter spawns on every death tick; rewards are requested on every death tick once
        // animTicks reaches 155.
        if (animTicks >= 155) AsgoreGodManager.dropGodRewards(self, level);
    }
}
