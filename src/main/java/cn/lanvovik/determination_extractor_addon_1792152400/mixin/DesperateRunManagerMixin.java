/*
 * Short-circuits two DesperateRunManager checks for players that PermanentGod reports as permanent
 * gods. isWeak answers false for them, and tickWeak returns before any of its body runs.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.mixin;

import cn.lanvovik.determination_extractor_mod_1789827457.util.DesperateRunManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.PermanentGod;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Keeps permanent gods exempt from Desperate Run's weakness. */
@Mixin(value = DesperateRunManager.class, remap = false)
public abstract class DesperateRunManagerMixin {

    @Inject(method = "isWeak", at = @At("HEAD"), cancellable = true)
    private static void addon$godIgnoresWeak(Player player, CallbackInfoReturnable<Boolean> cir) {
        // isWeak takes a plain Player, so only server players reach the god check. Any other
        // Player falls through to the original answer.
        if (player instanceof ServerPlayer sp && PermanentGod.isPermanentGod(sp)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "tickWeak", at = @At("HEAD"), cancellable = true)
    private static void addon$godIgnoresWeakMovement(ServerPlayer player, ServerLevel level,
                                                     CompoundTag data, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole weak tick for a god, so nothing in tickWeak runs for
        // them, including any work on the passed data tag.
        if (PermanentGod.isPermanentGod(player)) ci.cancel();
    }
}
