// Stand-in host: Minecraft's class of the same name. Plain stand-in: only what the addon uses.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A mob's walking. Path finding is not rebuilt: moveTo heads straight for the target each tick
 * (tick), at the mob's movement speed times the given factor; stop ends it.
 */
public class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    private Entity targetEntity;
    private double speed;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    /** moveTo(entity, speed) */
    public boolean m_5624_(Entity target, double speedFactor) {
        this.targetEntity = target;
        this.speed = speedFactor;
        return target != null;
    }

    /** stop */
    public void m_26573_() {
        targetEntity = null;
    }

    /** tick: a step toward the target. */
    public void m_7638_() {
        if (targetEntity == null) return;
        if (!targetEntity.m_6084_()) {
            m_26573_();
            return;
        }
        Vec3 to = targetEntity.m_20182_().m_82546_(mob.m_20182_());
        if (to.m_165924_() < 1.5) return;
        double v = mob.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_) * speed;
        Vec3 step = new Vec3(to.f_82479_, 0, to.f_82481_).m_82541_().m_82490_(v);
        mob.m_20334_(step.f_82479_, mob.m_20184_().f_82480_, step.f_82481_);
    }

    /** setCanOpenDoors */
    public void m_26440_(boolean b) {
    }

    /** setCanPassDoors */
    public void m_26443_(boolean b) {
    }

    /** setCanFloat */
    public void m_7008_(boolean b) {
    }
}
