// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.entity;

import cn.lanvovik.determination_extractor_mod_1789827457.effect.ModEffects;
import cn.lanvovik.determination_extractor_mod_1789827457.util.BossBarManager;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Asgore, a boss (a plain monster) with a red boss bar. He chases his target: within 6 blocks he
 * strikes every attackInterval() ticks; within 8 he flashes his eyes every eyeCooldownTicks(),
 * and FLASH_WINDUP ticks later everyone marked within 12 blocks is hit; below half health he drags
 * the players within HELL_DRAG_RANGE to him every HELL_DRAG_INTERVAL ticks.
 * Forms: six-soul (stronger; dies normally), calmed (a blow that would kill a normal Asgore leaves
 * him kneeling at 1 health instead: onFatalBlow; the next one kills), friend (spared:
 * "dex_sparing"), broken (his code deconstructed). His death lasts DEATH_ANIM_TICKS.
 */
public class AsgoreEntity extends Monster {
    public static final int FLASH_WINDUP = 10;
    public static final int HELL_DRAG_INTERVAL = 300;
    public static final double HELL_DRAG_RANGE = 16.0;
    public static final int DEATH_ANIM_TICKS = 160;
    private int animTicks;
    @Nullable
    private ServerBossEvent bossBar;
    private boolean sixSoul;
    private boolean calmed;
    private int attackCooldown;
    private int eyeCooldown;
    private int hellDragCooldown;
    private int flashTicks;
    private final List<UUID> flashTargets = new ArrayList<>();

    public AsgoreEntity(EntityType<? extends AsgoreEntity> type, Level level) {
        super(type, level);
    }

    /** Its default attributes. */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 1000.0).m_22268_(Attributes.f_22281_, 15.0)
                .m_22268_(Attributes.f_22284_, 10.0).m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22277_, 48.0).m_22268_(Attributes.f_22278_, 1.0);
    }

    // ---- forms ----

    /** Whether he holds the six human souls. */
    public boolean isSixSoul() {
        return sixSoul;
    }

    /** Gives him the six souls, or takes them. */
    public void setSixSoul(boolean six) {
        this.sixSoul = six;
    }

    /** Whether his code was deconstructed ("dex_asgore_broken", or the Asgore Broken effect). */
    public boolean isBroken() {
        return getPersistentData().m_128471_("dex_asgore_broken") || m_21023_(ModEffects.ASGORE_BROKEN.get());
    }

    /** Whether he was spared and turned friend. */
    public boolean isFriendForm() {
        return getPersistentData().m_128471_("dex_sparing");
    }

    /** Whether he kneels after a fatal blow. */
    public boolean isCalmed() {
        return calmed;
    }

    /** A blow that would have killed him: he kneels at 1 health and stops fighting. */
    public void onFatalBlow(@Nullable DamageSource source) {
        calmed = true;
        if (m_21223_() < 1.0F) m_21153_(1.0F);
        m_6710_(null);
        m_21573_().m_26573_();
        flashTicks = 0;
        flashTargets.clear();
    }

    // ---- ticking ----

    /** aiStep: the boss bar, then (while fighting) combat and the eye flashes. */
    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_9236_() instanceof ServerLevel level && m_6084_()) {
            if (bossBar == null) bossBar = BossBarManager.create(this, BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.NOTCHED_10);
            if (isFriendForm()) BossBarManager.clear(bossBar);
            else BossBarManager.tick(bossBar, level, this, m_21223_() / m_21233_(), 64);
            if (!calmed && !isFriendForm() && !isBroken() && !m_21525_()) {
                combat(level);
                tickFlashes(level);
            }
        }
    }

    private void combat(ServerLevel level) {
        if (attackCooldown > 0) attackCooldown--;
        if (eyeCooldown > 0) eyeCooldown--;
        if (hellDragCooldown > 0) hellDragCooldown--;
        LivingEntity target = m_5448_();
        if (target != null && target.m_6084_()) {
            double dist = m_20270_(target);
            m_21573_().m_5624_(target, 1.0);
            if (dist <= 6.0 && attackCooldown <= 0) {
                m_7327_(target);
                attackCooldown = attackInterval();
            }
            if (dist <= 8.0 && eyeCooldown <= 0 && flashTicks <= 0) {
                beginEyeFlash(level);
                eyeCooldown = eyeCooldownTicks();
            }
            if (m_21223_() < m_21233_() / 2.0F && hellDragCooldown <= 0) {
                beginHellDrag(level);
                hellDragCooldown = HELL_DRAG_INTERVAL;
            }
        }
    }

    /** Ticks between two strikes. */
    public int attackInterval() {
        return sixSoul ? 20 : 40;
    }

    /** Ticks between two eye flashes. */
    public int eyeCooldownTicks() {
        return sixSoul ? 60 : 100;
    }

    /** His eyes flash: the target and the players within 12 blocks are marked. */
    public void beginEyeFlash(ServerLevel level) {
        flashTargets.clear();
        for (LivingEntity e : level.m_6443_(LivingEntity.class, m_20191_().m_82400_(12.0), e -> e != this && e.m_6084_())) {
            boolean player = e instanceof Player p && !p.m_7500_() && !p.m_5833_();
            if ((player || e == m_5448_()) && m_20270_(e) <= 12.0) flashTargets.add(e.m_20148_());
        }
        flashTicks = flashTargets.isEmpty() ? 0 : FLASH_WINDUP;
    }

    /** When the flash's wind-up ends, each one marked and still within 12 blocks is hit. */
    public void tickFlashes(ServerLevel level) {
        if (flashTicks > 0 && --flashTicks == 0) {
            float damage = (float) (m_21133_(Attributes.f_22281_) * 1.5);
            for (UUID id : new ArrayList<>(flashTargets)) {
                if (level.m_8791_(id) instanceof LivingEntity e && e.m_6084_() && m_20270_(e) <= 12.0) {
                    e.m_6469_(m_269291_().m_269333_(this), damage);
                }
            }
            flashTargets.clear();
        }
    }

    /** Drags the players within HELL_DRAG_RANGE to him and slows them. */
    public void beginHellDrag(ServerLevel level) {
        for (Player p : level.m_6443_(Player.class, m_20191_().m_82400_(HELL_DRAG_RANGE), p -> p.m_6084_() && !p.m_7500_() && !p.m_5833_())) {
            Vec3 pull = m_20182_().m_82546_(p.m_20182_());
            if (pull.m_82556_() > 1.0E-4) p.m_20256_(pull.m_82541_().m_82490_(1.2));
            p.f_19864_ = true;
            p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));
        }
    }

    // ---- damage and death ----

    /** hurt: a friend takes no damage; otherwise as any monster. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return !isFriendForm() && super.m_6469_(source, amount);
    }

    /** die: a normal (not six-soul) Asgore's first death is a fatal blow instead; a forced kill is a death. */
    @Override
    public void m_6667_(DamageSource source) {
        if (!m_9236_().f_46443_ && !sixSoul && !calmed && !isFriendForm() && !"dex_kill".equals(source.m_19385_())) {
            m_21153_(1.0F);
            onFatalBlow(source);
        } else {
            super.m_6667_(source);
        }
    }

    /** tickDeath: the death lasts DEATH_ANIM_TICKS, then he is gone. */
    @Override
    protected void m_6153_() {
        animTicks++;
        f_20919_ = Math.min(20, animTicks);
        if (animTicks >= DEATH_ANIM_TICKS && !m_9236_().f_46443_ && !m_213877_()) m_142687_(RemovalReason.KILLED);
    }

    /** remove: the boss bar goes with him. */
    @Override
    public void m_142687_(RemovalReason reason) {
        if (bossBar != null) BossBarManager.clear(bossBar);
        super.m_142687_(reason);
    }

    /** addAdditionalSaveData */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("SixSoul", sixSoul);
        tag.m_128379_("Calmed", calmed);
    }

    /** readAdditionalSaveData */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        sixSoul = tag.m_128471_("SixSoul");
        calmed = tag.m_128471_("Calmed");
    }
}
