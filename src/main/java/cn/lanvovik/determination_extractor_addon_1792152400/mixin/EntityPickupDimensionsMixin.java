/*
 * Lets blue pickups size themselves from their synced modifiers. Entity.getDimensions results are
 * passed through PickupMods.scaleDimensions for a BluePickupEntity. Whenever the
 * PickupMods.DATA_MODS value is updated, the pickup's m_6210_ is called.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.mixin;

import cn.lanvovik.determination_extractor_addon_1792152400.util.PickupMods;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.BluePickupEntity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Targets the base Entity class, so both hooks run for every entity and must filter with
 * instanceof before doing anything.
 */
@Mixin(Entity.class)
public abstract class EntityPickupDimensionsMixin {

    @Inject(method = "getDimensions", at = @At("RETURN"), cancellable = true)
    private void addon$pickupDimensions(Pose pose, CallbackInfoReturnable<EntityDimensions> cir) {
        if ((Object) this instanceof BluePickupEntity pickup) {
            // At RETURN the original dimensions are already computed, and scaleDimensions receives
            // them as its base.
            cir.setReturnValue(PickupMods.scaleDimensions(pickup, cir.getReturnValue()));
        }
    }

    @Inject(method = "onSyncedDataUpdated(Lnet/minecraft/network/syncher/EntityDataAccessor;)V", at = @At("TAIL"))
    private void addon$pickupModsSynced(EntityDataAccessor<?> accessor, CallbackInfo ci) {
        // Updates to any other synced value are ignored here.
        if ((Object) this instanceof BluePickupEntity pickup && PickupMods.DATA_MODS.equals(accessor)) {
            pickup.m_6210_();
        }
    }
}
