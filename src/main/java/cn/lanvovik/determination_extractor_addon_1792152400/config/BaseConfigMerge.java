/*
 * Registers this addon's numeric settings into the main mod's config model so they show up next to
 * its own entries. merge builds an ordered list of Spec rows, one per setting: a category string,
 * a name, the Forge DoubleValue from Config, a min/max range, a step, a precision and a percent
 * flag. It then reflectively calls ModConfig.Entry's constructor for each row and adds the result
 * to three shared structures: ModConfig.ENTRIES, ModConfig.BY_CATEGORY and the map held in the
 * BY_PATH field. The merged flag makes the whole process run at most once per class load, whatever
 * the outcome.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.config;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_mod_1789827457.config.ModConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Only static state and a private constructor, so merge is the single way in and there is nothing
 * to instantiate.
 */
public final class BaseConfigMerge {

    /**
     * Guard for merge. It is set to true before any work starts, so it also stays true after a
     * failed attempt.
     */
    private static boolean merged = false;

    private BaseConfigMerge() {
    }

    /**
     * Synchronized on the class, so a second caller waits for the first to finish and then returns
     * at the guard. Without the lock, two threads could both see merged as false and register
     * every entry twice. Work is done in two phases: collecting all rows, then registering them
     * through one reflected constructor. Any Throwable from either phase is caught below and not
     * rethrown. Callers get no signal of success or failure.
     */
    public static synchronized void merge() {
        if (merged) return;
        // The flag is flipped before the try block, so an exception in reflection does not lead to
        // a retry on the next call. Later calls return immediately even if nothing was registered.
        merged = true;
        try {
            // List order is the registration order. Entries reach ENTRIES and each category list
            // in exactly the sequence of these add calls.
            List<Spec> specs = new ArrayList<>();

            // 精神疾病
            specs.add(new Spec("mental_illness", "hardStoneBonusDamage", Config.HARD_STONE_BONUS_DAMAGE, 0, 100000, 1, 0, false));
            // Arguments follow the Spec record order: category, name, DoubleValue, min, max, step,
            // precision, percent. This differs from the Entry constructor order used in the loop
            // below. Percent is true here, as it is for every row whose name ends in Percent in
            // this list.
            specs.add(new Spec("mental_illness", "moveSpeedBonusPercent", Config.MOVE_SPEED_BONUS_PERCENT, 0, 10000, 5, 0, true));
            specs.add(new Spec("mental_illness", "meleeDamageBonusPercent", Config.MELEE_DAMAGE_BONUS_PERCENT, 0, 10000, 5, 0, true));
            specs.add(new Spec("mental_illness", "dirtyBloodMadnessPunchBonus", Config.DIRTY_BLOOD_MADNESS_PUNCH_BONUS, 0, 200, 1, 0, false));

            // 疯狂
            specs.add(new Spec("mental_illness_madness", "sanityMax", Config.SANITY_MAX, 1, 100000, 10, 0, false));
            specs.add(new Spec("mental_illness_madness", "sanityDrainPerSecondInCombat", Config.SANITY_DRAIN_PER_SECOND_IN_COMBAT, 0, 10000, 1, 0, false));
            specs.add(new Spec("mental_illness_madness", "sanityRegenPerSecond", Config.SANITY_REGEN_PER_SECOND, 0, 10000, 1, 0, false));
            specs.add(new Spec("mental_illness_madness", "madnessTriggerThreshold", Config.MADNESS_TRIGGER_THRESHOLD, 0, 100000, 1, 0, false));
            // Min 1, step 0.5, precision 1. Values on the step grid run 1, 1.5, 2, 2.5 and so on
            // up to 100. Across all rows, precision is 0 where the step is a whole number and 1 or
            // 2 where it is fractional.
            specs.add(new Spec("mental_illness_madness", "madnessMoveSpeedMultiplier", Config.MADNESS_MOVE_SPEED_MULTIPLIER, 1, 100, 0.5, 1, false));
            specs.add(new Spec("mental_illness_madness", "madnessAttackRadius", Config.MADNESS_ATTACK_RADIUS, 1, 128, 1, 0, false));
            specs.add(new Spec("mental_illness_madness", "madnessDurationSeconds", Config.MADNESS_DURATION_SECONDS, 1, 3600, 1, 0, false));
            specs.add(new Spec("mental_illness_madness", "madnessAttackIntervalTicks", Config.MADNESS_ATTACK_INTERVAL_TICKS, 1, 200, 1, 0, false));
            specs.add(new Spec("mental_illness_madness", "madnessSoundLoopSeconds", Config.MADNESS_SOUND_LOOP_SECONDS, 1, 600, 1, 0, false));
            // Min 0, max 1, step 1, so only 0 and 1 lie on the step grid. The bosses and
            // permanent_god rows with the same range follow this pattern too.
            specs.add(new Spec("mental_illness_madness", "madnessBreakBlocks", Config.MADNESS_BREAK_BLOCKS, 0, 1, 1, 0, false));

            // SANS
            specs.add(new Spec("sans", "addonAuraRadius", Config.SANS_AURA_RADIUS, 1, 128, 1, 0, false));
            specs.add(new Spec("sans", "addonAuraLevelThreshold", Config.SANS_AURA_LEVEL_THRESHOLD, 1, 1000, 1, 0, false));
            specs.add(new Spec("sans", "addonPercentDamageMultiplier", Config.SANS_PERCENT_DAMAGE_MULTIPLIER, 1, 100, 0.5, 1, false));
            specs.add(new Spec("sans", "addonKrDurationMultiplier", Config.SANS_KR_DURATION_MULTIPLIER, 1, 100, 0.5, 1, false));
            specs.add(new Spec("sans", "addonStaminaMultiplier", Config.SANS_STAMINA_MULTIPLIER, 1, 100, 0.5, 1, false));
            specs.add(new Spec("sans", "addonStaminaRegenPerSecond", Config.SANS_STAMINA_REGEN_PER_SECOND, 0, 10000, 1, 0, false));
            specs.add(new Spec("sans", "addonBoneWallIntervalSeconds", Config.SANS_BONE_WALL_INTERVAL_SECONDS, 1, 3600, 1, 0, false));
            specs.add(new Spec("sans", "addonBoneWallDurationSeconds", Config.SANS_BONE_WALL_DURATION_SECONDS, 1, 600, 1, 0, false));

            // ASGORE
            specs.add(new Spec("asgore", "addonLifestealPercent", Config.ASGORE_LIFESTEAL_PERCENT, 0, 1000, 1, 0, true));
            // Min 0 with step 0.1 and precision 1: the grid is 0, 0.1, 0.2 up to 100. A multiplier
            // of 0 is inside the allowed range here, unlike the multipliers above whose min is 1.
            specs.add(new Spec("asgore", "addonMercyDamageMultiplier", Config.ASGORE_MERCY_DAMAGE_MULTIPLIER, 0, 100, 0.1, 1, false));
            specs.add(new Spec("asgore", "addonSixSoulRegenPerSecond", Config.ASGORE_SIX_SOUL_REGEN_PER_SECOND, 0, 1000000, 1, 0, false));
            specs.add(new Spec("asgore", "addonAsgoreRegenPerSecond", Config.ASGORE_REGEN_PER_SECOND, 0, 1000000, 1, 0, false));

            // 领主（bosses 类）
            specs.add(new Spec("bosses", "addonBossNegativeImmunity", Config.BOSS_NEGATIVE_IMMUNITY, 0, 1, 1, 0, false));
            specs.add(new Spec("bosses", "addonBossKillsPerHeal", Config.BOSS_KILLS_PER_HEAL, 1, 100, 1, 0, false));
            specs.add(new Spec("bosses", "addonBossRetaliation", Config.BOSS_RETALIATION, 0, 1, 1, 0, false));
            specs.add(new Spec("bosses", "addonBossHurtImmunityTicks", Config.BOSS_HURT_IMMUNITY_TICKS, 0, 2000, 1, 0, false));
            specs.add(new Spec("bosses", "addonBossEnvironmentImmunity", Config.BOSS_ENVIRONMENT_IMMUNITY, 0, 1, 1, 0, false));
            // The max of 1000000000 still fits in an int literal (int tops out at 2147483647) and
            // widens to double for the constructor.
            specs.add(new Spec("bosses", "addonBossDamageCap", Config.BOSS_DAMAGE_CAP, 0, 1000000000, 1000, 0, false));
            specs.add(new Spec("bosses", "addonBossGodDamagePierce", Config.BOSS_GOD_DAMAGE_PIERCE, 0, 1, 1, 0, false));

            // ASGORE 仪式 + 神格阿斯戈雷
            specs.add(new Spec("asgore", "addonRiteSixIntervalSeconds", Config.ASGORE_RITE_SIX_INTERVAL_SECONDS, 1, 100000, 1, 0, false));
            // These asgore rows sit in a second block, after the bosses rows. Because BY_CATEGORY
            // is keyed by the category string, they are appended to the same asgore list that
            // already holds the four rows from the earlier block, in add order.
            specs.add(new Spec("asgore", "addonRiteSevenIntervalSeconds", Config.ASGORE_RITE_SEVEN_INTERVAL_SECONDS, 1, 100000, 1, 0, false));
            specs.add(new Spec("asgore", "addonRiteSixHealPercent", Config.ASGORE_RITE_SIX_HEAL_PERCENT, 0, 100, 1, 0, true));
            specs.add(new Spec("asgore", "addonRiteSevenHealPercent", Config.ASGORE_RITE_SEVEN_HEAL_PERCENT, 0, 100, 1, 0, true));
            specs.add(new Spec("asgore", "addonRiteSixHits", Config.ASGORE_RITE_SIX_HITS, 1, 100, 1, 0, false));
            specs.add(new Spec("asgore", "addonRiteSevenHits", Config.ASGORE_RITE_SEVEN_HITS, 1, 100, 1, 0, false));
            specs.add(new Spec("asgore", "addonRiteSixMultiplier", Config.ASGORE_RITE_SIX_MULTIPLIER, 1, 100000, 1, 0, false));
            specs.add(new Spec("asgore", "addonRiteSevenMultiplier", Config.ASGORE_RITE_SEVEN_MULTIPLIER, 1, 100000, 1, 0, false));
            // The max is written as a double literal because 1000000000000 exceeds the int range
            // and would not compile as a plain integer literal. The same applies to the other 1e12
            // maxima.
            specs.add(new Spec("asgore", "addonGodHealth", Config.ASGORE_GOD_HEALTH, 1, 1000000000000.0, 1000, 0, false));
            specs.add(new Spec("asgore", "addonGodArmor", Config.ASGORE_GOD_ARMOR, 0, 1000000000000.0, 1000, 0, false));
            specs.add(new Spec("asgore", "addonGodAttack", Config.ASGORE_GOD_ATTACK, 0, 1000000000000.0, 1000, 0, false));
            specs.add(new Spec("asgore", "addonGodHurtImmunitySeconds", Config.ASGORE_GOD_HURT_IMMUNITY_SECONDS, 0, 3600, 0.5, 1, false));
            specs.add(new Spec("asgore", "addonGodDamageCap", Config.ASGORE_GOD_DAMAGE_CAP, 0, 1000000, 1, 0, false));
            specs.add(new Spec("asgore", "addonGodRegenPerSecond", Config.ASGORE_GOD_REGEN_PER_SECOND, 0, 1000000, 1, 0, false));
            specs.add(new Spec("asgore", "addonGodAttackSpeedMultiplier", Config.ASGORE_GOD_ATTACK_SPEED_MULTIPLIER, 1, 100, 0.5, 1, false));
            specs.add(new Spec("asgore", "addonGodAttackRangeMultiplier", Config.ASGORE_GOD_ATTACK_RANGE_MULTIPLIER, 1, 100, 0.5, 1, false));
            specs.add(new Spec("asgore", "addonGodLifestealPercent", Config.ASGORE_GOD_LIFESTEAL_PERCENT, 0, 10000, 1, 0, true));
            specs.add(new Spec("asgore", "addonGodUltimateIntervalSeconds", Config.ASGORE_GOD_ULTIMATE_INTERVAL_SECONDS, 1, 100000, 1, 0, false));
            specs.add(new Spec("asgore", "addonGodUltimateChargeSeconds", Config.ASGORE_GOD_ULTIMATE_CHARGE_SECONDS, 0, 3600, 0.5, 1, false));
            specs.add(new Spec("asgore", "addonGodUltimateDurationSeconds", Config.ASGORE_GOD_ULTIMATE_DURATION_SECONDS, 0, 3600, 0.5, 1, false));
            specs.add(new Spec("asgore", "addonGodUltimateRadius", Config.ASGORE_GOD_ULTIMATE_RADIUS, 1, 256, 1, 0, false));
            specs.add(new Spec("asgore", "addonGodDeathSaves", Config.ASGORE_GOD_DEATH_SAVES, 0, 1000, 1, 0, false));
            specs.add(new Spec("asgore", "addonGodDeathSaveInvulnSeconds", Config.ASGORE_GOD_DEATH_SAVE_INVULN_SECONDS, 0, 3600, 0.5, 1, false));

            // 神之矛伤害
            specs.add(new Spec("items", "addonGodSpearDamage", Config.GOD_SPEAR_DAMAGE, 1, 1000000000000.0, 1000, 0, false));

            // Pink 血量
            specs.add(new Spec("bosses", "addonPinkHealth", Config.PINK_HEALTH, 1, 100000000, 100, 0, false));

            // FFTBO
            specs.add(new Spec("items", "addonFftboChainDamagePercent", Config.FFTBO_CHAIN_DAMAGE_PERCENT, 0, 1000, 1, 0, true));
            // The items category string is shared by many unrelated blocks below, so its list in
            // BY_CATEGORY grows in the order these blocks appear. Grouping comes only from the
            // first argument, not from the constant's prefix.
            specs.add(new Spec("items", "addonFftboChainMaxBounces", Config.FFTBO_CHAIN_MAX_BOUNCES, 0, 100, 1, 0, false));
            specs.add(new Spec("items", "addonFftboChainRadius", Config.FFTBO_CHAIN_RADIUS, 1, 64, 1, 0, false));
            specs.add(new Spec("items", "addonFftboSelfDestructMultiplier", Config.FFTBO_SELF_DESTRUCT_MULTIPLIER, 0, 1000, 1, 0, false));
            specs.add(new Spec("items", "addonFftboSelfDestructRadius", Config.FFTBO_SELF_DESTRUCT_RADIUS, 1, 128, 1, 0, false));

            // 困难模式倍率
            specs.add(new Spec("items", "addonHardmodeStaminaRegenMultiplier", Config.HARDMODE_STAMINA_REGEN_MULTIPLIER, 1, 100, 0.5, 1, false));
            specs.add(new Spec("items", "addonHardmodeJudgmentPercentMultiplier", Config.HARDMODE_JUDGMENT_PERCENT_MULTIPLIER, 1, 100, 0.5, 1, false));
            specs.add(new Spec("items", "addonHardmodeKrDurationMultiplier", Config.HARDMODE_KR_DURATION_MULTIPLIER, 1, 100, 0.5, 1, false));
            specs.add(new Spec("items", "addonHardmodeHellCrushDrainIntervalMultiplier", Config.HARDMODE_HELL_CRUSH_DRAIN_INTERVAL_MULTIPLIER, 1, 100, 0.5, 1, false));
            specs.add(new Spec("items", "addonHardmodeArtifactSelfDestructMultiplier", Config.HARDMODE_ARTIFACT_SELF_DESTRUCT_MULTIPLIER, 1, 100, 0.5, 1, false));

            // 致命错误
            specs.add(new Spec("items", "addonFatalErrorDeconstructPerHit", Config.FATAL_ERROR_DECONSTRUCT_PER_HIT, 0, 1000000, 1, 0, false));
            specs.add(new Spec("items", "addonFatalErrorPlayerBonus", Config.FATAL_ERROR_PLAYER_BONUS, 0, 100000000, 100, 0, false));
            specs.add(new Spec("items", "addonFatalErrorBossBonus", Config.FATAL_ERROR_BOSS_BONUS, 0, 100000000, 100, 0, false));
            specs.add(new Spec("items", "addonFatalErrorAsgoreCode", Config.FATAL_ERROR_ASGORE_CODE, 1, 100000000, 1, 0, false));

            // 永久神格
            specs.add(new Spec("permanent_god", "addonPermanentGodActionImmunity", Config.PERMANENT_GOD_ACTION_IMMUNITY, 0, 1, 1, 0, false));
            specs.add(new Spec("permanent_god", "addonPermanentGodTpLock", Config.PERMANENT_GOD_TP_LOCK, 0, 1, 1, 0, false));

            // 错误之树
            specs.add(new Spec("items", "addonErrorTreeJudgmentMultiplier", Config.ERROR_TREE_JUDGMENT_MULTIPLIER, 1, 100, 0.5, 1, false));
            specs.add(new Spec("items", "addonErrorTreeBlasterCount", Config.ERROR_TREE_BLASTER_COUNT, 1, 500, 1, 0, false));
            specs.add(new Spec("items", "addonErrorTreeChargeSeconds", Config.ERROR_TREE_CHARGE_SECONDS, 0, 60, 0.5, 1, false));
            specs.add(new Spec("items", "addonErrorTreeWeakSeconds", Config.ERROR_TREE_WEAK_SECONDS, 1, 600, 1, 0, false));

            // 孤独
            specs.add(new Spec("items", "addonLonelyAdvancementMinutes", Config.LONELY_ADVANCEMENT_MINUTES, 1, 100000, 1, 0, false));
            // A nonzero min of 0.1 with step 0.1 gives the grid 0.1, 0.2 and so on, excluding
            // zero. The row carries precision 2 even though one decimal place would cover the
            // step.
            specs.add(new Spec("items", "addonLonelyStatMultiplier", Config.LONELY_STAT_MULTIPLIER, 0.1, 100, 0.1, 2, false));

            // 蛋奶挞
            specs.add(new Spec("items", "addonCustardTartDashSpeed", Config.CUSTARD_TART_DASH_SPEED, 0.1, 10, 0.1, 2, false));
            specs.add(new Spec("items", "addonCustardTartDashTicks", Config.CUSTARD_TART_DASH_TICKS, 1, 200, 1, 0, false));
            // Min is 10, not 1, so the lowest grab time this range allows is ten ticks.
            specs.add(new Spec("items", "addonCustardTartGrabTicks", Config.CUSTARD_TART_GRAB_TICKS, 10, 400, 1, 0, false));
            specs.add(new Spec("items", "addonCustardTartDamageMultiplier", Config.CUSTARD_TART_DAMAGE_MULTIPLIER, 0, 1000, 0.1, 2, false));
            specs.add(new Spec("items", "addonCustardTartCooldownSeconds", Config.CUSTARD_TART_COOLDOWN_SECONDS, 0, 3600, 1, 0, false));
            specs.add(new Spec("items", "addonCustardTartDeathsRequired", Config.CUSTARD_TART_DEATHS_REQUIRED, 1, 100, 1, 0, false));

            // 苏西的点子
            specs.add(new Spec("items", "addonSusieIdeaCooldownSeconds", Config.SUSIE_IDEA_COOLDOWN_SECONDS, 0, 3600, 1, 0, false));
            specs.add(new Spec("items", "addonSusieIdeaThrowSpeed", Config.SUSIE_IDEA_THROW_SPEED, 0.1, 20, 0.1, 2, false));
            specs.add(new Spec("items", "addonSusieIdeaSearchRadius", Config.SUSIE_IDEA_SEARCH_RADIUS, 1, 128, 1, 0, false));

            // TP
            specs.add(new Spec("items", "addonTpMax", Config.TP_MAX, 1, 100000, 10, 0, false));
            specs.add(new Spec("items", "addonTpGainPerTrigger", Config.TP_GAIN_PER_TRIGGER, 0, 1000, 1, 0, false));
            specs.add(new Spec("items", "addonTpProjectileRadius", Config.TP_PROJECTILE_RADIUS, 0.1, 16, 0.1, 2, false));
            specs.add(new Spec("items", "addonTpProjectileIntervalTicks", Config.TP_PROJECTILE_INTERVAL_TICKS, 1, 200, 1, 0, false));

            // 灵魂魔法
            specs.add(new Spec("items", "addonSoulMagicTpCost", Config.SOUL_MAGIC_TP_COST, 0, 100000, 1, 0, false));
            specs.add(new Spec("items", "addonSoulMagicDurationSeconds", Config.SOUL_MAGIC_DURATION_SECONDS, 1, 3600, 1, 0, false));
            specs.add(new Spec("items", "addonSoulMagicAmplifier", Config.SOUL_MAGIC_AMPLIFIER, 0, 10, 1, 0, false));

            // 终极治疗 + Lelials 治疗
            specs.add(new Spec("items", "addonUltimateHealTpCost", Config.ULTIMATE_HEAL_TP_COST, 0, 100000, 1, 0, false));
            specs.add(new Spec("items", "addonUltimateHealCooldownSeconds", Config.ULTIMATE_HEAL_COOLDOWN_SECONDS, 0, 3600, 1, 0, false));
            specs.add(new Spec("items", "addonLelialsHealIntervalSeconds", Config.LELIALS_HEAL_INTERVAL_SECONDS, 1, 3600, 1, 0, false));
            specs.add(new Spec("items", "addonLelialsHealRadius", Config.LELIALS_HEAL_RADIUS, 1, 128, 1, 0, false));

            // 克里斯·溺者
            specs.add(new Spec("items", "addonKrisDrownedSpawnChancePercent", Config.KRIS_DROWNED_SPAWN_CHANCE_PERCENT, 0, 100, 0.1, 1, true));
            specs.add(new Spec("items", "addonKrisDrownedHealth", Config.KRIS_DROWNED_HEALTH, 1, 100000000, 1, 0, false));
            specs.add(new Spec("items", "addonKrisDrownedAttack", Config.KRIS_DROWNED_ATTACK, 0, 1000000, 1, 0, false));
            specs.add(new Spec("items", "addonKrisDrownedArmor", Config.KRIS_DROWNED_ARMOR, 0, 1000000, 1, 0, false));

            // Lelials
            specs.add(new Spec("items", "addonLelialsHealth", Config.LELIALS_HEALTH, 1, 100000000, 1, 0, false));
            specs.add(new Spec("items", "addonLelialsAttack", Config.LELIALS_ATTACK, 0, 1000000, 1, 0, false));
            specs.add(new Spec("items", "addonLelialsArmor", Config.LELIALS_ARMOR, 0, 1000000, 1, 0, false));

            // 安黛因
            specs.add(new Spec("undyne", "addonUndyneHealth", Config.UNDYNE_HEALTH, 1, 100000000, 100, 0, false));
            specs.add(new Spec("undyne", "addonUndyneFishSummon", Config.UNDYNE_FISH_SUMMON, 0, 1, 1, 0, false));
            specs.add(new Spec("undyne", "addonUndyneAttack", Config.UNDYNE_ATTACK, 0, 1000000, 1, 0, false));
            specs.add(new Spec("undyne", "addonUndyneArmor", Config.UNDYNE_ARMOR, 0, 1000000, 1, 0, false));
            specs.add(new Spec("undyne", "addonUndyneSpearDamage", Config.UNDYNE_SPEAR_DAMAGE, 0, 1000000, 1, 0, false));
            specs.add(new Spec("undyne", "addonUndyneDeterminationSpearDamage", Config.UNDYNE_DETERMINATION_SPEAR_DAMAGE, 0, 1000000, 1, 0, false));
            specs.add(new Spec("undyne", "addonUndyneVolleyCount", Config.UNDYNE_VOLLEY_COUNT, 1, 100, 1, 0, false));
            specs.add(new Spec("undyne", "addonUndyneVolleyIntervalSeconds", Config.UNDYNE_VOLLEY_INTERVAL_SECONDS, 1, 600, 0.5, 1, false));
            // Same min and step as the lonely-stat row above, but precision 1 instead of 2.
            // Precision is taken from each row as written and never derived from the step.
            specs.add(new Spec("undyne", "addonUndyneVolleyChargeSeconds", Config.UNDYNE_VOLLEY_CHARGE_SECONDS, 0.1, 60, 0.1, 1, false));
            specs.add(new Spec("undyne", "addonUndyneGroundSpikeCount", Config.UNDYNE_GROUND_SPIKE_COUNT, 1, 100, 1, 0, false));
            specs.add(new Spec("undyne", "addonUndyneGroundSpikeIntervalSeconds", Config.UNDYNE_GROUND_SPIKE_INTERVAL_SECONDS, 1, 600, 0.5, 1, false));
            specs.add(new Spec("undyne", "addonUndyneGroundSpikeWarnSeconds", Config.UNDYNE_GROUND_SPIKE_WARN_SECONDS, 0.1, 60, 0.1, 1, false));
            specs.add(new Spec("undyne", "addonUndyneGroundSpikeDamage", Config.UNDYNE_GROUND_SPIKE_DAMAGE, 0, 1000000, 1, 0, false));
            specs.add(new Spec("undyne", "addonUndyneSlashTriggerRadius", Config.UNDYNE_SLASH_TRIGGER_RADIUS, 0.5, 64, 0.5, 1, false));
            specs.add(new Spec("undyne", "addonUndyneSlashDamage", Config.UNDYNE_SLASH_DAMAGE, 0, 1000000, 1, 0, false));
            specs.add(new Spec("undyne", "addonUndyneSlashControlSeconds", Config.UNDYNE_SLASH_CONTROL_SECONDS, 1, 600, 0.5, 1, false));
            specs.add(new Spec("undyne", "addonUndyneDeathDelaySeconds", Config.UNDYNE_DEATH_DELAY_SECONDS, 0, 600, 0.5, 1, false));
            specs.add(new Spec("undyne", "addonUndyneMeltSeconds", Config.UNDYNE_MELT_SECONDS, 0.1, 600, 0.1, 1, false));
            // Both undying chance rows are flagged as percent with range 0 to 100 and step 1: 101
            // grid values.
            specs.add(new Spec("undyne", "addonUndyneUndyingChancePercent", Config.UNDYNE_UNDYING_CHANCE_PERCENT, 0, 100, 1, 0, true));
            specs.add(new Spec("undyne", "addonUndyneUndyingLvChancePercent", Config.UNDYNE_UNDYING_LV_CHANCE_PERCENT, 0, 100, 1, 0, true));
            specs.add(new Spec("undyne", "addonUndyneUndyingLvThreshold", Config.UNDYNE_UNDYING_LV_THRESHOLD, 1, 1000, 1, 0, false));
            specs.add(new Spec("undyne", "addonUndyneUndyingDurationSeconds", Config.UNDYNE_UNDYING_DURATION_SECONDS, 1, 3600, 1, 0, false));
            specs.add(new Spec("undyne", "addonUndyneUndyingAttack", Config.UNDYNE_UNDYING_ATTACK, 0, 1000000, 1, 0, false));
            specs.add(new Spec("undyne", "addonUndyneUndyingArmor", Config.UNDYNE_UNDYING_ARMOR, 0, 1000000, 1, 0, false));

            // 交叉骨
            specs.add(new Spec("cross_bone", "addonGunCapacity", Config.CROSS_BONE_GUN_CAPACITY, 1, 100000, 1, 0, false));
            specs.add(new Spec("cross_bone", "addonSmallDamage", Config.CROSS_BONE_SMALL_DAMAGE, 0, 1000000, 1, 0, false));
            specs.add(new Spec("cross_bone", "addonSmallRange", Config.CROSS_BONE_SMALL_RANGE, 1, 256, 1, 0, false));
            specs.add(new Spec("cross_bone", "addonSmallCooldownTicks", Config.CROSS_BONE_SMALL_COOLDOWN_TICKS, 0, 200, 1, 0, false));
            specs.add(new Spec("cross_bone", "addonBigDamage", Config.CROSS_BONE_BIG_DAMAGE, 0, 1000000, 1, 0, false));
            specs.add(new Spec("cross_bone", "addonBigRange", Config.CROSS_BONE_BIG_RANGE, 1, 512, 1, 0, false));
            specs.add(new Spec("cross_bone", "addonBigCost", Config.CROSS_BONE_BIG_COST, 0, 100000, 1, 0, false));
            specs.add(new Spec("cross_bone", "addonBigChargeTicks", Config.CROSS_BONE_BIG_CHARGE_TICKS, 1, 400, 1, 0, false));
            specs.add(new Spec("cross_bone", "addonBigCooldownSeconds", Config.CROSS_BONE_BIG_COOLDOWN_SECONDS, 0, 3600, 0.5, 1, false));
            specs.add(new Spec("cross_bone", "addonSniperDamage", Config.CROSS_BONE_SNIPER_DAMAGE, 0, 1000000, 1, 0, false));
            specs.add(new Spec("cross_bone", "addonSniperRange", Config.CROSS_BONE_SNIPER_RANGE, 1, 1024, 1, 0, false));
            specs.add(new Spec("cross_bone", "addonSniperCost", Config.CROSS_BONE_SNIPER_COST, 0, 100000, 1, 0, false));
            specs.add(new Spec("cross_bone", "addonRefillPerSecond", Config.CROSS_BONE_REFILL_PER_SECOND, 1, 100000, 1, 0, false));
            // The constant has a STICKY_ prefix rather than CROSS_BONE_, yet the row lands in
            // cross_bone because only the category string decides placement.
            specs.add(new Spec("cross_bone", "addonStickyDurationSeconds", Config.STICKY_DURATION_SECONDS, 1, 3600, 0.5, 1, false));
            specs.add(new Spec("cross_bone", "addonStickyMovePenaltyPercent", Config.STICKY_MOVE_PENALTY_PERCENT, 0, 100, 1, 0, true));
            specs.add(new Spec("cross_bone", "addonStickyMaxStacks", Config.STICKY_MAX_STACKS, 1, 100, 1, 0, false));
            specs.add(new Spec("cross_bone", "addonParrySeconds", Config.CROSS_BONE_PARRY_SECONDS, 0.5, 60, 0.5, 1, false));
            specs.add(new Spec("cross_bone", "addonParryCooldownSeconds", Config.CROSS_BONE_PARRY_COOLDOWN_SECONDS, 0, 3600, 0.5, 1, false));
            specs.add(new Spec("cross_bone", "addonFatalCooldownSeconds", Config.CROSS_BONE_FATAL_COOLDOWN_SECONDS, 1, 100000, 1, 0, false));
            specs.add(new Spec("cross_bone", "addonGrappleSeconds", Config.CROSS_BONE_GRAPPLE_SECONDS, 0.5, 60, 0.5, 1, false));
            specs.add(new Spec("cross_bone", "addonGrappleCooldownSeconds", Config.CROSS_BONE_GRAPPLE_COOLDOWN_SECONDS, 0, 3600, 0.5, 1, false));
            specs.add(new Spec("cross_bone", "addonKetchupCooldownSeconds", Config.CROSS_BONE_KETCHUP_COOLDOWN_SECONDS, 0, 3600, 0.5, 1, false));
            specs.add(new Spec("cross_bone", "addonKetchupHealth", Config.CROSS_BONE_KETCHUP_HEALTH, 1, 1000000, 1, 0, false));
            specs.add(new Spec("cross_bone", "addonKetchupDamage", Config.CROSS_BONE_KETCHUP_DAMAGE, 0, 1000000, 1, 0, false));
            specs.add(new Spec("cross_bone", "addonSmokeSeconds", Config.CROSS_BONE_SMOKE_SECONDS, 0.5, 600, 0.5, 1, false));

            // 神之矛终极技能充能与冷却
            specs.add(new Spec("items", "addonGodSpearUltimateChargeSeconds", Config.GOD_SPEAR_ULTIMATE_CHARGE_SECONDS, 0, 600, 0.5, 1, false));
            specs.add(new Spec("items", "addonGodSpearUltimateCooldownSeconds", Config.GOD_SPEAR_ULTIMATE_COOLDOWN_SECONDS, 0, 100000, 1, 0, false));

            // 拾取
            specs.add(new Spec("pickup", "addonPickupBodyDamageMultiplier", Config.PICKUP_BODY_DAMAGE_MULTIPLIER, 1, 100, 0.1, 2, false));
            specs.add(new Spec("pickup", "addonPickupBlazeSpeedMultiplier", Config.PICKUP_BLAZE_SPEED_MULTIPLIER, 1, 10, 0.1, 2, false));
            // Step 0.05 with precision 2: from min 0.05 the grid runs 0.05, 0.10, 0.15 up to 2.
            specs.add(new Spec("pickup", "addonPickupSlimeClimbSpeed", Config.PICKUP_SLIME_CLIMB_SPEED, 0.05, 2, 0.05, 2, false));
            // Min is 0.6 with step 0.1, so the grid starts at 0.6 and continues 0.7, 0.8 up to 4.
            specs.add(new Spec("pickup", "addonPickupSlimeStepHeight", Config.PICKUP_SLIME_STEP_HEIGHT, 0.6, 4, 0.1, 2, false));
            specs.add(new Spec("pickup", "addonPickupDragonBiteDamagePercent", Config.PICKUP_DRAGON_BITE_DAMAGE_PERCENT, 1, 500, 1, 0, true));
            specs.add(new Spec("pickup", "addonPickupDragonBiteIntervalTicks", Config.PICKUP_DRAGON_BITE_INTERVAL_TICKS, 1, 100, 1, 0, false));
            specs.add(new Spec("pickup", "addonPickupDragonBiteRange", Config.PICKUP_DRAGON_BITE_RANGE, 1, 32, 1, 0, false));

            // 通过反射把条目注册进主 Mod 的配置模型。
            Constructor<ModConfig.Entry> ctor = ModConfig.Entry.class.getDeclaredConstructor(
                    String.class, String.class, double.class, double.class, double.class, int.class, boolean.class, ForgeConfigSpec.ConfigValue.class);
            // Lets newInstance succeed even when the Entry constructor is not public. The
            // getDeclaredConstructor call above needs the parameter types to match exactly. If the
            // signature differs, it throws NoSuchMethodException, the catch below absorbs it, and
            // no entry at all is registered.
            ctor.setAccessible(true);
            // BY_PATH is reached through reflection, while ENTRIES and BY_CATEGORY are used
            // directly as accessible static members. get(null) below works because the field is
            // static, so no instance is needed.
            Field byPathField = ModConfig.class.getDeclaredField("BY_PATH");
            byPathField.setAccessible(true);
            // The unchecked cast cannot be verified at run time because of erasure. A map with
            // other value types would only fail later, at use.
            @SuppressWarnings("unchecked")
            Map<String, ModConfig.Entry> byPath = (Map<String, ModConfig.Entry>) byPathField.get(null);

            // Loop over the finished list. If any iteration throws, rows already handled stay
            // registered in all three structures and the remaining rows are skipped.
            for (Spec s : specs) {
                // Spec components are passed in the constructor's order: the DoubleValue moves
                // from third position to last. An exception thrown inside the constructor arrives
                // wrapped in InvocationTargetException and ends the loop through the catch.
                ModConfig.Entry e = ctor.newInstance(s.category, s.name, s.min, s.max, s.step, s.precision, s.percent, s.value);
                // Appended unconditionally, so a duplicate row would appear twice here even though
                // BY_PATH keeps only one.
                ModConfig.ENTRIES.add(e);
                // The first row of a category creates its list; later rows reuse it. For example,
                // the first mental_illness row creates that list and the next three rows append to
                // it.
                ModConfig.BY_CATEGORY.computeIfAbsent(s.category, k -> new ArrayList<>()).add(e);
                // Keyed by the entry's own path field, as the constructor produces it. Map.put
                // replaces any entry already stored under the same path, including one from the
                // main mod.
                byPath.put(e.path, e);
            }
        } catch (Throwable t) {
            // 反射失败时静默忽略
        }
    }

    /**
     * One row of registration data. It is immutable and lives only inside merge. Its components
     * are read in the loop and passed to the Entry constructor.
     */
    private record Spec(String category, String name, ForgeConfigSpec.DoubleValue value,
                        double min, double max, double step, int precision, boolean percent) {
    }
}
