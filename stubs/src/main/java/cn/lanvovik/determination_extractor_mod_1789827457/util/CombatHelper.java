// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.util;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import javax.annotation.Nullable;

/**
 * Damage that goes past armour and hurt events: it lowers health directly (so it may be dealt from
 * inside a hurt handler without posting a second LivingHurtEvent), and at zero health the target
 * dies (die, which posts LivingDeathEvent) from a source crediting the given entity.
 */
public final class CombatHelper {
    private CombatHelper() {
    }

    /** True damage, credited to the source (may be null). */
    public static void applyTrueDamage(LivingEntity target, float amount, @Nullable Entity source) {
        deal(target, amount, new DamageSource("dex_true_damage", source, source, true), source);
    }

    /** True damage with no one credited. */
    public static void applyTrueDamage(LivingEntity target, float amount) {
        applyTrueDamage(target, amount, null);
    }

    /** Armour-bypassing damage, credited to the source. */
    public static void applyBypassingDamage(LivingEntity target, float amount, @Nullable Entity source) {
        deal(target, amount, new DamageSource("dex_bypassing_damage", source, source, true), source);
    }

    /** Piercing damage: as true damage, dying from the given source (or one crediting the entity). */
    public static void applyPiercingDamage(LivingEntity target, float amount, @Nullable DamageSource damageSource, @Nullable Entity source) {
        deal(target, amount, damageSource != null ? damageSource : new DamageSource("dex_piercing_damage", source, source, true), source);
    }

    /** Kills the target outright, credited to the source (may be null). */
    public static void kill(LivingEntity target, @Nullable Entity source) {
        if (target == null || target.m_9236_().f_46443_ || target.m_213877_()) return;
        if (source instanceof LivingEntity living && living != target) target.m_6703_(living);
        target.m_21153_(0.0F);
        target.m_6667_(new DamageSource("dex_kill", source, source, true));
    }

    /** Kills the target outright, credited to no one. */
    public static void kill(LivingEntity target) {
        kill(target, null);
    }

    private static void deal(LivingEntity target, float amount, DamageSource damageSource, @Nullable Entity source) {
        if (target == null || amount <= 0.0F || target.m_9236_().f_46443_ || !target.m_6084_()) return;
        if (source instanceof LivingEntity living && living != target) target.m_6703_(living);
        target.f_20916_ = 10;
        target.m_21153_(target.m_21223_() - amount);
        if (target.m_21224_()) target.m_6667_(damageSource);
    }
}
