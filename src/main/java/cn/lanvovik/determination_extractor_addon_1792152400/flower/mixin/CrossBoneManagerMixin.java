/*
 * Replaces every call to CrossBoneManager.counterAttack, with no condition, by the counter in
 * CrossBoneParryHandler. The same player and attacker are passed through.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.flower.mixin;

import cn.lanvovik.determination_extractor_addon_1792152400.crossbone.CrossBoneManager;
import cn.lanvovik.determination_extractor_addon_1792152400.crossbone.CrossBoneParryHandler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces {@code CrossBoneManager.counterAttack} with the counter from
 * {@link CrossBoneParryHandler}. {@code require = 0} keeps it safe if that target
 * is not present.
 */
@Mixin(value = CrossBoneManager.class, remap = false)
public abstract class CrossBoneManagerMixin {
    @Inject(method = "counterAttack", at = @At("HEAD"), cancellable = true, require = 0)
    private static void deflower$counterAttack(ServerPlayer player, Entity attacker, CallbackInfo ci) {
        CrossBoneParryHandler.counterAttack(player, attacker);
        // Cancelling after the handler returns keeps the original counter from also running, so
        // only one counter applies per call.
        ci.cancel();
    }
}
