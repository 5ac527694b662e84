// Stand-in host: Minecraft's ThrowableProjectile. Plain stand-in: flies by its motion with gravity
// and drag, and hits the first block or entity on its way.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** A thrown thing. */
public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        m_5602_(shooter);
    }

    /** tick: the hit along this tick's path, then the move. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 from = m_20182_();
        Vec3 motion = m_20184_();
        Vec3 to = from.m_82549_(motion);
        HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
        Entity struck = null;
        double best = Double.MAX_VALUE;
        for (Entity e : m_9236_().m_6249_(this, m_20191_().m_82383_(motion).m_82400_(1.0), this::m_5603_)) {
            if (e.m_20191_().m_82400_(0.3).m_82371_(from, to).isPresent()) {
                double d = e.m_20238_(from);
                if (d < best) {
                    best = d;
                    struck = e;
                }
            }
        }
        if (struck != null) hit = new EntityHitResult(struck);
        if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
        if (m_213877_()) return;
        m_6034_(from.f_82479_ + motion.f_82479_, from.f_82480_ + motion.f_82480_, from.f_82481_ + motion.f_82481_);
        // Drag is 0.99 in every medium in this stub, unlike Minecraft, which uses 0.8 in water.
        Vec3 slowed = m_20184_().m_82490_(0.99);
        m_20256_(m_20068_() ? slowed : slowed.m_82520_(0, -m_7139_(), 0));
    }

    /** getGravity */
    protected float m_7139_() {
        return 0.03F;
    }

    /**
     * A block hit does nothing in this stub, unlike Minecraft, which calls the struck block
     * state's onProjectileHit.
     */
    @Override
    protected void m_8060_(BlockHitResult hit) {
    }
}
