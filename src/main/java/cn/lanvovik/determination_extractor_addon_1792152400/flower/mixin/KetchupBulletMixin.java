package cn.lanvovik.determination_extractor_addon_1792152400.flower.mixin;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Disables invulnerability frames for {@link
 * cn.lanvovik.determination_extractor_addon_1792152400.entity.KetchupBulletEntity}.
 *
 * Injects at HEAD of {@code onHitEntity} and resets the target's hurt cooldown counters to
 * zero, so bullets arriving in quick succession each register their hit.
 */
@Mixin(targets = "cn.lanvovik.determination_extractor_addon_1792152400.entity.KetchupBulletEntity")
public abstract class KetchupBulletMixin {

    /**
     * At HEAD, the counters are cleared before the bullet's own hit logic deals damage.
     */
    @Inject(method = "onHitEntity",
            at = @At("HEAD"))
    private void deflower$ignoreInvulnerabilityFrames(LivingEntity target, CallbackInfo ci) {
        // A null target is left alone. This injection never cancels, so the hit always goes on to
        // the original body.
        if (target == null) return;
        target.f_19802_ = 0;
        target.f_20916_ = 0;
    }
}
