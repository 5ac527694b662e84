// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.entity;

import cn.lanvovik.determination_extractor_mod_1789827457.config.ModConfig;
import cn.lanvovik.determination_extractor_mod_1789827457.effect.ModEffects;
import cn.lanvovik.determination_extractor_mod_1789827457.item.JudgmentEyeItem;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * Sans, a boss (a plain monster). He chases his target; within MELEE_RANGE he strikes every
 * ATTACK_INTERVAL ticks, and within EYE_RANGE he spends EYE_COST stamina on his eye (true damage
 * and KR) every EYE_INTERVAL ticks. Stamina comes back by 1 a tick up to ModConfig's
 * "sans.staminaMax" (more stamina than that is kept, not cut). A spared Sans ("dex_sparing") stops.
 */
public class SansBossEntity extends Monster {
    public static final double MELEE_RANGE = 3.0;
    public static final double EYE_RANGE = 12.0;
    public static final int ATTACK_INTERVAL = 20;
    public static final int EYE_INTERVAL = 60;
    public static final float EYE_COST = 30.0F;
    private float stamina;
    private int attackCooldown;
    private int eyeCooldown;

    public SansBossEntity(EntityType<? extends SansBossEntity> type, Level level) {
        super(type, level);
        this.stamina = ModConfig.sansStaminaMax();
    }

    /** Its default attributes. */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 300.0).m_22268_(Attributes.f_22281_, 6.0)
                .m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22277_, 48.0);
    }

    /** aiStep */
    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!m_9236_().f_46443_ && m_6084_()) {
            if (stamina < ModConfig.sansStaminaMax()) stamina = Math.min(ModConfig.sansStaminaMax(), stamina + 1.0F);
            if (attackCooldown > 0) attackCooldown--;
            if (eyeCooldown > 0) eyeCooldown--;
            LivingEntity target = m_5448_();
            if (target != null && target.m_6084_() && !m_21525_() && !getPersistentData().m_128471_("dex_sparing")) {
                double dist = m_20270_(target);
                m_21573_().m_5624_(target, 1.0);
                if (dist <= MELEE_RANGE && attackCooldown <= 0) {
                    m_7327_(target);
                    attackCooldown = ATTACK_INTERVAL;
                } else if (dist <= EYE_RANGE && eyeCooldown <= 0 && stamina >= EYE_COST) {
                    stamina -= EYE_COST;
                    applyEyeEffect(target);
                    eyeCooldown = EYE_INTERVAL;
                }
            }
        }
    }

    /** doHurtTarget: the blow, then a true-damage hit and a percent true-damage hit. */
    @Override
    public boolean m_7327_(Entity target) {
        boolean hit = super.m_7327_(target);
        if (hit && target instanceof LivingEntity living) {
            CombatHelper.applyTrueDamage(living, 1.0F, this);
            CombatHelper.applyTrueDamage(living, JudgmentEyeItem.percentDamage(living), this);
        }
        return hit;
    }

    /** The eye: a true-damage hit, a percent true-damage hit, and KR from Sans. */
    public void applyEyeEffect(LivingEntity target) {
        CombatHelper.applyTrueDamage(target, 2.0F, this);
        CombatHelper.applyTrueDamage(target, JudgmentEyeItem.percentDamage(target), this);
        target.m_147207_(new MobEffectInstance(ModEffects.KR.get(), JudgmentEyeItem.krDurationTicks(target)), this);
    }

    /** addAdditionalSaveData */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("Stamina", stamina);
    }

    /** readAdditionalSaveData */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("Stamina")) stamina = tag.m_128457_("Stamina");
    }
}
