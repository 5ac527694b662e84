/*
 * A flying hostile mob that runs its fight logic on the server inside m_8119_. It plays a rising
 * entrance first, then each update does one of three things: a pinned clone phase, a straight dash
 * ("jarona"), or counting down the cooldowns that start those attacks and a soul-display heal.
 * Targeting, passive healing and a coloured particle trail follow every update. Incoming damage
 * passes through m_6469_, receiveTrueDamage or receivePiercingDamage, which record aggressors and
 * clamp the amount through BossDamageGate. The first lethal hit heals instead of killing.
 * spareToFollower sets the synced spared flag and an owner, which changes who counts as a target
 * or a dash victim.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.flower;

import cn.lanvovik.determination_extractor_addon_1792152400.boss.BossDamageGate;
import cn.lanvovik.determination_extractor_mod_1789827457.effect.ModEffects;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;
import cn.lanvovik.determination_extractor_mod_1789827457.util.MercyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class SixSoulFlowerEntity extends Monster {

    /**
     * Synced spared flag read through isSpared. While it is true, isValidTarget rejects every
     * player, isDashVictim rejects every player, and the recorded owner counts as an ally in
     * m_7327_.
     */
    private static final EntityDataAccessor<Boolean> DATA_SPARED = SynchedEntityData.m_135353_(SixSoulFlowerEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Client-visible copy of "enterTicks > 0". isEntering reads the enterTicks field instead, so
     * this flag only mirrors it for whoever reads the synced data.
     */
    private static final EntityDataAccessor<Boolean> DATA_ENTERING = SynchedEntityData.m_135353_(SixSoulFlowerEntity.class, EntityDataSerializers.f_135035_);

    /**
     * One colour per soul slot, used by the six-point entrance ring and cycled by both trail
     * methods. rgb splits each value into channels.
     */
    private static final int[] SOUL_COLORS = {0xF7A03C, 0xF7D23C, 0x3C6DF7, 0x3CD6F7, 0x9B3CF7, 0x3CF77A};

    /**
     * Counts down in tickEntrance. While it is positive, m_8119_ skips every attack and timer, and
     * all damage entry points refuse damage.
     */
    private int enterTicks;
    /**
     * Initial delays only. After an attack fires, tickTimers reloads each cooldown from
     * FlowerConfig with a floor of 20, 40 or 60. m_7378_ also falls back to these three values
     * when the keys are absent.
     */
    private int jaronaCooldown = 100;
    private int cloneCooldown = 400;
    private int soulCooldown = 1320;
    /**
     * Rescan countdown shared by both branches of tickTargeting. It reloads to 20, so the
     * nearest-target search runs at most once every 20 calls.
     */
    private int targetScan = 10;
    /**
     * Remaining dash steps. While positive, m_8119_ runs tickDash instead of tickTimers, so the
     * cooldowns pause during a dash.
     */
    private int dashTicks;
    private Vec3 dashDir = Vec3.f_82478_;
    /**
     * Per-dash damage set by startJarona or releaseChargedJarona. Zero means tickDash falls back
     * to the plain attribute value.
     */
    private float dashDamage;
    private boolean chargedJarona;
    /**
     * Remaining clone-phase steps. While positive, the flower is pinned to anchorPos and takes
     * priority over both dashes and timers.
     */
    private int clonePhaseTicks;
    private int cloneVolleyTimer;
    private int cloneVolleyIndex;
    @Nullable
    private Vec3 anchorPos;
    @Nullable
    private LivingEntity cloneTarget;
    /**
     * soulHealTicks is the remaining heal duration. soulHealCounter counts steps since
     * summonSouls, so a heal lands on every 20th step.
     */
    private int soulHealTicks;
    private int soulHealCounter;
    /**
     * Set once by firstLethalSave and persisted. After that, lethal damage goes through to m_6667_
     * and really kills.
     */
    private boolean lethalSaved;
    private int trailTick;
    /**
     * Set only by spareToFollower or m_7378_. flowerAllies honours it only while the spared flag
     * is true.
     */
    private UUID ownerId;

    public static final int CLONE_COUNT = 8;
    private static final int CLONE_PHASE_TICKS = 600;
    private static final int CLONE_VOLLEY_INTERVAL = 12;
    public static final float CHARGED_JARONA_MULTIPLIER = 6F;

    /**
     * UUIDs of the live clones. The list is pruned of missing or dead entities before spawning and
     * on every clone-phase step.
     */
    private final List<UUID> cloneIds = new ArrayList<>();
    private final List<UUID> soulIds = new ArrayList<>();
    /**
     * Maps aggressor UUIDs to their remaining ticks. tickTargeting subtracts 20 every 20 updates,
     * so a fresh 600 entry lasts 30 decrements before removal.
     */
    private final Map<UUID, Integer> aggressors = new HashMap<>();
    private static final int AGGRO_TICKS = 600;

    /**
     * Pairs FlyingMoveControl with the FlyingPathNavigation built in m_6037_, so goal-driven
     * movement goes through flying controllers.
     */
    public SixSoulFlowerEntity(EntityType<? extends SixSoulFlowerEntity> type, Level level) {
        super(type, level);
        this.m_21530_();
        this.f_21364_ = 5000;
        this.f_21342_ = new FlyingMoveControl(this, 40, true);
        this.m_20242_(true);
    }

    protected PathNavigation m_6037_(Level level) {
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
        nav.m_26440_(false);
        nav.m_7008_(true);
        nav.m_26443_(true);
        return nav;
    }

    /**
     * The f_22281_ value of 999 is what m_7327_, startJarona and releaseChargedJarona read as hit
     * damage. A charged dash multiplies it by 6 to 5994.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 999999.0D)
                .m_22268_(Attributes.f_22284_, 999.0D)
                .m_22268_(Attributes.f_22285_, 20.0D)
                .m_22268_(Attributes.f_22281_, 999.0D)
                .m_22268_(Attributes.f_22279_, 0.45D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22280_, 1.35D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    /**
     * Both synced flags must be registered here, before isSpared, setSpared or syncEnteringFlag
     * touch them.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_SPARED, false);
        this.f_19804_.m_135372_(DATA_ENTERING, false);
    }

    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.25D, true));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.7D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 24F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
    }

    public boolean isSpared() {
        return this.f_19804_.m_135370_(DATA_SPARED);
    }

    public void setSpared(boolean spared) {
        this.f_19804_.m_135381_(DATA_SPARED, spared);
    }

    public boolean isEntering() {
        return this.enterTicks > 0;
    }

    /**
     * Keeps the server counter and the synced flag consistent. A call with 0 ends the entrance at
     * once without the closing effects in tickEntrance.
     */
    public void setEnterTicks(int ticks) {
        this.enterTicks = ticks;
        this.f_19804_.m_135381_(DATA_ENTERING, ticks > 0);
    }

    /**
     * Order matters. The client only draws its trail, and the entrance blocks everything else.
     * Clone phase beats dash, which beats timers, so a new attack never starts while one is
     * running. Heal, targeting and trail run after whichever branch was taken.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            clientTrail();
            return;
        }

        if (this.enterTicks > 0) {
            tickEntrance();
            return;
        }

        if (this.clonePhaseTicks > 0) {
            tickClonePhase();
        } else if (this.dashTicks > 0) {
            tickDash();
        } else {
            tickTimers();
            tickFastDescent();
        }

        tickSoulHeal();
        tickTargeting();
        serverTrail();

        // Passive regeneration of 6 health whenever f_19797_ is a multiple of 20, even during a
        // dash or the clone phase.
        if (this.f_19797_ % 20 == 0) {
            this.m_5634_(6F);
        }
        if (this.f_19797_ % 40 == 0) {
            // Every 40 counts, asks the level-wide hate record to drop entries that have expired
            // against the current game time.
            FlowerHateData.get((ServerLevel) this.m_9236_()).cleanup(this.m_9236_().m_46467_());
        }
    }

    /**
     * A dead or non-living target, or an ally, returns false. A dodge still returns true as a
     * landed swing, but deals nothing. Otherwise true damage is applied and the target is shoved
     * horizontally away at 0.45 with 0.25 upward.
     */
    public boolean m_7327_(Entity target) {
        if (!(target instanceof LivingEntity living) || !living.m_6084_()) return false;
        if (flowerAllies(living)) return false;
        float dmg = (float) this.m_21133_(Attributes.f_22281_);
        if (FlowerCombat.dodged(living, this, dmg)) return true;
        CombatHelper.applyTrueDamage(living, dmg, this);
        Vec3 push = new Vec3(living.m_20185_() - this.m_20185_(), 0.0D, living.m_20189_() - this.m_20189_());
        // When the target stands almost exactly at the flower's x/z, the offset cannot give a
        // direction, so the flower's facing vector is used.
        push = push.m_82556_() < 0.01D ? this.m_20154_() : push.m_82541_();
        living.m_5997_(push.f_82479_ * 0.45D, 0.25D, push.f_82481_ * 0.45D);
        this.m_5496_(SoundEvents.f_12314_, 1F, 1F);
        return true;
    }

    /**
     * Clones and the flower itself are always allies. A player becomes one only by being the owner
     * while the spared flag is set.
     */
    private boolean flowerAllies(LivingEntity target) {
        if (target == this || target instanceof FlowerCloneEntity) return true;
        if (!this.isSpared()) return false;
        UUID ownerUuid = this.ownerId;
        return ownerUuid != null && ownerUuid.equals(target.m_20148_());
    }

    /**
     * Each step rises 0.05 (3 blocks over 60 steps), holds velocity at zero and refreshes f_19802_
     * to 40. Every third count it draws a six-colour ring spaced π/3 apart that turns 0.12 rad per
     * f_19797_.
     */
    private void tickEntrance() {
        this.enterTicks--;
        this.syncEnteringFlag(this.enterTicks);
        this.m_20242_(true);
        this.m_20256_(Vec3.f_82478_);
        this.m_6034_(this.m_20185_(), this.m_20186_() + 0.05D, this.m_20189_());
        this.f_19802_ = 40;
        if (this.m_9236_() instanceof ServerLevel sl) {
            if (this.enterTicks % 3 == 0) {
                for (int i = 0; i < 6; i++) {
                    int color = SOUL_COLORS[i];
                    double angle = this.f_19797_ * 0.12D + i * (Math.PI / 3D);
                    // Ring height climbs with progress: at enterTicks 30 the offset is 0.2 + (60 −
                    // 30) × 0.02 = 0.8 above the feet.
                    sl.m_8767_(new DustParticleOptions(rgb(color), 1.2F),
                            this.m_20185_() + Math.cos(angle) * 1.3D,
                            this.m_20186_() + 0.2D + (60 - this.enterTicks) * 0.02D,
                            this.m_20189_() + Math.sin(angle) * 1.3D,
                            1, 0.0D, 0.05D, 0.0D, 0.0D);
                }
            }
            sl.m_8767_(ParticleTypes.f_123810_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(),
                    2, 0.3D, 0.6D, 0.3D, 0.02D);
        }
        if (this.enterTicks <= 0) {
            // The entrance always ends hostile, whatever the spared flag held before.
            this.setSpared(false);
            this.m_20242_(false);
            this.syncEnteringFlag(0);
            if (this.m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123747_, this.m_20185_(), this.m_20186_() + 1.2D, this.m_20189_(),
                        1, 0.0D, 0.0D, 0.0D, 0.0D);
                sl.m_5594_(null, this.m_20183_(), SoundEvents.f_12563_, SoundSource.HOSTILE, 1.5F, 0.9F);
            }
        }
    }

    private void syncEnteringFlag(int ticks) {
        this.f_19804_.m_135381_(DATA_ENTERING, ticks > 0);
    }

    /**
     * Only a hostile flower with a target uses this. When the target is more than 1.5 below, it
     * drops 0.55 per step; when more than 1.5 above, it rises 0.35. Inside that band, height is
     * left to navigation. Example: a target 4 blocks lower gives dy = −4, so it descends.
     */
    private void tickFastDescent() {
        if (this.isSpared() || this.m_5448_() == null) return;
        double dy = this.m_5448_().m_20186_() - this.m_20186_();
        if (dy < -1.5D) {
            this.m_6478_(MoverType.SELF, new Vec3(0, -0.55D, 0));
        } else if (dy > 1.5D) {
            this.m_6478_(MoverType.SELF, new Vec3(0, 0.35D, 0));
        }
    }

    private void tickTimers() {
        // Pre-decrement, then reload. If the config returns 10, the floor makes the next jarona
        // wait 20 steps.
        if (--jaronaCooldown <= 0) {
            jaronaCooldown = Math.max(20, (int) FlowerConfig.jaronaIntervalTicks());
            startJarona();
        }
        // If a jarona and a clone phase fire in the same call, the clone phase runs first on later
        // updates. Its closing charged dash then overwrites the pending dash direction and length.
        if (--cloneCooldown <= 0) {
            cloneCooldown = Math.max(40, (int) FlowerConfig.cloneIntervalTicks());
            spawnClones();
        }
        if (--soulCooldown <= 0) {
            soulCooldown = Math.max(60, (int) FlowerConfig.soulIntervalTicks());
            summonSouls(400);
        }
    }

    /**
     * During the clone phase only cloneTarget is checked and rescanned. Otherwise an invalid
     * current target is dropped, and every 20 calls the nearest valid candidate replaces the
     * target even if the current one is still valid.
     */
    private void tickTargeting() {
        if (!this.aggressors.isEmpty() && this.f_19797_ % 20 == 0) {
            this.aggressors.replaceAll((uuid, ticks) -> ticks - 20);
            this.aggressors.entrySet().removeIf(e -> e.getValue() <= 0);
        }
        if (this.clonePhaseTicks > 0) {
            if (this.cloneTarget != null && (!this.cloneTarget.m_6084_() || !isValidTarget(this.cloneTarget))) {
                this.cloneTarget = null;
            }
            if (this.cloneTarget == null && --targetScan <= 0) {
                targetScan = 20;
                this.cloneTarget = findTarget();
            }
            return;
        }
        LivingEntity current = this.m_5448_();
        if (current != null && (!current.m_6084_() || !isValidTarget(current))) {
            this.m_6710_(null);
        }
        if (--targetScan > 0) return;
        targetScan = 20;
        LivingEntity found = findTarget();
        if (found != null) this.m_6710_(found);
    }

    /**
     * Self, other flowers and clones are never recorded. A hit refreshes the entry to 600, and the
     * attacker becomes the target only when there is no live current target.
     */
    private void markAggressor(@Nullable Entity attacker) {
        if (attacker instanceof LivingEntity living && living != this
                && !(living instanceof SixSoulFlowerEntity)
                && !(living instanceof FlowerCloneEntity)) {
            this.aggressors.put(living.m_20148_(), AGGRO_TICKS);
            LivingEntity current = this.m_5448_();
            if (current == null || !current.m_6084_()) this.m_6710_(living);
        }
    }

    public boolean isAggressor(Entity entity) {
        return entity != null && this.aggressors.containsKey(entity.m_20148_());
    }

    /**
     * Snapshots the direction and base damage for a 16-step uncharged dash. It then sends every
     * listed clone the same direction. The ServerLevel cast holds because tickTimers only runs
     * after the client branch has returned.
     */
    private void startJarona() {
        this.dashDir = directionTo(this.m_5448_());
        this.dashTicks = 16;
        this.dashDamage = (float) this.m_21133_(Attributes.f_22281_);
        this.chargedJarona = false;
        this.m_21573_().m_26573_();
        this.m_5496_(FlowerMod.JARONA, 2.5F, 1.0F);
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123813_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 2, 0.3D, 0.3D, 0.3D, 0.0D);
        }
        for (UUID id : this.cloneIds) {
            Entity e = ((ServerLevel) this.m_9236_()).m_8791_(id);
            if (e instanceof FlowerCloneEntity clone) {
                clone.startDash(this.dashDir);
            }
        }
    }

    /**
     * Returns a unit vector from this body's mid-height to the target's mid-height. A missing or
     * dead target, or one sitting at the same point, falls back to the facing vector, and then to
     * +Z if that is also near zero.
     */
    private Vec3 directionTo(@Nullable LivingEntity target) {
        Vec3 origin = this.m_20182_().m_82520_(0, this.m_20206_() * 0.5D, 0);
        Vec3 look = this.m_20154_();
        Vec3 fallback = new Vec3(look.f_82479_, look.f_82480_, look.f_82481_);
        if (fallback.m_82556_() < 1.0E-4D) fallback = new Vec3(0, 0, 1);
        if (target == null || !target.m_6084_()) return fallback.m_82541_();
        Vec3 targetCentre = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5D, 0);
        Vec3 toTarget = targetCentre.m_82546_(origin);
        if (toTarget.m_82556_() < 1.0E-4D) return fallback.m_82541_();
        return toTarget.m_82541_();
    }

    /**
     * The victim's box is grown by 0.35 and clipped against the segment. A present result means
     * the step's path passes through the victim.
     */
    private static boolean segmentHits(Vec3 from, Vec3 to, LivingEntity victim) {
        return victim.m_20191_().m_82400_(0.35D).m_82371_(from, to).isPresent();
    }

    /**
     * An uncharged dash covers 16 × 1.25 = 20 blocks. A charged one covers 24 × 1.75 = 42 blocks.
     * Position is set directly instead of moved, which is why blocks in the way are broken rather
     * than collided with.
     */
    private void tickDash() {
        this.dashTicks--;
        boolean charged = this.chargedJarona;
        double speed = charged ? 1.75D : 1.25D;
        LivingEntity tracked = this.m_5448_();
        Vec3 heading = this.dashDir;
        // Steer the dash partly towards a live target.
        if (tracked != null && tracked.m_6084_()) {
            Vec3 desired = directionTo(tracked);
            // A 0.6/0.4 blend of the old heading and the fresh direction. If the two cancel out,
            // the fresh direction is used alone.
            Vec3 blended = heading.m_82490_(0.6D).m_82549_(desired.m_82490_(0.4D));
            heading = blended.m_82556_() > 1.0E-4D ? blended.m_82541_() : desired;
        }
        this.dashDir = heading;
        this.m_21573_().m_26573_();

        Vec3 origin = this.m_20182_().m_82520_(0, this.m_20206_() * 0.5D, 0);
        Vec3 end = origin.m_82549_(heading.m_82490_(speed));
        // A coarse box (grown by 1.0, or 1.6 when charged) narrows the entity query, and
        // segmentHits then does the exact test. A victim still on the path on later steps is
        // checked again on each of them.
        AABB sweep = new AABB(origin, end).m_82400_(charged ? 1.6D : 1.0D);
        float dmg = this.dashDamage > 0 ? this.dashDamage : (float) this.m_21133_(Attributes.f_22281_);
        double pushStrength = charged ? 3.4D : 2.2D;
        double upward = charged ? 0.90D : 0.55D;
        for (LivingEntity victim : this.m_9236_().m_6443_(LivingEntity.class, sweep, this::isDashVictim)) {
            if (!segmentHits(origin, end, victim)) continue;
            if (FlowerCombat.dodged(victim, this, dmg)) continue;
            CombatHelper.applyTrueDamage(victim, dmg, this);
            Vec3 push = new Vec3(victim.m_20185_() - this.m_20185_(), 0.0D, victim.m_20189_() - this.m_20189_());
            // Horizontal shove fallbacks: the victim's offset, then the dash heading's horizontal
            // part, then +Z, so a victim straight above or below is still pushed.
            if (push.m_82556_() < 0.01D) push = new Vec3(heading.f_82479_, 0.0D, heading.f_82481_);
            if (push.m_82556_() < 0.01D) push = new Vec3(0.0D, 0.0D, 1.0D);
            push = push.m_82541_();
            victim.m_5997_(push.f_82479_ * pushStrength, upward, push.f_82481_ * pushStrength);
        }
        this.m_6034_(this.m_20185_() + heading.f_82479_ * speed, this.m_20186_() + heading.f_82480_ * speed, this.m_20189_() + heading.f_82481_ * speed);
        this.m_20256_(Vec3.f_82478_);
        this.f_19812_ = true;
        if (this.m_9236_() instanceof ServerLevel sl) {
            BlockPos from = this.m_20183_().m_7918_(-1, 0, -1);
            BlockPos to = this.m_20183_().m_7918_(1, 2, 1);
            // Break through breakable blocks along the dash.
            for (BlockPos pos : BlockPos.m_121940_(from, to)) {
                BlockState state = sl.m_8055_(pos);
                // Clears the 3×3×3 box from (−1, 0, −1) to (1, 2, 1) around the feet. It skips
                // empty states, the two listed blocks and any state whose m_60800_ is negative.
                if (state.m_60795_()) continue;
                if (state.m_60713_(Blocks.f_50752_) || state.m_60713_(Blocks.f_50080_)) continue;
                if (state.m_60800_(sl, pos) < 0.0F) continue;
                sl.m_46961_(pos.m_7949_(), false);
            }
            sl.m_8767_(ParticleTypes.f_123766_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 2, 0.4D, 0.4D, 0.4D, 0.0D);
        }
        // Clears the charge and damage so a later dash starts from attribute damage unless its
        // starter sets otherwise.
        if (this.dashTicks <= 0) {
            this.chargedJarona = false;
            this.dashDamage = 0F;
        }
    }

    /**
     * Players are victims only while the flower is hostile and the player is hated. A spared
     * flower hits no player. Every other living entity except its own bosses is a victim.
     */
    private boolean isDashVictim(LivingEntity entity) {
        if (entity == this || FlowerMod.isBossOfOurs(entity) || !entity.m_6084_()) return false;
        if (this.isSpared() && entity instanceof Player player && !isHated(player)) return false;
        if (!this.isSpared() && entity instanceof Player player) return isHated(player);
        return !(entity instanceof Player);
    }

    /**
     * Discards any surviving clones, then spawns up to 8 at 45° steps on a 2.5 radius, each given
     * its slot index. A null from creation is skipped, so fewer may exist. It then starts a
     * 600-step phase whose first volley waits 20 steps.
     */
    private void spawnClones() {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        this.cloneIds.removeIf(id -> {
            Entity e = sl.m_8791_(id);
            return !(e instanceof FlowerCloneEntity clone) || !clone.m_6084_();
        });
        if (!this.cloneIds.isEmpty()) discardClones();

        for (int i = 0; i < CLONE_COUNT; i++) {
            FlowerCloneEntity clone = FlowerMod.FLOWER_CLONE.m_20615_(sl);
            if (clone == null) continue;
            double angle = i * (Math.PI / 4D);
            clone.m_7678_(this.m_20185_() + Math.cos(angle) * 2.5D, this.m_20186_(), this.m_20189_() + Math.sin(angle) * 2.5D, 0F, 0F);
            clone.setOwner(this.m_20148_(), i);
            sl.m_7967_(clone);
            this.cloneIds.add(clone.m_20148_());
        }

        this.clonePhaseTicks = CLONE_PHASE_TICKS;
        this.cloneVolleyTimer = 20;
        this.cloneVolleyIndex = 0;
        this.anchorPos = this.m_20182_();
        this.cloneTarget = findTarget();
        // Clearing the own target switches tickTargeting to its cloneTarget branch for the whole
        // phase.
        this.m_6710_(null);
        this.chargedJarona = false;
        this.dashDamage = 0F;
        this.m_21573_().m_26573_();
        this.m_20256_(Vec3.f_82478_);
        sl.m_8767_(ParticleTypes.f_123746_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 40, 1.4D, 1.4D, 1.4D, 0.02D);
        sl.m_8767_(ParticleTypes.f_123747_, this.m_20185_(), this.m_20186_() + 1.2D, this.m_20189_(), 2, 0.0D, 0.0D, 0.0D, 0.0D);
        this.m_5496_(SoundEvents.f_12404_, 1.8F, 0.5F);
    }

    /**
     * Keeps the flower pinned and idle and heals 1% of m_21233_ every 20 counts. It then sends one
     * clone at a time on a jarona dash toward cloneTarget.
     */
    private void tickClonePhase() {
        if (!(this.m_9236_() instanceof ServerLevel sl)) {
            this.clonePhaseTicks = 0;
            return;
        }
        this.clonePhaseTicks--;
        this.m_21573_().m_26573_();
        this.m_20256_(Vec3.f_82478_);
        this.f_19812_ = true;
        // Stay pinned in place while the clones attack.
        if (this.anchorPos != null) {
            this.m_6034_(this.anchorPos.f_82479_, this.anchorPos.f_82480_, this.anchorPos.f_82481_);
        }
        if (this.f_19797_ % 20 == 0) this.m_5634_(this.m_21233_() * 0.01F);

        if (this.f_19797_ % 3 == 0) {
            double spin = this.f_19797_ * 0.4D;
            sl.m_8767_(new DustParticleOptions(new Vector3f(0.55F, 0.85F, 1.0F), 1.8F),
                    this.m_20185_() + Math.cos(spin) * 2.4D, this.m_20186_() + 1.0D + Math.sin(spin * 0.7D) * 0.6D,
                    this.m_20189_() + Math.sin(spin) * 2.4D, 2, 0.0D, 0.0D, 0.0D, 0.0D);
        }
        if (this.f_19797_ % 15 == 0) {
            sl.m_5594_(null, this.m_20183_(), SoundEvents.f_12286_, SoundSource.HOSTILE, 0.7F, 1.6F);
        }

        this.cloneIds.removeIf(id -> {
            Entity e = sl.m_8791_(id);
            return !(e instanceof FlowerCloneEntity clone) || !clone.m_6084_();
        });

        // The volley timer only counts while clones remain. It keeps counting below zero while any
        // clone is mid-dash, then fires at once and reloads to 12.
        if (!this.cloneIds.isEmpty() && --this.cloneVolleyTimer <= 0 && !anyCloneDashing(sl)) {
            this.cloneVolleyTimer = CLONE_VOLLEY_INTERVAL;
            // The index grows forever and is wrapped by the current list size, which shrinks as
            // clones die. Example: index 9 with 8 clones picks slot 1.
            dispatchClone(this.cloneVolleyIndex++ % this.cloneIds.size());
        }

        // The phase ends when its 600 steps run out or when every clone is gone, whichever comes
        // first.
        if (this.clonePhaseTicks <= 0 || this.cloneIds.isEmpty()) endClonePhase();
    }

    private boolean anyCloneDashing(ServerLevel sl) {
        for (UUID id : this.cloneIds) {
            Entity e = sl.m_8791_(id);
            if (e instanceof FlowerCloneEntity clone && clone.isDashing()) return true;
        }
        return false;
    }

    /**
     * Aims the chosen clone from its own mid-height at the target's mid-height. With no usable
     * target it falls back to the clone's horizontal facing, then +X.
     */
    private void dispatchClone(int index) {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        if (index < 0 || index >= this.cloneIds.size()) return;
        Entity e = sl.m_8791_(this.cloneIds.get(index));
        if (!(e instanceof FlowerCloneEntity clone) || !clone.m_6084_()) return;

        Vec3 dir = null;
        LivingEntity target = this.cloneTarget != null ? this.cloneTarget : this.m_5448_();
        if (target != null && target.m_6084_()) {
            Vec3 from = clone.m_20182_().m_82520_(0, clone.m_20206_() * 0.5D, 0);
            Vec3 to = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5D, 0);
            Vec3 d = to.m_82546_(from);
            if (d.m_82556_() > 1.0E-2D) dir = d.m_82541_();
        }
        if (dir == null) {
            Vec3 look = clone.m_20154_();
            dir = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
            if (dir.m_82556_() < 1.0E-2D) dir = new Vec3(1.0D, 0.0D, 0.0D);
            dir = dir.m_82541_();
        }
        clone.startJaronaDash(dir);
        this.m_5496_(FlowerMod.JARONA, 1.6F, 1.25F);
        sl.m_8767_(ParticleTypes.f_123745_, clone.m_20185_(), clone.m_20186_() + 1.0D, clone.m_20189_(), 14, 0.3D, 0.5D, 0.3D, 0.04D);
    }

    /**
     * Clones are discarded before the charged dash starts. The surviving cloneTarget becomes the
     * real target so the dash and later targeting follow it.
     */
    private void endClonePhase() {
        this.clonePhaseTicks = 0;
        this.anchorPos = null;
        discardClones();
        if (this.cloneTarget != null && this.cloneTarget.m_6084_()) this.m_6710_(this.cloneTarget);
        releaseChargedJarona();
    }

    /**
     * A 24-step charged dash at 6 times attribute damage, wider sweep and stronger shove. It is
     * aimed at cloneTarget, or at the normal target when that is null.
     */
    private void releaseChargedJarona() {
        LivingEntity target = this.cloneTarget != null ? this.cloneTarget : this.m_5448_();
        this.dashDir = directionTo(target);
        this.dashTicks = 24;
        this.dashDamage = (float) (this.m_21133_(Attributes.f_22281_) * CHARGED_JARONA_MULTIPLIER);
        this.chargedJarona = true;
        this.m_21573_().m_26573_();
        this.m_5496_(FlowerMod.JARONA, 4.0F, 0.55F);
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123812_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
            sl.m_8767_(new DustParticleOptions(new Vector3f(0.55F, 0.85F, 1.0F), 3.0F),
                    this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 80, 1.2D, 1.2D, 1.2D, 0.15D);
            sl.m_5594_(null, this.m_20183_(), SoundEvents.f_12558_, SoundSource.HOSTILE, 3.0F, 0.5F);
        }
    }

    /**
     * Replaces any current displays with up to six item displays from FlowerMod.soulStack,
     * skipping empty stacks. They sit at 60° steps on a 1.8 radius. Called with 400 from
     * tickTimers and with 60 from firstLethalSave.
     */
    private void summonSouls(int durationTicks) {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        discardSoulDisplays();
        for (int i = 0; i < 6; i++) {
            ItemStack stack = FlowerMod.soulStack(i);
            if (stack.m_41619_()) continue;
            Display.ItemDisplay display = EntityType.f_268643_.m_20615_(sl);
            if (display == null) continue;
            CompoundTag tag = new CompoundTag();
            // The display's item, billboard mode and gravity flag are written through an NBT tag
            // passed to m_20258_ rather than through setters.
            tag.m_128365_("item", stack.m_41739_(new CompoundTag()));
            tag.m_128359_("billboard", "center");
            tag.m_128379_("NoGravity", true);
            display.m_20258_(tag);
            display.m_20242_(true);
            double angle = i * (Math.PI / 3D);
            display.m_7678_(this.m_20185_() + Math.cos(angle) * 1.8D, this.m_20186_() + 1.6D, this.m_20189_() + Math.sin(angle) * 1.8D, 0F, 0F);
            sl.m_7967_(display);
            this.soulIds.add(display.m_20148_());
        }
        this.soulHealTicks = durationTicks;
        this.soulHealCounter = 0;
        sl.m_8767_(ParticleTypes.f_123747_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 2, 0.0D, 0.0D, 0.0D, 0.0D);
        this.m_5496_(SoundEvents.f_11736_, 1.5F, 0.8F);
    }

    /**
     * Heals soulHealPercent of m_21233_ on every 20th counted step. With m_21233_ 1000 and a
     * config of 5, each heal adds 50. A 60-step heal lands three times, at 20, 40 and 60.
     */
    private void tickSoulHeal() {
        if (this.soulHealTicks <= 0) return;
        this.soulHealTicks--;
        this.soulHealCounter++;
        if (this.soulHealCounter % 20 == 0) {
            float perc = (float) FlowerConfig.soulHealPercent() / 100F;
            this.m_5634_(this.m_21233_() * perc);
        }
        if (this.m_9236_() instanceof ServerLevel sl) {
            int alive = 0;
            // Orbit the soul displays around the flower; healing stops once none remain.
            for (UUID id : this.soulIds) {
                Entity e = sl.m_8791_(id);
                if (e == null || e.m_213877_()) continue;
                alive++;
                // The angle uses the id's list position, so displays keep their slots even after
                // others vanish. The whole ring turns 0.08 rad per f_19797_.
                int index = this.soulIds.indexOf(id);
                double angle = index * (Math.PI / 3D) + this.f_19797_ * 0.08D;
                e.m_7678_(this.m_20185_() + Math.cos(angle) * 1.8D, this.m_20186_() + 1.6D + Math.sin(this.f_19797_ * 0.15D) * 0.15D,
                        this.m_20189_() + Math.sin(angle) * 1.8D, 0F, 0F);
                if (this.f_19797_ % 4 == 0) {
                    sl.m_8767_(ParticleTypes.f_123745_, e.m_20185_(), e.m_20186_(), e.m_20189_(), 1, 0.05D, 0.05D, 0.05D, 0.0D);
                }
            }
            // With no displays left, the heal ends on this step. If summonSouls spawned none at
            // all, the heal ends before its first 20-step heal.
            if (alive == 0) this.soulHealTicks = 0;
        }
        if (this.soulHealTicks <= 0) discardSoulDisplays();
    }

    /**
     * Removes every display that can still be found, then empties the list whether or not any were
     * found.
     */
    private void discardSoulDisplays() {
        if (this.m_9236_() instanceof ServerLevel sl) {
            for (UUID id : this.soulIds) {
                Entity e = sl.m_8791_(id);
                if (e != null) e.m_146870_();
            }
        }
        this.soulIds.clear();
    }

    private void discardClones() {
        if (this.m_9236_() instanceof ServerLevel sl) {
            for (UUID id : this.cloneIds) {
                Entity e = sl.m_8791_(id);
                if (e != null) e.m_146870_();
            }
        }
        this.cloneIds.clear();
    }

    /**
     * Emits one particle every second call. The colour index is (trailTick / 4) mod 6, so each
     * colour shows twice. Example: trailTick 10 gives index 2.
     */
    private void serverTrail() {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        this.trailTick++;
        if (this.trailTick % 2 != 0) return;
        int color = SOUL_COLORS[(this.trailTick / 4) % SOUL_COLORS.length];
        sl.m_8767_(new DustParticleOptions(rgb(color), 1.1F),
                this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 0.6D,
                this.m_20186_() + 0.2D + this.f_19796_.m_188500_() * 1.6D,
                this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 0.6D,
                1, 0.0D, 0.02D, 0.0D, 0.0D);
    }

    /**
     * The client-side twin of serverTrail, spawning the same pattern locally with m_7106_ instead
     * of broadcasting it.
     */
    private void clientTrail() {
        this.trailTick++;
        if (this.trailTick % 2 != 0) return;
        int color = SOUL_COLORS[(this.trailTick / 4) % SOUL_COLORS.length];
        this.m_9236_().m_7106_(new DustParticleOptions(rgb(color), 1.1F),
                this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 0.6D,
                this.m_20186_() + 0.2D + this.f_19796_.m_188500_() * 1.6D,
                this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 0.6D,
                0.0D, 0.01D, 0.0D);
    }

    /**
     * Drops any top byte and scales each channel to 0..1. Example: 0x102030 gives (16/255, 32/255,
     * 48/255).
     */
    private static Vector3f rgb(int argb) {
        return new Vector3f(((argb >> 16) & 0xFF) / 255f, ((argb >> 8) & 0xFF) / 255f, (argb & 0xFF) / 255f);
    }

    /**
     * The client and the entrance refuse all damage. Aggressors are marked only for positive
     * amounts. The first hit whose clamped amount reaches current health triggers firstLethalSave
     * and returns false, dealing nothing.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_9236_().f_46443_ || this.isEntering()) return false;
        if (this.m_6673_(source)) return false;
        if (amount > 0) markAggressor(source.m_7639_());
        float dmg = BossDamageGate.clamp(this, amount, source.m_7639_());
        if (!this.lethalSaved && dmg >= this.m_21223_()) {
            firstLethalSave(); return false;
        }
        boolean hurt = super.m_6469_(source, dmg);
        // After a landed hit, f_19802_ becomes the configured immunity with a floor of 20.
        if (hurt) this.f_19802_ = Math.max(20, (int) FlowerConfig.hurtImmunityTicks());
        return hurt;
    }

    /**
     * Marks the source even when the damage is then refused. The clamped amount is halved here,
     * while receivePiercingDamage applies it in full.
     */
    public void receiveTrueDamage(float amount, @Nullable Entity source) {
        markAggressor(source);
        this.receiveRawDamage(BossDamageGate.clamp(this, amount, source) * 0.5F);
    }

    public void receivePiercingDamage(float amount, @Nullable Entity source) {
        markAggressor(source);
        this.receiveRawDamage(BossDamageGate.clamp(this, amount, source));
    }

    /**
     * Skips m_6469_ and sets health directly. The new-health-at-or-below-zero branch is only
     * reached after lethalSaved is set, and it then runs this class's m_6667_ override.
     */
    private void receiveRawDamage(float amount) {
        if (this.m_9236_().f_46443_ || amount <= 0F || this.isEntering()) return;
        if (!this.lethalSaved && amount >= this.m_21223_()) { firstLethalSave(); return; }
        float newHealth = this.m_21223_() - amount;
        if (newHealth <= 0F) { this.m_21153_(0F); this.m_6667_(this.m_269291_().m_269264_()); return; }
        this.m_21153_(newHealth);
        this.f_20916_ = 10;
    }

    // The first lethal hit restores full health instead of killing.
    private void firstLethalSave() {
        // The flag is set first, so a second lethal hit goes straight through to a real death.
        this.lethalSaved = true;
        this.m_21153_(this.m_21233_());
        this.f_19802_ = Math.max(20, (int) FlowerConfig.hurtImmunityTicks());
        this.f_20919_ = 0;
        this.f_20916_ = 0;
        // A short 60-step soul heal that lands three heals on top of the full restore.
        summonSouls(60);
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123767_, this.m_20185_(), this.m_20186_() + 1.2D, this.m_20189_(), 80, 0.8D, 1.2D, 0.8D, 0.4D);
            sl.m_5594_(null, this.m_20183_(), SoundEvents.f_12513_, SoundSource.HOSTILE, 2F, 0.8F);
        }
    }

    @Override
    public boolean m_147207_(MobEffectInstance effect, @Nullable Entity source) {
        // The KR effect is refused both when added from a source and through m_7301_.
        if (effect.m_19544_() == ModEffects.KR.get()) return false;
        return super.m_147207_(effect, source);
    }

    @Override
    public boolean m_7301_(MobEffectInstance effect) {
        if (effect.m_19544_() == ModEffects.KR.get()) return false;
        return super.m_7301_(effect);
    }

    public boolean m_6094_() { return false; }

    public MobType m_6336_() { return MobType.f_21640_; }

    public boolean m_6785_(double distance) { return false; }

    public boolean m_6072_() { return false; }

    protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_12557_; }

    protected SoundEvent m_5592_() { return SoundEvents.f_12556_; }

    /**
     * Searches a box grown by FlowerConfig.searchRange and keeps the candidate with the lowest
     * m_20280_ value. On a tie the first one found is kept, and null is returned when none
     * qualify.
     */
    private LivingEntity findTarget() {
        double range = FlowerConfig.searchRange();
        AABB box = this.m_20191_().m_82400_(range);
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (LivingEntity candidate : this.m_9236_().m_6443_(LivingEntity.class, box, this::isValidTarget)) {
            double dist = this.m_20280_(candidate);
            if (dist < bestDist) { bestDist = dist; best = candidate; }
        }
        return best;
    }

    /**
     * The order matters. A modded non-player is rejected even if it is an aggressor. A non-player
     * that is neither marked nor hated qualifies only if it is a Monster. Players need to be
     * marked or hated, and never qualify while the flower is spared or when m_7500_ or m_5833_ is
     * true.
     */
    private boolean isValidTarget(LivingEntity entity) {
        if (entity == this || !entity.m_6084_() || FlowerMod.isBossOfOurs(entity)) return false;
        boolean marked = isAggressor(entity);
        if (entity instanceof Player player) {
            if (player.m_7500_() || player.m_5833_()) return false;
            if (this.isSpared()) return false;
            return marked || isHated(player);
        }
        if (FlowerMod.isModdedEntity(entity)) return false;
        if (marked || isHated(entity)) return true;
        return entity instanceof Monster;
    }

    /**
     * Hate lives in per-level FlowerHateData keyed by UUID and checked against game time. Off the
     * server this always returns false.
     */
    private boolean isHated(LivingEntity entity) {
        if (this.m_9236_() instanceof ServerLevel sl) {
            return FlowerHateData.get(sl).hates(entity.m_20148_(), sl.m_46467_());
        }
        return false;
    }

    /**
     * Acts on the nearest player within 48 blocks only if it is a ServerPlayer. A player in the
     * aggressor map is refused, has mercy reset to 0 and becomes the target.
     */
    public void spareToFollower(ServerLevel level) {
        Player nearest = level.m_45930_(this, 48.0D);
        if (!(nearest instanceof ServerPlayer player)) return;

        if (this.isAggressor(player)) {
            MercyManager.setMercy(this, 0);
            this.m_6710_(player);
            player.m_5661_(Component.m_237115_("message.determination_extractor_addon_1792152400.flower_mercy_refused"), true);
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_12507_, SoundSource.NEUTRAL, 1.5F, 0.8F);
            return;
        }

        // Acceptance clears the target and navigation, restores full health, resets mercy and
        // hands the flower to FlowerMod.makeFollower.
        this.setSpared(true);
        this.ownerId = player.m_20148_();
        this.m_6710_(null);
        this.m_21573_().m_26573_();
        this.m_21153_(this.m_21233_());
        MercyManager.setMercy(this, 0);
        FlowerMod.makeFollower(player, this);
        level.m_8767_(ParticleTypes.f_123750_, this.m_20185_(), this.m_20186_() + 1.5D, this.m_20189_(), 24, 0.8D, 0.8D, 0.8D, 0.1D);
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_12275_, SoundSource.NEUTRAL, 2F, 0.8F);
        player.m_5661_(Component.m_237115_("message.determination_extractor_addon_1792152400.flower_spared"), false);
    }

    @Nullable
    public UUID getOwnerId() { return this.ownerId; }

    /**
     * Returns null for a dead clone target even though the field may still hold it.
     */
    @Nullable
    public LivingEntity getCloneTarget() {
        return (this.cloneTarget != null && this.cloneTarget.m_6084_()) ? this.cloneTarget : null;
    }

    /**
     * Before the first save, death is cancelled entirely and super is never called. After it,
     * displays and clones are removed, a flower block is placed, a FLOWER_DREAM item is dropped,
     * and the normal death runs.
     */
    @Override
    public void m_6667_(DamageSource source) {
        if (this.m_9236_().f_46443_) { super.m_6667_(source); return; }
        if (!this.lethalSaved) { firstLethalSave(); return; }
        discardSoulDisplays();
        discardClones();
        placeFlowerBack();
        this.m_19983_(new ItemStack(FlowerMod.FLOWER_DREAM));
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123767_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 120, 1.2D, 1.2D, 1.2D, 0.5D);
        }
        super.m_6667_(source);
    }

    /**
     * Scans the column from 2 above to 4 below, top-down, and uses the first empty state whose
     * block beneath passes m_60804_. Example: at y 64 over ground at 63, y 66 and 65 fail and y 64
     * gets the flower. If none is found, nothing is placed.
     */
    private void placeFlowerBack() {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        BlockPos origin = this.m_20183_();
        for (int dy = 2; dy >= -4; dy--) {
            BlockPos pos = origin.m_7918_(0, dy, 0);
            BlockState at = sl.m_8055_(pos);
            BlockState below = sl.m_8055_(pos.m_7495_());
            if (at.m_60795_() && below.m_60804_(sl, pos.m_7495_())) {
                sl.m_46597_(pos, FlowerMod.GOLDEN_FLOWER.m_49966_());
                return;
            }
        }
    }

    /**
     * Only these fields persist. Clone phase, dash, the aggressor list and the clone id list start
     * empty after loading. The soul ids are kept, so a heal that resumes can still discard them.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        // Soul ids go under consecutive keys Soul0, Soul1 and so on, which m_7378_ reads until the
        // first missing index.
        super.m_7380_(tag);
        tag.m_128379_("Spared", this.isSpared());
        tag.m_128379_("LethalSaved", this.lethalSaved);
        tag.m_128405_("EnterTicks", this.enterTicks);
        tag.m_128405_("JaronaCooldown", this.jaronaCooldown);
        tag.m_128405_("CloneCooldown", this.cloneCooldown);
        tag.m_128405_("SoulCooldown", this.soulCooldown);
        tag.m_128405_("SoulHealTicks", this.soulHealTicks);
        if (this.ownerId != null) tag.m_128362_("Owner", this.ownerId);
        for (int i = 0; i < this.soulIds.size(); i++) tag.m_128362_("Soul" + i, this.soulIds.get(i));
    }

    /**
     * Missing cooldown keys fall back to 100, 400 and 1320. enterTicks is assigned directly, so
     * DATA_ENTERING is not updated here. Soul ids are appended to whatever the list already holds.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.setSpared(tag.m_128471_("Spared"));
        this.lethalSaved = tag.m_128471_("LethalSaved");
        this.enterTicks = tag.m_128451_("EnterTicks");
        this.jaronaCooldown = tag.m_128441_("JaronaCooldown") ? tag.m_128451_("JaronaCooldown") : 100;
        this.cloneCooldown = tag.m_128441_("CloneCooldown") ? tag.m_128451_("CloneCooldown") : 400;
        this.soulCooldown = tag.m_128441_("SoulCooldown") ? tag.m_128451_("SoulCooldown") : 1320;
        this.soulHealTicks = tag.m_128451_("SoulHealTicks");
        if (tag.m_128403_("Owner")) this.ownerId = tag.m_128342_("Owner");
        for (int i = 0; tag.m_128403_("Soul" + i); i++) this.soulIds.add(tag.m_128342_("Soul" + i));
    }

    /**
     * Always present. It holds a translatable name under this addon's entity key.
     */
    public static Optional<Component> describe() {
        return Optional.of(Component.m_237115_("entity.determination_extractor_addon_1792152400.six_soul_flower"));
    }
}
