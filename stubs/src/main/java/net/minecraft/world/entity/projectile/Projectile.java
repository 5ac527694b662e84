// Stand-in host: Minecraft's Projectile. Plain stand-in: an owner, shooting, and hits handed to
// onHitEntity / onHitBlock.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import java.util.UUID;

/** Something thrown or shot. */
public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** setOwner */
    public void m_5602_(Entity owner) {
        ownerUUID = owner == null ? null : owner.m_20148_();
        cachedOwner = owner;
    }

    /** getOwner */
    public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerUUID != null && m_9236_() instanceof ServerLevel sl) {
            cachedOwner = sl.m_8791_(ownerUUID);
            return cachedOwner;
        }
        return null;
    }

    /** shoot: motion along the direction at the velocity, spread by the inaccuracy. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).m_82541_().m_82520_(
                f_19796_.m_188583_() * 0.0075 * inaccuracy, f_19796_.m_188583_() * 0.0075 * inaccuracy, f_19796_.m_188583_() * 0.0075 * inaccuracy)
                .m_82490_(velocity);
        m_20256_(dir);
        m_146922_((float) Math.toDegrees(Math.atan2(dir.f_82479_, dir.f_82481_)));
        m_146926_((float) Math.toDegrees(Math.atan2(dir.f_82480_, dir.m_165924_())));
    }

    /** shootFromRotation: shoots where the shooter looks, adding the shooter's motion. */
    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double rx = Math.toRadians(xRot), ry = Math.toRadians(yRot), rr = Math.toRadians(xRot + roll);
        double x = -Math.sin(ry) * Math.cos(rx);
        double y = -Math.sin(rr);
        double z = Math.cos(ry) * Math.cos(rx);
        m_6686_(x, y, z, velocity, inaccuracy);
        Vec3 sm = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(sm.f_82479_, shooter.m_20096_() ? 0.0 : sm.f_82480_, sm.f_82481_));
    }

    /** canHitEntity: not the owner, not a spectator. */
    protected boolean m_5603_(Entity target) {
        // Minecraft lets a projectile hit its owner once it has left the owner's hitbox; this stub
        // never lets it hit the owner.
        return !target.m_5833_() && target.m_6084_() && target != m_19749_();
    }

    /** onHit: hands the hit on by its kind. */
    protected void m_6532_(HitResult hit) {
        // The block branch reaches an empty onHitBlock here, while Minecraft's calls the hit
        // block's onProjectileHit.
        if (hit instanceof EntityHitResult e) m_5790_(e);
        else if (hit instanceof BlockHitResult b && hit.m_6662_() == HitResult.Type.BLOCK) m_8060_(b);
    }

    /** onHitEntity */
    protected void m_5790_(EntityHitResult hit) {
    }

    /** onHitBlock */
    protected void m_8060_(BlockHitResult hit) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Only Owner is written; Minecraft also saves the LeftOwner flag, which this stub does not
        // track.
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) ownerUUID = tag.m_128342_("Owner");
    }
}
