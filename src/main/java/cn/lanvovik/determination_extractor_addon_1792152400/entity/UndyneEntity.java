/*
 * Drives a boss monster that, on the server, keeps a spear in its main hand and picks the nearest
 * enemy player or FriskEntity. On separate cooldowns it launches a ring of summoned spears, spikes
 * under enemies, and a charged forward slash that places four trap spears around each entity hit.
 * The overridden m_8119_ sends control one of three ways: the death sequence once deathStarted is
 * set, the undying countdown in tickUndying, or the attack cooldowns. When the death override
 * runs, shouldTransform picks between becomeUndying and a delayed melt; when an undying round runs
 * out, beginMelt(true) starts a longer melt that speaks lines. The two synced flags and the timer
 * fields are written to the tag and read back, so a reload resumes the same phase.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.entity;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.ModItems;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.FriskEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.util.LoveSystem;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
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
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 孤独狂想曲厅（静）·安黛因。
 *
 * 行为要点：
 *  - 旋转矛阵：按间隔围自己生成一圈矛，蓄力后射向目标。
 *  - 角色招式：①地刺（预警后在敌人脚下伸出） ②控制斩（强力减速 + 四向控制矛）。
 *  - 死亡：按概率恢复至满血并转化为“未定”安黛因（击杀者 LV 达到阈值时概率更高）；
 *    否则死亡稍延后，再开始消融。未定回合耗尽后进入秘密消融并逐句说出台词。
 */
public class UndyneEntity extends Monster {

    /**
     * Synced flag read through isUndying; it doubles volley and spike counts, halves cooldowns,
     * picks the spear item and makes m_6469_ return false.
     */
    private static final EntityDataAccessor<Boolean> DATA_UNDYING =
            SynchedEntityData.m_135353_(UndyneEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Set true by beginMelt, and on reload when a started death has no delay left; false
     * everywhere else.
     */
    private static final EntityDataAccessor<Boolean> DATA_MELTING =
            SynchedEntityData.m_135353_(UndyneEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Counts down on every server call whether or not there is a target, so the first volley can
     * fire 40 calls after spawning.
     */
    private int volleyCooldown = 40;
    /**
     * Same countdown rule as volleyCooldown, so the first ground spikes can come 80 calls after
     * spawning.
     */
    private int spikeCooldown = 80;
    /**
     * Starts at zero, so a slash can begin charging on the first call that finds a target in
     * range.
     */
    private int slashCooldown = 0;
    private int greenTicks = 0;        // 角色招式发动前的眼部绿光蓄力
    private int deathDelay = 0;        // 死亡后模型仍站立的缓冲，之后才开始消融
    private int meltTicks = 0;
    /**
     * The melt ends when meltTicks reaches this; beginMelt sets it, and it is four times longer
     * for a secret melt.
     */
    private int meltDuration = 0;
    /** 0-3 台词索引（按 60 tick 间隔逐句）。 */
    private int lineIndex = 0;
    /** 未定（满血白绿）剩余 tick。回合用尽后再次进入死亡流程。 */
    private int undyingTicks = 0;
    private boolean secretMelt = false;  // true = 未定回合耗尽后的消融，会逐句说出台词
    /**
     * Once true, m_8119_ runs only tickDeathSequence and m_6469_ rejects every hit.
     */
    private boolean deathStarted = false;

    /**
     * With the fixed offset of 20, the four lines fall at meltTicks 20, 80, 140 and 200.
     */
    private static final int LINE_INTERVAL = 60;

    public UndyneEntity(EntityType<? extends UndyneEntity> type, Level level) {
        super(type, level);
        this.m_21530_();
        this.f_21364_ = 500;
    }

    /**
     * Health, attack and armor come from Config when this builder is made, and the other three
     * values are fixed; becomeUndying later overwrites the attack and armor base values.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, Config.undyneHealth())
                .m_22268_(Attributes.f_22281_, Config.undyneAttack())
                .m_22268_(Attributes.f_22284_, Config.undyneArmor())
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22277_, 48.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Both flags start false, so a new entity begins in its normal, non-melting form.
        this.f_19804_.m_135372_(DATA_UNDYING, false);
        this.f_19804_.m_135372_(DATA_MELTING, false);
    }

    @Override
    protected void m_8099_() {
        // Players and FriskEntity are targeted at the same priority 2, behind HurtByTargetGoal at
        // 1; m_8119_ also finds its own target through findNearestEnemy when none is held.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 16.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, FriskEntity.class, true));
    }

    public boolean isUndying() {
        return this.f_19804_.m_135370_(DATA_UNDYING);
    }

    public boolean isMelting() {
        return this.f_19804_.m_135370_(DATA_MELTING);
    }

    private void setUndying(boolean undying) {
        this.f_19804_.m_135381_(DATA_UNDYING, undying);
    }

    private void setMelting(boolean melting) {
        this.f_19804_.m_135381_(DATA_MELTING, melting);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        // Runs before the death branch, so a spear is put back even while melting.
        ensureSpearEquipped();

        if (deathStarted) {
            tickDeathSequence();
            return;
        }

        if (isUndying()) {
            tickUndying();
            if (deathStarted) return; // 未定回合结束后刚进入死亡流程，不再同 tick 继续施招
        }

        // 蓄力 tick（角色招式发动前的眼部绿光）
        if (greenTicks > 0) {
            // Counts from the 20 set on charge start down to zero; the slash lands on the call
            // that reaches zero, 20 calls after charging began.
            greenTicks--;
            spawnEyeGlow(true);
            if (greenTicks <= 0) {
                performSlash();
            }
        }

        // All three cooldowns tick down before the checks below, so a cooldown set to N allows the
        // next cast N calls later.
        if (slashCooldown > 0) slashCooldown--;
        if (spikeCooldown > 0) spikeCooldown--;
        if (volleyCooldown > 0) volleyCooldown--;

        LivingEntity target = this.m_5448_();
        // A held target that fails m_6084_ is replaced by the nearest entity passing isEnemy
        // within 32 of this one, and stored with m_6710_.
        if (target == null || !target.m_6084_()) {
            target = findNearestEnemy(32.0D);
            if (target != null) this.m_6710_(target);
        }

        if (target != null) {
            double d = this.m_20270_(target);

            // 控制斩只在较近距离才发动。
            if (d <= Config.undyneSlashTriggerRadius()
                    && greenTicks <= 0 && slashCooldown <= 0) {
                // slashCooldown keeps counting down during the 20-call charge, so at 100 the next
                // charge can start 100 calls after this one, which is 80 calls after the slash
                // lands.
                greenTicks = 20;
                slashCooldown = isUndying() ? 50 : 100;
                this.m_5496_(SoundEvents.f_11894_, 1.0F, 1.6F);
            }

            if (volleyCooldown <= 0) {
                castVolley(target);
                // For example, an interval of 60 becomes 30 while undying, and an interval of 15
                // becomes max(10, 7) = 10.
                volleyCooldown = isUndying()
                        ? Math.max(10, Config.undyneVolleyIntervalTicks() / 2)
                        : Config.undyneVolleyIntervalTicks();
            }

            if (spikeCooldown <= 0) {
                castGroundSpikes();
                // For example, an interval of 100 becomes 50 while undying, and 30 becomes max(20,
                // 15) = 20.
                spikeCooldown = isUndying()
                        ? Math.max(20, Config.undyneGroundSpikeIntervalTicks() / 2)
                        : Config.undyneGroundSpikeIntervalTicks();
            }
        }

        // 未定时眼睛持续发光
        if (isUndying()) {
            // spawnEyeGlow skips odd f_19797_ values, so this white glow appears on every other
            // call.
            spawnEyeGlow(false);
        }
    }

    /** 未定（满血转化）回合：倒计时耗尽后再次进入死亡流程。 */
    private void tickUndying() {
        // Decrements once per call; on calls where f_19797_ is a multiple of 10, one particle is
        // placed 0.35 ahead along the look vector and 0.16 to the side.
        undyingTicks--;
        if ((this.f_19797_ % 10) == 0) {
            Vec3 look = this.m_20154_();
            Vec3 right = new Vec3(-look.f_82481_, 0.0D, look.f_82479_).m_82541_();
            Vec3 start = this.m_146892_().m_82549_(look.m_82490_(0.35D)).m_82549_(right.m_82490_(0.16D));
            ((ServerLevel) this.m_9236_()).m_8767_(ParticleTypes.f_123747_, start.f_82479_, start.f_82480_, start.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
        // beginMelt sets deathStarted, which m_8119_ checks right after this returns, so no attack
        // runs on the same call.
        if (undyingTicks <= 0) {
            // 未定回合耗尽，进入秘密消融
            beginMelt(true);
        }
    }

    /** 眼部绿光/白光粒子。 */
    private void spawnEyeGlow(boolean green) {
        // Halves the particle rate by returning whenever f_19797_ is odd.
        if ((this.f_19797_ % 2) != 0) return;
        Vec3 look = this.m_20154_();
        Vec3 right = new Vec3(-look.f_82481_, 0.0D, look.f_82479_).m_82541_();
        // The right vector is the look vector turned in the horizontal plane, (-z, 0, x), so the
        // glow sits 0.28 ahead and 0.14 to the side; green emits three particles with a small
        // spread, white emits one.
        Vec3 start = this.m_146892_().m_82549_(look.m_82490_(0.28D)).m_82549_(right.m_82490_(0.14D));
        ((ServerLevel) this.m_9236_()).m_8767_(green ? ParticleTypes.f_123748_ : ParticleTypes.f_123747_,
                start.f_82479_, start.f_82480_, start.f_82481_, green ? 3 : 1, 0.05D, 0.05D, 0.05D, 0.0D);
    }

    private void ensureSpearEquipped() {
        ItemStack held = this.m_21205_();
        // Either spear counts as equipped; only when neither is held is a new one made, of the
        // type that matches isUndying at that moment.
        if (!held.m_150930_(ModItems.UNDYNE_SPEAR.get()) && !held.m_150930_(ModItems.DETERMINATION_SPEAR.get())) {
            ItemStack spear = new ItemStack(isUndying()
                    ? ModItems.DETERMINATION_SPEAR.get()
                    : ModItems.UNDYNE_SPEAR.get());
            this.m_8061_(EquipmentSlot.MAINHAND, spear);
            this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        }
    }

    @Nullable
    private LivingEntity findNearestEnemy(double range) {
        // The search box is grown by range on every side, so it is a cube; among the matches the
        // smallest m_20280_ value wins, the first one on a tie, and an empty list gives null.
        List<LivingEntity> list = this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(range), this::isEnemy);
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (LivingEntity le : list) {
            double d = this.m_20280_(le);
            if (d < bestDist) {
                bestDist = d;
                best = le;
            }
        }
        return best;
    }

    private boolean isEnemy(LivingEntity le) {
        // Only Player and FriskEntity can pass; a player must also fail both the m_7500_ and
        // m_5833_ checks, and other UndyneEntity instances are never enemies.
        if (le == this || !le.m_6084_() || le.m_5833_()) return false;
        if (le instanceof UndyneEntity) return false;
        if (le instanceof Player p) return !p.m_7500_() && !p.m_5833_();
        if (le instanceof FriskEntity) return true;
        return false;
    }

    // ===== 旋转矛阵：围自己生成一圈，蓄力后射向目标 =====
    private void castVolley(LivingEntity target) {
        ServerLevel level = (ServerLevel) this.m_9236_();
        // The count doubles while undying; a count of zero or less spawns no spears, and the
        // division by count only runs inside the loop.
        int count = Config.undyneVolleyCount() * (isUndying() ? 2 : 1);
        int charge = Config.undyneVolleyChargeTicks();

        Vec3 origin = this.m_20182_();
        for (int i = 0; i < count; i++) {
            // Spears are spread evenly around a circle, with radius cycling 2.2, 2.55, 2.9 and
            // height rising in five steps of 0.35; with 8 spears, spear 4 sits at 180 degrees,
            // radius 2.55 and height 0.8 + 1.4 = 2.2.
            double angle = (Math.PI * 2.0D / count) * i;
            double radius = 2.2D + (i % 3) * 0.35D;
            double x = origin.f_82479_ + Math.cos(angle) * radius;
            double z = origin.f_82481_ + Math.sin(angle) * radius;
            double y = origin.f_82480_ + 0.8D + (i % 5) * 0.35D;

            UndyneSpearEntity spear = new UndyneSpearEntity(level, this, UndyneSpearEntity.VARIANT_UNDYNE);
            spear.setMode(UndyneSpearEntity.MODE_SUMMON);
            spear.m_6034_(x, y, z);
            spear.setThrowDamage(Config.undyneSpearDamage());
            spear.setDelayTicks(charge);
            spear.setTargetUuid(target.m_20148_());
            level.m_7967_(spear);
        }
        level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_12520_, SoundSource.HOSTILE, 1.0F, 1.2F);
    }

    // ===== 角色招式①：地刺 =====
    private void castGroundSpikes() {
        ServerLevel level = (ServerLevel) this.m_9236_();
        // Enemies are taken in the order the level query returns them, not by distance, until the
        // configured count is reached; each spike spawns 0.05 above the target's feet after the
        // warning delay.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(24.0D), this::isEnemy);
        int count = Config.undyneGroundSpikeCount() * (isUndying() ? 2 : 1);
        int spawned = 0;

        for (LivingEntity target : targets) {
            if (spawned >= count) break;
            UndyneSpearEntity spear = new UndyneSpearEntity(level, this, UndyneSpearEntity.VARIANT_RING);
            spear.setMode(UndyneSpearEntity.MODE_RING);
            spear.m_6034_(target.m_20185_(), target.m_20186_() + 0.05D, target.m_20189_());
            spear.setDelayTicks(Config.undyneGroundSpikeWarnTicks());
            spear.setThrowDamage(Config.undyneGroundSpikeDamage());
            level.m_7967_(spear);
            spawned++;
        }
    }

    // ===== 角色招式②：控制斩 =====
    private void performSlash() {
        if (!(this.m_9236_() instanceof ServerLevel level)) return;

        Vec3 look = this.m_20154_();
        Vec3 forward = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
        // If the look is almost vertical its horizontal part has nearly no length, so +Z is used
        // to keep normalising meaningful.
        if (forward.m_82556_() < 1.0E-4D) forward = new Vec3(0.0D, 0.0D, 1.0D);
        forward = forward.m_82541_();
        Vec3 right = new Vec3(-forward.f_82481_, 0.0D, forward.f_82479_).m_82541_();

        // 预计算有向矩形命中区的 AABB
        Vec3 center = this.m_20182_().m_82549_(forward.m_82490_(1.5D));
        Vec3 nl = this.m_20182_().m_82549_(right.m_82490_(-1.0D));
        Vec3 nr = this.m_20182_().m_82549_(right.m_82490_(1.0D));
        Vec3 fl = this.m_20182_().m_82549_(forward.m_82490_(3.0D)).m_82549_(right.m_82490_(-1.0D));
        Vec3 fr = this.m_20182_().m_82549_(forward.m_82490_(3.0D)).m_82549_(right.m_82490_(1.0D));
        // The box encloses the rectangle's four corners; facing +X the corners give x from 0 to 3
        // and z from -1 to 1, while a diagonal facing gives a larger box than the rectangle.
        double minX = Math.min(Math.min(nl.f_82479_, nr.f_82479_), Math.min(fl.f_82479_, fr.f_82479_));
        double maxX = Math.max(Math.max(nl.f_82479_, nr.f_82479_), Math.max(fl.f_82479_, fr.f_82479_));
        double minZ = Math.min(Math.min(nl.f_82481_, nr.f_82481_), Math.min(fl.f_82481_, fr.f_82481_));
        double maxZ = Math.max(Math.max(nl.f_82481_, nr.f_82481_), Math.max(fl.f_82481_, fr.f_82481_));
        AABB aabb = new AABB(minX, this.m_20186_() - 0.5D, minZ, maxX, this.m_20186_() + 2.5D, maxZ);

        for (int i = 0; i < 16; i++) {
            // Sixteen puffs run from 0.5 to 3.5 ahead, since t goes from 0 to 1 in steps of 1/15.
            double t = i / 15.0D;
            Vec3 p = this.m_20182_().m_82549_(forward.m_82490_(0.5D + t * 3.0D));
            level.m_8767_(ParticleTypes.f_123748_, p.f_82479_, this.m_20186_() + 1.0D, p.f_82481_,
                    3, 0.5D, 0.4D, 0.5D, 0.02D);
        }
        level.m_8767_(ParticleTypes.f_123766_, center.f_82479_, this.m_20186_() + 1.0D, center.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_12317_, SoundSource.HOSTILE, 1.2F, 0.7F);

        DamageSource src = this.m_269291_().m_269333_(this);
        for (LivingEntity target : level.m_6443_(LivingEntity.class, aabb, this::isEnemy)) {
            // Every entity in the box that passes isEnemy takes slash damage, gets the three
            // effects for controlTicks, and is then ringed by control spears.
            target.m_6469_(src, Config.undyneSlashDamage());
            // 控制斩：短时强力负面效果，并清除水平速度
            int controlTicks = Config.undyneSlashControlTicks();
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, controlTicks, 6, false, true, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, controlTicks, 4, false, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, controlTicks, 1, false, false, false));
            target.m_20334_(0.0D, target.m_20184_().f_82480_, 0.0D);
            spawnControlSpears(level, target);
        }
    }

    /** 在目标四周各放一支无伤害的“控制矛”。 */
    private void spawnControlSpears(ServerLevel level, LivingEntity target) {
        // The four spears sit 1.3 away from the target on each side along x and z, 0.1 above its
        // feet, with zero throw damage.
        double[][] offs = {{1.3D, 0.0D}, {-1.3D, 0.0D}, {0.0D, 1.3D}, {0.0D, -1.3D}};
        for (double[] o : offs) {
            UndyneSpearEntity s = new UndyneSpearEntity(level, this, UndyneSpearEntity.VARIANT_BULLET);
            s.setMode(UndyneSpearEntity.MODE_TRAP);
            s.m_6034_(target.m_20185_() + o[0], target.m_20186_() + 0.1D, target.m_20189_() + o[1]);
            s.setThrowDamage(0.0F);
            level.m_7967_(s);
        }
    }

    // ===== 死亡：概率转化为“未定”，否则进入死亡流程 =====
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.isUndying() || deathStarted) {
            return false; // 未定/死亡流程中一切攻击无效，免疫
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6667_(DamageSource source) {
        // When f_46443_ is true only the superclass handling runs; all the branching below happens
        // on the other side.
        if (this.m_9236_().f_46443_) {
            super.m_6667_(source);
            return;
        }
        if (deathStarted) {
            return; // 死亡流程中忽略后续致死伤害
        }

        // During the undying round, lethal damage only refills health; the round ends only when
        // tickUndying's timer runs out.
        if (this.isUndying()) {
            // 未定（满血转化）回合：满血恢复，回合耗尽后再次进入死亡流程。
            this.m_21153_(this.m_21233_());
            return;
        }

        // The transform check comes before any death state is set, so a transformed entity never
        // reaches the superclass call below.
        if (shouldTransform(source)) {
            becomeUndying();
            return;
        }

        // 开始死亡流程：站立缓冲后消融
        deathStarted = true;
        // Normal death handling runs first (death event, experience, loot and kill credit). The
        // entity then stays in the world with health 1 and is removed in finishDeath.
        super.m_6667_(source);
        this.m_21557_(true);
        this.m_6710_(null);
        this.m_6593_(null);
        this.m_21153_(1.0F);
        // A delay of zero or less goes straight to beginMelt; otherwise tickDeathSequence counts
        // the delay down first.
        deathDelay = Config.undyneDeathDelayTicks();
        meltDuration = Config.undyneMeltTicks();
        meltTicks = 0;
        lineIndex = 0;
        secretMelt = false;
        setMelting(false);
        if (deathDelay <= 0) {
            beginMelt(false);
        }
    }

    /** 判定是否触发未定转化；击杀者 LV 达到阈值时使用更高的概率。 */
    private boolean shouldTransform(DamageSource source) {
        // The threshold swaps in the higher chance instead of adding to it; a chance of zero or
        // less returns false before any roll.
        int chance = Config.undyneUndyingChancePercent();
        LivingEntity killer = resolveKiller(source);
        if (killer != null) {
            int lv;
            if (killer instanceof ServerPlayer sp) {
                lv = LoveSystem.getLevel(sp);
            } else {
                lv = LoveSystem.mobLevel(killer);
            }
            if (lv >= Config.undyneUndyingLvThreshold()) {
                chance = Config.undyneUndyingLvChancePercent();
            }
        }
        return chance > 0 && this.f_19796_.m_188503_(100) < chance;
    }

    @Nullable
    private static LivingEntity resolveKiller(DamageSource source) {
        // Prefers a living m_7639_ entity, then the living m_19749_ owner of a direct Projectile;
        // anything else gives null, and shouldTransform keeps the base chance.
        Entity ent = source.m_7639_();
        if (ent instanceof LivingEntity le) return le;
        Entity direct = source.m_7640_();
        if (direct instanceof Projectile p && p.m_19749_() instanceof LivingEntity owner) return owner;
        return null;
    }

    private void becomeUndying() {
        // Clears the death state, restores full health and starts a timed round of
        // Config.undyneUndyingDurationTicks.
        deathStarted = false;
        deathDelay = 0;
        meltTicks = 0;
        setUndying(true);
        setMelting(false);
        this.m_21557_(false);
        this.m_21153_(this.m_21233_());
        // 未定形态升级数值（直接改基础值）
        if (this.m_21051_(Attributes.f_22281_) != null) {
            this.m_21051_(Attributes.f_22281_).m_22100_(Config.undyneUndyingAttack());
        }
        if (this.m_21051_(Attributes.f_22284_) != null) {
            this.m_21051_(Attributes.f_22284_).m_22100_(Config.undyneUndyingArmor());
        }
        this.undyingTicks = Config.undyneUndyingDurationTicks();
        this.m_6593_(Component.m_237115_("entity.determination_extractor_addon_1792152400.undyne_undying")
                .m_130940_(ChatFormatting.WHITE));
        this.m_20340_(false);
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_12563_, SoundSource.HOSTILE, 2.0F, 1.4F);
        say(Component.m_237115_("message.determination_extractor_addon.undyne_undying_taunt")
                .m_130940_(ChatFormatting.WHITE));
        // Runs after setUndying(true), so a missing spear is replaced by the determination
        // variant.
        ensureSpearEquipped();
    }

    private void beginMelt(boolean secret) {
        deathStarted = true;
        secretMelt = secret;
        // A secret melt keeps DATA_UNDYING true, so the undying state shows during it; a normal
        // melt clears it.
        setUndying(secret);
        setMelting(true);
        this.m_21557_(true);
        this.m_6710_(null);
        this.m_21153_(1.0F);
        deathDelay = 0;
        meltTicks = 0;
        // For example, a configured 50 gives 200 for a secret melt, and the line at 200 is still
        // spoken because the line check runs before the finish check.
        meltDuration = Config.undyneMeltTicks() * (secret ? 4 : 1); // 秘密消融持续四倍时长
        lineIndex = 0;
    }

    private void tickDeathSequence() {
        ServerLevel level = (ServerLevel) this.m_9236_();

        // During the delay meltTicks does not advance; the return keeps melt particles and lines
        // from starting until beginMelt runs.
        if (deathDelay > 0) {
            deathDelay--;
            // 死亡缓冲期仍站立，淌泪
            level.m_8767_(ParticleTypes.f_123762_,
                    this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 3, 0.4D, 0.6D, 0.4D, 0.01D);
            if (deathDelay <= 0) {
                beginMelt(false);
            }
            return;
        }

        meltTicks++;

        // 熔解粒子
        level.m_8767_(secretMelt ? ParticleTypes.f_175830_ : ParticleTypes.f_123756_,
                this.m_20185_(), this.m_20186_() + 0.6D, this.m_20189_(), 5, 0.45D, 0.6D, 0.45D, 0.02D);
        level.m_8767_(ParticleTypes.f_123762_,
                this.m_20185_(), this.m_20186_() + 1.2D, this.m_20189_(), 3, 0.4D, 0.5D, 0.4D, 0.01D);

        // 逐句台词（每 60 tick 一句）
        if (secretMelt && lineIndex < 4) {
            // Only one line can trigger per call, and lineIndex stops at 4, so each of the four
            // keys is spoken at most once.
            int trigger = 20 + lineIndex * LINE_INTERVAL;
            if (meltTicks >= trigger) {
                say(Component.m_237115_("message.determination_extractor_addon.undyne_melt_line"
                        + (lineIndex + 1)).m_130940_(ChatFormatting.GRAY));
                lineIndex++;
            }
        }

        if (meltTicks >= meltDuration) {
            finishDeath();
        }
    }

    private void finishDeath() {
        // The spear dropped depends only on secretMelt; m_146870_ runs whether or not the level is
        // a ServerLevel.
        if (this.m_9236_() instanceof ServerLevel level) {
            // 掉落对应形态的矛
            ItemStack drop = new ItemStack(secretMelt
                    ? ModItems.DETERMINATION_SPEAR.get()
                    : ModItems.UNDYNE_SPEAR.get());
            this.m_19983_(drop);

            level.m_8767_(ParticleTypes.f_123813_,
                    this.m_20185_(), this.m_20186_() + 0.8D, this.m_20189_(), 4, 0.5D, 0.4D, 0.5D, 0.0D);
            level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_12556_, SoundSource.HOSTILE, 1.2F, 1.3F);
        }
        this.m_146870_();
    }

    /** 对 40 格内所有玩家广播一行台词。 */
    private void say(Component msg) {
        if (!(this.m_9236_() instanceof ServerLevel level)) return;
        // The bound 1600 equals 40 × 40.
        for (ServerPlayer p : level.m_8795_(sp -> sp.m_20280_(this) < 1600.0D)) {
            p.m_213846_(msg);
        }
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    public boolean m_6072_() {
        return false;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12323_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12322_;
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return null;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("addon_undyne_undying", this.isUndying());
        tag.m_128379_("addon_undyne_death_started", this.deathStarted);
        tag.m_128379_("addon_undyne_secret_melt", this.secretMelt);
        tag.m_128405_("addon_undyne_death_delay", this.deathDelay);
        tag.m_128405_("addon_undyne_melt_ticks", this.meltTicks);
        tag.m_128405_("addon_undyne_melt_duration", this.meltDuration);
        tag.m_128405_("addon_undyne_line_index", this.lineIndex);
        tag.m_128405_("addon_undyne_undying_ticks", this.undyingTicks);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        boolean undying = tag.m_128471_("addon_undyne_undying");
        this.setUndying(undying);
        this.deathStarted = tag.m_128471_("addon_undyne_death_started");
        this.secretMelt = tag.m_128471_("addon_undyne_secret_melt");
        this.deathDelay = tag.m_128451_("addon_undyne_death_delay");
        this.meltTicks = tag.m_128451_("addon_undyne_melt_ticks");
        this.meltDuration = tag.m_128451_("addon_undyne_melt_duration");
        this.lineIndex = tag.m_128451_("addon_undyne_line_index");
        this.undyingTicks = tag.m_128451_("addon_undyne_undying_ticks");
        // For example, a save made with deathDelay 15 reloads as not melting and finishes the
        // countdown, while a save made mid-melt reloads as melting.
        this.setMelting(this.deathStarted && this.deathDelay <= 0);
        // 未定形态需还原升级数值
        if (undying) {
            // The undying attack and armor come from the current Config values, not the saved
            // ones.
            if (this.m_21051_(Attributes.f_22281_) != null) {
                this.m_21051_(Attributes.f_22281_).m_22100_(Config.undyneUndyingAttack());
            }
            if (this.m_21051_(Attributes.f_22284_) != null) {
                this.m_21051_(Attributes.f_22284_).m_22100_(Config.undyneUndyingArmor());
            }
        }
    }

    @Override
    public boolean m_7307_(Entity other) {
        // Every UndyneEntity counts as allied, on top of whatever the superclass allows.
        return other instanceof UndyneEntity || super.m_7307_(other);
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }
}
