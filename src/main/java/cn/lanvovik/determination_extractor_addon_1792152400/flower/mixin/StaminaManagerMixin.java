package cn.lanvovik.determination_extractor_addon_1792152400.flower.mixin;

import cn.lanvovik.determination_extractor_addon_1792152400.crossbone.CrossBoneParryHandler;
import cn.lanvovik.determination_extractor_addon_1792152400.item.CrossBoneItem;
import cn.lanvovik.determination_extractor_mod_1789827457.util.StaminaManager;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * When the player has the cross bone equipped and the parry handler asks to suppress the
 * dodge, {@code tryDodge} fails so the parry takes priority.
 */
@Mixin(value = StaminaManager.class, remap = false)
public abstract class StaminaManagerMixin {

    @Inject(
        method = "tryDodge",
        at = @At("HEAD"),
        cancellable = true,
        require = 0
    )
    private static void deflower$parryFirst(ServerPlayer player,
                                             CallbackInfoReturnable<Boolean> cir) {
        // A null player, or one without the cross bone, gets the normal dodge. The handler is
        // asked only when the bone is equipped.
        if (player != null && CrossBoneItem.isEquipped(player)
                && CrossBoneParryHandler.suppressDodge(player)) {
            // Returning false at HEAD skips the whole dodge body for this call.
            cir.setReturnValue(Boolean.FALSE);
        }
    }
}
