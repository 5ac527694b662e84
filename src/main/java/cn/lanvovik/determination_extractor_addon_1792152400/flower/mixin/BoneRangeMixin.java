/*
 * Runs at the end of ThrowableProjectile's m_8119_ and limits how far BoneProjectile entities
 * travel. On the first pass it stores the bone's position in the bone's persistent data. On later
 * passes it measures the distance from that stored origin. The bone is discarded once it is 64
 * blocks away or its f_19797_ counter exceeds 400. Every other projectile type returns at once.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.flower.mixin;

import cn.lanvovik.determination_extractor_mod_1789827457.entity.BoneProjectile;

import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Discards bone projectiles once they have flown 64 blocks from where they were first seen,
 * or after 400 ticks.
 */
@Mixin(targets = "net.minecraft.world.entity.projectile.ThrowableProjectile", remap = false)
public abstract class BoneRangeMixin {
    private static final double ADDON_BONE_RANGE = 64.0;

    @Inject(method = "m_8119_", at = @At("TAIL"), require = 0)
    private void deflower$limitBoneRange(CallbackInfo ci) {
        if (!(((Object) this) instanceof BoneProjectile bone)) {
            return;
        }
        // When the level's f_46443_ flag is set, nothing is stored or discarded.
        if (bone.m_9236_().f_46443_) {
            return;
        }
        CompoundTag data = bone.getPersistentData();
        // The x key marks the origin as recorded. The first pass only records it and returns, so
        // the range check starts on the next pass.
        if (!data.m_128441_("addon_bone_ox")) {
            data.m_128347_("addon_bone_ox", bone.m_20185_());
            data.m_128347_("addon_bone_oy", bone.m_20186_());
            data.m_128347_("addon_bone_oz", bone.m_20189_());
            return;
        }
        double dx = bone.m_20185_() - data.m_128459_("addon_bone_ox");
        double dy = bone.m_20186_() - data.m_128459_("addon_bone_oy");
        double dz = bone.m_20189_() - data.m_128459_("addon_bone_oz");
        // Squared values are compared, so no square root is needed. For example, a bone that has
        // moved 40, 0 and 50 blocks gives 1600 + 0 + 2500 = 4100, which is at least 64 * 64 =
        // 4096, so the bone is discarded.
        if (dx * dx + dy * dy + dz * dz >= ADDON_BONE_RANGE * ADDON_BONE_RANGE
            || bone.f_19797_ > 400) {
            bone.m_146870_();
        }
    }
}
