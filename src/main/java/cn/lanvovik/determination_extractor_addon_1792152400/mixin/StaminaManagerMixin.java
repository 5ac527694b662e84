/*
 * Hooks three StaminaManager methods. The tick's setStamina call is wrapped to multiply regen for
 * players with the hard-mode item. Every setStamina call ends by notifying ErrorTreeManager. When
 * a TP item is equipped, consume first tries to cover a stamina shortfall from TP. The regen and
 * TP paths both call setStamina themselves, so they trigger that notification too.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.mixin;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.error.ErrorTreeManager;
import cn.lanvovik.determination_extractor_addon_1792152400.item.HardmodeItem;
import cn.lanvovik.determination_extractor_addon_1792152400.util.TpManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.StaminaManager;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Stamina compatibility hooks for the hard-mode regen multiplier and TP fallback.
 */
@Mixin(value = StaminaManager.class, remap = false)
public abstract class StaminaManagerMixin {

    @Redirect(
            method = "tick",
            at = @At(value = "INVOKE",
                    target = "Lcn/lanvovik/determination_extractor_mod_1789827457/util/StaminaManager;setStamina(Lnet/minecraft/server/level/ServerPlayer;F)V")
    )
    private static void addon$doubleStaminaRegen(ServerPlayer player, float stamina) {
        if (HardmodeItem.isEquipped(player)) {
            float previous = StaminaManager.getStamina(player);
            // Only increases are scaled; for example, previous 10, tick result 12 and multiplier 2
            // give 14. A drop is passed through as computed.
            float gained = stamina - previous;
            if (gained > 0) {
                stamina = previous + gained * Config.hardmodeStaminaRegenMultiplier();
            }
        }
        StaminaManager.setStamina(player, stamina);
    }

    @Inject(
            method = "setStamina",
            at = @At("TAIL"),
            remap = false
    )
    private static void addon$notifyStaminaDepleted(ServerPlayer player, float stamina, CallbackInfo ci) {
        // Runs after every setStamina call, whatever the value, so any check for real depletion is
        // left to onStaminaDepleted.
        ErrorTreeManager.onStaminaDepleted(player);
    }

    /**
     * TP bridge: drain stamina first, then take the remainder from TP.
     */
    @Inject(method = "consume", at = @At("HEAD"), cancellable = true, remap = false)
    private static void addon$tpFallback(ServerPlayer sp, float amount,
                                         CallbackInfoReturnable<Boolean> cir) {
        // Each early return lets the original consume run. A non-positive cost, no TP item
        // equipped, enough stamina, or no TP all keep the normal behaviour.
        if (amount <= 0f) return;
        if (!TpManager.isEquipped(sp)) return;

        float current = StaminaManager.getStamina(sp);
        if (current >= amount) return;

        float tp = TpManager.getTp(sp);
        if (tp <= 0f) return;

        // Example: cost 30, stamina 10 and TP 25 give a deficit of 20 and tpUsed 20, so TP drops
        // to 5, stamina drops to 0, and consume returns true without running the original. With TP
        // 15 the sum falls short, and the original consume decides.
        float deficit = amount - current;
        float tpUsed = Math.min(tp, deficit);

        // Small tolerance for floating point error.
        if (current + tpUsed < amount - 0.0001f) return;

        TpManager.setTp(sp, tp - tpUsed);
        StaminaManager.setStamina(sp, Math.max(0f, current - (amount - tpUsed)));
        cir.setReturnValue(true);
    }
}
