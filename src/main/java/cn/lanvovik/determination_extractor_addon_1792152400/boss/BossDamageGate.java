/*
 * Decides the most damage one hit may deal to the mod's bosses. isModBoss picks which entity types
 * are capped, capFor chooses the cap for a target and attacker, clamp applies it, and willCap
 * reports whether clamp would cut a given amount.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.boss;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.AsgoreGodManager;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.UndyneEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.flower.FlowerConfig;
import cn.lanvovik.determination_extractor_addon_1792152400.flower.SixSoulFlowerEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.AsgoreEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.CharaBossEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.FriskEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.PapyrusEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.PinkEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.SansBossEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.TorielEntity;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class BossDamageGate {
    private BossDamageGate() {}

    public static boolean isModBoss(@Nullable LivingEntity entity) {
        return entity instanceof AsgoreEntity
            || entity instanceof SansBossEntity
            || entity instanceof PinkEntity
            || entity instanceof CharaBossEntity
            || entity instanceof FriskEntity
            || entity instanceof TorielEntity
            || entity instanceof PapyrusEntity
            || entity instanceof UndyneEntity
            || entity instanceof SixSoulFlowerEntity;
    }

    /**
     * Float.MAX_VALUE means no cap. Non-boss targets and, when config allows, god Asgore attackers
     * are exempt first. After that the flower uses its own config, Asgore a fixed cap set by
     * isSixSoul, and every other boss the shared config cap, where 0 or below turns the cap off.
     */
    public static float capFor(@Nullable LivingEntity target, @Nullable Entity attacker) {
        if (target == null || !isModBoss(target)) return Float.MAX_VALUE;
        if (attacker != null && Config.bossGodDamagePierce() && AsgoreGodManager.isGod(attacker)) {
            return Float.MAX_VALUE;
        }
        if (target instanceof SixSoulFlowerEntity) {
            double cap = FlowerConfig.maxDamagePerHit();
            return cap <= 0 ? Float.MAX_VALUE : (float) cap;
        }
        if (target instanceof AsgoreEntity asgore) {
            return asgore.isSixSoul() ? 100000f : 4000f;
        }
        double cap = Config.bossDamageCap();
        return cap <= 0 ? Float.MAX_VALUE : (float) cap;
    }

    public static float clamp(@Nullable LivingEntity target, float amount, @Nullable Entity attacker) {
        // Zero and negative amounts pass through unchanged; for example, a hit of 5000 on an
        // Asgore for whom isSixSoul is false becomes 4000.
        if (amount <= 0) return amount;
        float cap = capFor(target, attacker);
        return amount > cap ? cap : amount;
    }

    public static boolean willCap(@Nullable LivingEntity target, float amount, @Nullable Entity attacker) {
        // True only when a positive amount would actually be reduced.
        return amount > 0 && clamp(target, amount, attacker) < amount;
    }
}
