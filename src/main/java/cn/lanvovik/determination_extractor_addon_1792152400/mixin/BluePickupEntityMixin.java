/*
 * Adds an int bitmask of pickup modifications to BluePickupEntity as synched data. The mask is
 * saved and loaded under addon_pickup_mods, and a load recomputes derived stats. The base travel
 * speed constant is scaled when BLAZE_ENGINE is set, the base ram is fully replaced by
 * PickupMods.performRam, and PickupMods.tickMods runs after each tick. Every hook reads the mask
 * through PickupMods.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.mixin;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.util.PickupMods;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.BluePickupEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BluePickupEntity.class, remap = false)
public abstract class BluePickupEntityMixin {
    @Inject(method = {"m_8097_", "defineSynchedData"}, at = @At("TAIL"), require = 0)
    private void addon$definePickupData(CallbackInfo ci) { BluePickupEntity self = (BluePickupEntity) (Object) this; self.m_20088_().m_135372_(PickupMods.DATA_MODS, 0); }

    @Inject(method = {"m_7378_", "readAdditionalSaveData"}, at = @At("TAIL"), require = 0)
    private void addon$readPickupMods(CompoundTag tag, CallbackInfo ci) { BluePickupEntity self = (BluePickupEntity) (Object) this; int mods = tag.m_128451_("addon_pickup_mods") & PickupMods.ALL; if (self.m_20088_().m_285897_(PickupMods.DATA_MODS)) self.m_20088_().m_135381_(PickupMods.DATA_MODS, mods); PickupMods.applyDerivedStats(self); }

    @Inject(method = {"m_7380_", "addAdditionalSaveData"}, at = @At("TAIL"), require = 0)
    private void addon$writePickupMods(CompoundTag tag, CallbackInfo ci) { BluePickupEntity self = (BluePickupEntity) (Object) this; tag.m_128405_("addon_pickup_mods", PickupMods.getMods(self)); }

    @ModifyConstant(method = {"m_7023_", "travel"}, constant = @Constant(doubleValue = 1.75), require = 0)
    private double addon$pickupSpeed(double original) { BluePickupEntity self = (BluePickupEntity) (Object) this; double multiplier = PickupMods.has(self, PickupMods.BLAZE_ENGINE) ? Config.pickupBlazeSpeedMultiplier() : 1.0; return original * multiplier; }

    @Inject(method = "ram", at = @At("HEAD"), cancellable = true)
    private void addon$customRam(LivingEntity ignoredRider, CallbackInfo ci) {
        // The base ram is always cancelled, and the rider argument is ignored in favour of
        // m_146895_. A passenger that is not a LivingEntity gets no ram at all.
        BluePickupEntity self = (BluePickupEntity) (Object) this; Entity passenger = self.m_146895_(); if (passenger instanceof LivingEntity rider) PickupMods.performRam(self, rider); ci.cancel();
    }

    @Inject(method = {"m_8119_", "tick"}, at = @At("TAIL"), require = 0)
    private void addon$tickPickupMods(CallbackInfo ci) { BluePickupEntity self = (BluePickupEntity) (Object) this; Entity passenger = self.m_146895_(); LivingEntity rider = passenger instanceof LivingEntity livingRider ? livingRider : null; PickupMods.tickMods(self, rider); }
}
