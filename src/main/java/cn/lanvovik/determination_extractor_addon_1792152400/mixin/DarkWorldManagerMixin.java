/*
 * Adds two static hooks to DarkWorldManager. One forwards the level, centre and owner to
 * DarkWorldHook once start has run. The other makes isExemptFromWeakness answer true for Lelials
 * entities, while any other victim falls through to the original check.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.mixin;

import cn.lanvovik.determination_extractor_addon_1792152400.entity.LelialsEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.util.DarkWorldHook;
import cn.lanvovik.determination_extractor_mod_1789827457.util.DarkWorldManager;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Two hooks into {@link DarkWorldManager}:
 * <ol>
 *   <li>{@code @Inject isExemptFromWeakness(...)} — Lelials entities are
 *       exempted from weakness.</li>
 *   <li>{@code @Inject start(...)TAIL} — notifies {@link DarkWorldHook} when
 *       a Dark World starts.</li>
 * </ol>
 */
@Mixin(value = DarkWorldManager.class, remap = false)
public abstract class DarkWorldManagerMixin {

    /**
     * TAIL injects before the final return of start, so DarkWorldHook sees whatever state start
     * set up. A return partway through start would skip this hook.
     */
    @Inject(method = "start", at = @At("TAIL"), remap = false)
    private static void addon$onDarkWorldStart(ServerLevel level, Vec3 centre, ServerPlayer owner, CallbackInfo ci) {
        DarkWorldHook.onStart(level, centre, owner);
    }

    @Inject(method = "isExemptFromWeakness", at = @At("HEAD"), cancellable = true, remap = false)
    private static void addon$exemptLelials(LivingEntity victim, CallbackInfoReturnable<Boolean> cir) {
        // Setting the return value at HEAD cancels the original check for this victim only.
        if (victim instanceof LelialsEntity) {
            cir.setReturnValue(true);
        }
    }
}
