/*
 * A summoned clone that circles its owning SixSoulFlowerEntity. It can be sent on a dash that
 * homes toward the flower's clone target and deals true damage along its path, then flies back to
 * its slot. On the server, m_8119_ counts down the clone's life, looks up the owner by UUID and
 * dispatches on the state int. On the client, it only spawns particles. setOwner has to run before
 * the first server tick, because a null ownerId removes the clone. Owner, index, remaining life
 * and state are saved to NBT; dash direction and progress are not.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.flower;

import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 六魂外星之花召唤的分身。
 *
 * <p>状态机：
 * <ul>
 *   <li>ORBIT — 绕花环绕</li>
 *   <li>DASH — 朝目标方向冲刺，途中与指向目标的方向混合追踪</li>
 *   <li>RETURN — 冲刺结束后飞回环绕位置</li>
 * </ul>
 */
public class FlowerCloneEntity extends Monster {

    /**
     * States are plain ints so they can be written to the "DashState" tag; any value other than
     * DASH or RETURN falls through to orbit in the switch.
     */
    private static final int STATE_ORBIT = 0;
    private static final int STATE_DASH = 1;
    private static final int STATE_RETURN = 2;

    /**
     * A dash ends after DASH_TICKS ticks or after DASH_MAX_TRAVEL blocks; at 1.45 per tick, 14
     * ticks cover 20.3 blocks, so with these values the tick limit always ends the dash first.
     */
    private static final int DASH_TICKS = 14;
    private static final double DASH_STEP = 1.45;
    private static final double DASH_MAX_TRAVEL = 24.0;
    private static final double RETURN_STEP = 1.2;

    private UUID ownerId;
    /**
     * Slot number on an eight-slot ring around the flower, spaced 2π/8 radians apart; both
     * tickOrbit and tickReturn derive their target point from it.
     */
    private int index;
    private int state = STATE_ORBIT;
    private int dashTicks;
    private double dashTravelled;
    private Vec3 dashDir = Vec3.f_82478_;
    /**
     * Decremented once per server tick, so the clone removes itself after 600 server ticks unless
     * NBT loads a different value.
     */
    private int lifeTicks = 600;

    public FlowerCloneEntity(EntityType<? extends FlowerCloneEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
        this.m_21557_(true);
        this.m_20331_(true);
        this.m_21530_();
        this.f_21364_ = 0;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 100.0)
                .m_22268_(Attributes.f_22281_, 999.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22280_, 0.6);
    }

    public void setOwner(UUID ownerId, int index) {
        this.ownerId = ownerId;
        this.index = index;
    }

    public void startDash(Vec3 dir) {
        startJaronaDash(dir);
    }

    /**
     * A direction with squared length under 0.0001 falls back to +X before normalising, because a
     * zero vector has no usable direction; the counters are reset so every dash starts with a full
     * 14 ticks and zero travel.
     */
    public void startJaronaDash(Vec3 direction) {
        Vec3 dir = new Vec3(direction.f_82479_, direction.f_82480_, direction.f_82481_);
        if (dir.m_82556_() < 0.0001) dir = new Vec3(1, 0, 0);
        this.dashDir = dir.m_82541_();
        this.state = STATE_DASH;
        this.dashTicks = DASH_TICKS;
        this.dashTravelled = 0;
        if (m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123745_, m_20185_(), m_20186_() + 1.0, m_20189_(), 12, 0.3, 0.6, 0.3, 0.03);
        }
    }

    public boolean isDashing() {
        return state == STATE_DASH;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The client branch only spawns a particle every third tick and returns before any of the
        // server logic below.
        if (m_9236_().f_46443_) {
            if (f_19797_ % 3 == 0) {
                m_9236_().m_7106_(ParticleTypes.f_123745_,
                        m_20185_() + (f_19796_.m_188500_() - 0.5) * 0.5,
                        m_20186_() + f_19796_.m_188500_() * 1.8,
                        m_20189_() + (f_19796_.m_188500_() - 0.5) * 0.5, 0, 0.01, 0);
            }
            return;
        }
        if (--lifeTicks <= 0) {
            m_146870_();
            return;
        }
        // The ServerLevel cast holds because the client branch has already returned.
        Entity owner = ownerId == null ? null : ((ServerLevel) m_9236_()).m_8791_(ownerId);
        if (!(owner instanceof SixSoulFlowerEntity flower) || !owner.m_6084_()) {
            m_146870_();
            return;
        }
        switch (state) {
            case STATE_DASH -> tickDash(flower);
            case STATE_RETURN -> tickReturn(flower);
            default -> tickOrbit(flower);
        }
    }

    private void tickOrbit(SixSoulFlowerEntity flower) {
        // The slot offset of index×45° is rotated by the flower's age times 0.05 rad; for example,
        // index 2 at flower age 20 gives π/2+1.0 rad. The radius is 2.6 and y bobs ±0.35,
        // phase-shifted by index.
        double angle = index * (Math.PI * 2 / 8D) + flower.f_19797_ * 0.05;
        double tx = flower.m_20185_() + Math.cos(angle) * 2.6;
        double tz = flower.m_20189_() + Math.sin(angle) * 2.6;
        double ty = flower.m_20186_() + Math.sin(flower.f_19797_ * 0.1 + index) * 0.35;
        moveTowards(tx, ty, tz, 0.55);
        this.m_146922_((float) (Math.atan2(tx - m_20185_(), tz - m_20189_()) * (180F / Math.PI)));
    }

    private void tickDash(SixSoulFlowerEntity flower) {
        dashTicks--;
        double speed = DASH_STEP;

        // 持续跟踪目标：当前方向与指向目标的方向混合。
        LivingEntity target = flower.getCloneTarget();
        // Blends 60% of the current heading with 40% of the direction to the target; for example,
        // (1,0,0) and (0,0,1) give (0.6,0,0.4), which normalises to about (0.83,0,0.55). A
        // near-zero blend (opposite directions) uses toward directly.
        Vec3 dir = dashDir;
        if (target != null) {
            Vec3 toward = directionTo(target);
            Vec3 blended = dir.m_82490_(0.6).m_82549_(toward.m_82490_(0.4));
            dir = blended.m_82556_() > 1.0E-4 ? blended.m_82541_() : toward;
        }
        // Storing the blended heading makes the turning cumulative over the dash instead of
        // resetting to the start direction each tick.
        dashDir = dir;

        // The segment runs from mid-height to the same point moved by one step, matching the
        // position change applied on the next lines.
        Vec3 origin = m_20182_().m_82520_(0, m_20206_() * 0.5, 0);
        Vec3 end = origin.m_82549_(dir.m_82490_(speed));
        m_6034_(m_20185_() + dir.f_82479_ * speed, m_20186_() + dir.f_82480_ * speed, m_20189_() + dir.f_82481_ * speed);
        dashTravelled += speed;

        // 扫掠伤害：从移动前位置到移动后连线，保证不会穿过目标否定受击判定。
        float hitDamage = (float) flower.m_21133_(Attributes.f_22281_);
        // The box around the segment, grown by 1.0, is a coarse pre-filter; segmentHits then tests
        // the segment against each entity's box grown by 0.3.
        AABB sweep = new AABB(origin, end).m_82400_(1.0);
        for (LivingEntity entity : m_9236_().m_6443_(LivingEntity.class, sweep,
                e -> e != this && e.m_6084_()
                        && !(e instanceof FlowerCloneEntity)
                        && !(e instanceof SixSoulFlowerEntity))) {
            if (!segmentHits(origin, end, entity)) continue;
            if (entity instanceof Player p && (p.m_7500_() || p.m_5833_())) continue;
            // While the flower is spared no player is hit. Otherwise only players that
            // FlowerHateData marks as hated at the current m_46467_ time are hit.
            if (entity instanceof Player player && (flower.isSpared()
                    || !FlowerHateData.get((ServerLevel) m_9236_()).hates(
                    player.m_20148_(), m_9236_().m_46467_()))) {
                continue;
            }
            // A dodged hit skips both the damage and the knockback.
            if (FlowerCombat.dodged(entity, flower, hitDamage)) continue;
            CombatHelper.applyTrueDamage(entity, hitDamage, flower);
            // The knockback follows the dash heading horizontally at 1.8 times its components,
            // with a fixed upward push of 0.45.
            entity.m_5997_(dir.f_82479_ * 1.8, 0.45, dir.f_82481_ * 1.8);
        }

        this.m_146922_((float) (Math.atan2(dir.f_82479_, dir.f_82481_) * (180F / Math.PI)));
        if (dashTicks <= 0 || dashTravelled >= DASH_MAX_TRAVEL) {
            state = STATE_RETURN;
            if (m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123746_, m_20185_(), m_20186_() + 1.0, m_20189_(), 16, 0.4, 0.6, 0.4, 0.05);
            }
        }
    }

    /**
     * Measures from mid-height to mid-height; when the two points nearly coincide it returns the
     * current dashDir, so the blend leaves the heading unchanged.
     */
    private Vec3 directionTo(LivingEntity target) {
        Vec3 from = m_20182_().m_82520_(0, m_20206_() * 0.5, 0);
        Vec3 to = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
        Vec3 toward = to.m_82546_(from);
        return toward.m_82556_() < 1.0E-4 ? dashDir : toward.m_82541_();
    }

    private static boolean segmentHits(Vec3 from, Vec3 to, LivingEntity entity) {
        AABB box = entity.m_20191_().m_82400_(0.3);
        return box.m_82371_(from, to).isPresent();
    }

    /**
     * The return slot uses the unrotated angle and a fixed 0.4 above the flower. Once m_20275_ to
     * that point is below 4.0, the state switches to orbit without moving that tick.
     */
    private void tickReturn(SixSoulFlowerEntity flower) {
        double angle = index * (Math.PI * 2 / 8D);
        double tx = flower.m_20185_() + Math.cos(angle) * 2.6;
        double tz = flower.m_20189_() + Math.sin(angle) * 2.6;
        double ty = flower.m_20186_() + 0.4;
        if (m_20275_(tx, ty, tz) < 4.0) {
            state = STATE_ORBIT;
            return;
        }
        moveTowards(tx, ty, tz, RETURN_STEP);
        this.m_146922_((float) (Math.atan2(tx - m_20185_(), tz - m_20189_()) * (180F / Math.PI)));
        if (m_9236_() instanceof ServerLevel sl && f_19797_ % 2 == 0) {
            sl.m_8767_(ParticleTypes.f_123745_, m_20185_(), m_20186_() + 0.8, m_20189_(), 1, 0.1, 0.1, 0.1, 0);
        }
    }

    /**
     * The step is clamped to the remaining distance so the clone never overshoots its target; at a
     * distance under 0.0001, it does not move at all.
     */
    private void moveTowards(double tx, double ty, double tz, double step) {
        Vec3 delta = new Vec3(tx - m_20185_(), ty - m_20186_(), tz - m_20189_());
        double len = delta.m_82553_();
        if (len < 0.0001) return;
        Vec3 move = delta.m_82541_().m_82490_(Math.min(step, len));
        m_6034_(m_20185_() + move.f_82479_, m_20186_() + move.f_82480_, m_20189_() + move.f_82481_);
    }

    // ===== 不可被玩家伤害，不占用野外数量 =====

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // m_6469_ returns false and m_6673_ returns true for every source and amount.
        return false;
    }

    @Override
    public boolean m_6673_(DamageSource damageSource) {
        return true;
    }

    public boolean m_6094_() {
        return false;
    }

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    public boolean m_6072_() {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Owner is written only when set, and m_7378_ reads it only when the tag is present, so a
        // clone saved without an owner loads with null and is removed on its next server tick.
        if (ownerId != null) tag.m_128362_("Owner", ownerId);
        tag.m_128405_("Index", index);
        tag.m_128405_("Life", lifeTicks);
        tag.m_128405_("DashState", state);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Owner")) ownerId = tag.m_128342_("Owner");
        // dashTicks is not saved and starts at 0, so a clone loaded in DASH state decrements it to
        // -1 on its first tickDash and switches to RETURN that same tick.
        index = tag.m_128451_("Index");
        lifeTicks = tag.m_128451_("Life");
        state = tag.m_128451_("DashState");
    }

    @Nullable
    public UUID getOwnerId() {
        return ownerId;
    }
}
