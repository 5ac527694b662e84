package cn.lanvovik.determination_extractor_addon_1792152400.flower.mixin;

import cn.lanvovik.determination_extractor_addon_1792152400.flower.FlowerGbCompat;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Redirects the Gaster Blaster spawn call in {@code ErrorTreeManager.tickCharge} into
 * {@link FlowerGbCompat}'s queue instead of spawning the blaster directly.
 *
 * {@code require = 0} keeps a mismatched build from failing mixin bootstrap.
 */
@Mixin(targets = "cn.lanvovik.determination_extractor_addon_1792152400.error.ErrorTreeManager")
public abstract class ErrorTreeManagerMixin {

    /**
     * Only the spawn call inside tickCharge is redirected. Other callers of
     * GasterBlasterManager.spawn are unaffected.
     */
    @Redirect(
        method = "tickCharge",
        at = @At(value = "INVOKE", target = "Lcn/lanvovik/determination_extractor_mod_1789827457/util/GasterBlasterManager;spawn(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/phys/Vec3;Lnet/minecraft/world/phys/Vec3;Ljava/util/UUID;Z)V"),
        require = 0
    )
    private static void deflower$spawnBlaster(ServerLevel level, Vec3 origin, Vec3 direction,
                                               UUID owner, boolean allowCreative) {
        // The arguments pass through unchanged, so the queued blaster keeps its origin, direction,
        // owner and creative flag.
        FlowerGbCompat.enqueue(level, origin, direction, owner, allowCreative);
    }
}
