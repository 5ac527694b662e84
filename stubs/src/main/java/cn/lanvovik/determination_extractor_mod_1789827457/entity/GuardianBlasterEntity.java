// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A blaster's skull, shown while it charges and fires; it goes away by itself after LIFE_TICKS. Not saved. */
public class GuardianBlasterEntity extends net.minecraft.world.entity.Entity {
    public static final int LIFE_TICKS = 20;

    public GuardianBlasterEntity(EntityType<? extends GuardianBlasterEntity> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    /** Puts a skull at the point, facing along the direction. */
    public static GuardianBlasterEntity spawnTransient(ServerLevel level, Vec3 pos, Vec3 dir) {
        GuardianBlasterEntity skull = ModEntities.GUARDIAN_BLASTER.get().m_20615_(level);
        float yaw = (float) Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_));
        float pitch = (float) Math.toDegrees(-Math.atan2(dir.f_82480_, Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_)));
        skull.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, yaw, pitch);
        level.m_7967_(skull);
        return skull;
    }

    /** tick: gone after LIFE_TICKS */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ >= LIFE_TICKS && !m_9236_().f_46443_) m_146870_();
    }

    /** defineSynchedData */
    @Override
    protected void m_8097_() {
    }

    /** readAdditionalSaveData */
    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    /** addAdditionalSaveData */
    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
