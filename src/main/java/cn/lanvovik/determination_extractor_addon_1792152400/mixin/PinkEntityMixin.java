/*
 * Replaces the ModConfig.bossPinkHealth() read inside PinkEntity.createAttributes with
 * Config.pinkHealth(). As a result, the addon's config decides the Pink entity's health attribute.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.mixin;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.PinkEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = PinkEntity.class, remap = false)
public abstract class PinkEntityMixin {

    @Redirect(
            method = "createAttributes",
            at = @At(value = "INVOKE", target = "Lcn/lanvovik/determination_extractor_mod_1789827457/config/ModConfig;bossPinkHealth()D")
    )
    private static double addon$pinkHealth() {
        return Config.pinkHealth();
    }
}
