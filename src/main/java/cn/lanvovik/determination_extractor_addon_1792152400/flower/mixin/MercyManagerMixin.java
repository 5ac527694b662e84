/*
 * At the start of MercyManager.beginSpare, a SixSoulFlowerEntity target is handed to its own
 * spareToFollower with the same level, and the call is cancelled. For any other entity, beginSpare
 * runs unchanged.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.flower.mixin;

import cn.lanvovik.determination_extractor_addon_1792152400.flower.SixSoulFlowerEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.util.MercyManager;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Diverts {@code MercyManager.beginSpare} into the flower follower handover when it
 * targets a {@link SixSoulFlowerEntity}.
 */
@Mixin(MercyManager.class)
public abstract class MercyManagerMixin {
    @Inject(method = "beginSpare", at = @At("HEAD"), cancellable = true)
    private static void deflower$spareFlower(LivingEntity entity, ServerLevel level, CallbackInfo ci) {
        if (entity instanceof SixSoulFlowerEntity flower) {
            flower.spareToFollower(level);
            // Cancelling stops the normal spare sequence from also running on the flower after the
            // follower handover.
            ci.cancel();
        }
    }
}
