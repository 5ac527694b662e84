/*
 * Exposes a setter for MobEffectInstance's duration field, so addon code can rewrite an active
 * effect's duration directly.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.mixin;

import net.minecraft.world.effect.MobEffectInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(MobEffectInstance.class)
public interface MobEffectInstanceAccessor {
    @Accessor("duration")
    void addon$setDuration(int duration);
}
