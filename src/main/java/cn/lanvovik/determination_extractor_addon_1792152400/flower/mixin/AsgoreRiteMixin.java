package cn.lanvovik.determination_extractor_addon_1792152400.flower.mixin;

import cn.lanvovik.determination_extractor_addon_1792152400.boss.AsgoreSoulRiteManager;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.AsgoreEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks the Rite of Souls into {@code AsgoreEntity.m_8107_} with a plain TAIL inject.
 *
 * {@code require = 0} lets loading continue if the target method cannot be found.
 */
@Mixin(value = AsgoreEntity.class, remap = false)
public abstract class AsgoreRiteMixin {
    /**
     * TAIL runs the rite after the entity's own logic for the same call. If the method is missing,
     * the rite just never ticks.
     */
    @Inject(method = "m_8107_", at = @At("TAIL"), require = 0)
    private void addon$tickSoulRite(CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not an AsgoreEntity at
        // compile time.
        AsgoreSoulRiteManager.tick((AsgoreEntity) (Object) this);
    }
}
