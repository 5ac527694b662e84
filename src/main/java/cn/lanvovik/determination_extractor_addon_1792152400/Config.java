/*
 * Declares the add-on's tunable numbers as one Forge config spec and exposes typed getters over
 * it. The static block walks a single ForgeConfigSpec.Builder through named sections, defining
 * each value with a default and an inclusive range, and builds SPEC only after the last section is
 * popped. Every setting is stored as a double, including on/off switches, counts and tick values.
 * The getters share one helper that returns a hard-coded fallback when a value cannot be read,
 * then turn seconds into ticks, round to int or long, narrow to float, or threshold into a boolean
 * as each caller needs. saveIfLoaded writes values back only once the spec has been loaded.
 */
package cn.lanvovik.determination_extractor_addon_1792152400;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * 配置说明见 {@link #SPEC}。所有读取函数都带 {@code Throwable} 兜底，避免在配置尚未加载
 * （例如早期调用）时抛出异常。
 */
public final class Config {

    /**
     * Assigned last in the static initializer from everything the builder collected. It holds the
     * section layout and keys; the DoubleValue fields below are handles into it, not separate
     * storage.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * Handles for the combat_bonus section. The getters further down read them through the
     * fallback helper instead of calling get() directly.
     */
    public static final ForgeConfigSpec.DoubleValue HARD_STONE_BONUS_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue MOVE_SPEED_BONUS_PERCENT;
    public static final ForgeConfigSpec.DoubleValue MELEE_DAMAGE_BONUS_PERCENT;
    public static final ForgeConfigSpec.DoubleValue DIRTY_BLOOD_MADNESS_PUNCH_BONUS;

    /**
     * Sanity handles, defined in the sanity section together with the MADNESS_* handles that
     * follow.
     */
    public static final ForgeConfigSpec.DoubleValue SANITY_MAX;
    public static final ForgeConfigSpec.DoubleValue SANITY_DRAIN_PER_SECOND_IN_COMBAT;
    public static final ForgeConfigSpec.DoubleValue SANITY_REGEN_PER_SECOND;

    /**
     * These are stored as doubles even when the setting is a tick count or a switch.
     * MADNESS_ATTACK_INTERVAL_TICKS is rounded to an int and MADNESS_BREAK_BLOCKS is turned into a
     * boolean by their getters.
     */
    public static final ForgeConfigSpec.DoubleValue MADNESS_TRIGGER_THRESHOLD;
    public static final ForgeConfigSpec.DoubleValue MADNESS_MOVE_SPEED_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue MADNESS_ATTACK_RADIUS;
    public static final ForgeConfigSpec.DoubleValue MADNESS_DURATION_SECONDS;
    public static final ForgeConfigSpec.DoubleValue MADNESS_ATTACK_INTERVAL_TICKS;
    public static final ForgeConfigSpec.DoubleValue MADNESS_SOUND_LOOP_SECONDS;
    public static final ForgeConfigSpec.DoubleValue MADNESS_BREAK_BLOCKS;

    /**
     * Defined in the sans_enhancement section, together with the two SANS_BONE_WALL handles that
     * are declared further down.
     */
    public static final ForgeConfigSpec.DoubleValue SANS_AURA_RADIUS;
    public static final ForgeConfigSpec.DoubleValue SANS_AURA_LEVEL_THRESHOLD;
    public static final ForgeConfigSpec.DoubleValue SANS_PERCENT_DAMAGE_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue SANS_KR_DURATION_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue SANS_STAMINA_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue SANS_STAMINA_REGEN_PER_SECOND;

    /**
     * The first four asgore handles. The ASGORE_GOD_* block and GOD_SPEAR_DAMAGE are defined in
     * the same asgore_enhancement section even though they are declared separately.
     */
    public static final ForgeConfigSpec.DoubleValue ASGORE_LIFESTEAL_PERCENT;
    public static final ForgeConfigSpec.DoubleValue ASGORE_MERCY_DAMAGE_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue ASGORE_SIX_SOUL_REGEN_PER_SECOND;
    public static final ForgeConfigSpec.DoubleValue ASGORE_REGEN_PER_SECOND;

    /**
     * Shared boss settings in the boss_patch section. Four of them are 0/1 switches read through
     * the 0.5 cut-off; the others are a kill count, a tick count and a damage cap.
     */
    public static final ForgeConfigSpec.DoubleValue BOSS_NEGATIVE_IMMUNITY;
    public static final ForgeConfigSpec.DoubleValue BOSS_KILLS_PER_HEAL;
    public static final ForgeConfigSpec.DoubleValue BOSS_RETALIATION;
    public static final ForgeConfigSpec.DoubleValue BOSS_HURT_IMMUNITY_TICKS;
    public static final ForgeConfigSpec.DoubleValue BOSS_ENVIRONMENT_IMMUNITY;
    public static final ForgeConfigSpec.DoubleValue BOSS_DAMAGE_CAP;
    public static final ForgeConfigSpec.DoubleValue BOSS_GOD_DAMAGE_PIERCE;

    /**
     * Paired six/seven settings of the asgore_soul_rite section. Each SIX value has a SEVEN twin
     * with the same range but its own default.
     */
    public static final ForgeConfigSpec.DoubleValue ASGORE_RITE_SIX_INTERVAL_SECONDS;
    public static final ForgeConfigSpec.DoubleValue ASGORE_RITE_SEVEN_INTERVAL_SECONDS;
    public static final ForgeConfigSpec.DoubleValue ASGORE_RITE_SIX_HEAL_PERCENT;
    public static final ForgeConfigSpec.DoubleValue ASGORE_RITE_SEVEN_HEAL_PERCENT;
    public static final ForgeConfigSpec.DoubleValue ASGORE_RITE_SIX_HITS;
    public static final ForgeConfigSpec.DoubleValue ASGORE_RITE_SEVEN_HITS;
    public static final ForgeConfigSpec.DoubleValue ASGORE_RITE_SIX_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue ASGORE_RITE_SEVEN_MULTIPLIER;

    /**
     * Declared apart from the other sans handles but defined inside sans_enhancement, right after
     * SANS_STAMINA_REGEN_PER_SECOND.
     */
    public static final ForgeConfigSpec.DoubleValue SANS_BONE_WALL_INTERVAL_SECONDS;
    public static final ForgeConfigSpec.DoubleValue SANS_BONE_WALL_DURATION_SECONDS;

    /**
     * ERROR_TREE_* and LONELY_* belong to the error_tree section. PERMANENT_GOD_TP_LOCK, declared
     * here, is defined in the fatal_error section. The grouping of these declarations does not
     * follow the config sections.
     */
    public static final ForgeConfigSpec.DoubleValue ERROR_TREE_JUDGMENT_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue ERROR_TREE_BLASTER_COUNT;
    public static final ForgeConfigSpec.DoubleValue ERROR_TREE_CHARGE_SECONDS;
    public static final ForgeConfigSpec.DoubleValue ERROR_TREE_WEAK_SECONDS;
    public static final ForgeConfigSpec.DoubleValue LONELY_ADVANCEMENT_MINUTES;
    public static final ForgeConfigSpec.DoubleValue LONELY_STAT_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue PERMANENT_GOD_TP_LOCK;

    /**
     * Defined inside asgore_enhancement after the four plain asgore values. Health, armor and
     * attack allow up to 1.0E12, so their getters return double rather than float or int.
     */
    public static final ForgeConfigSpec.DoubleValue ASGORE_GOD_HEALTH;
    public static final ForgeConfigSpec.DoubleValue ASGORE_GOD_ARMOR;
    public static final ForgeConfigSpec.DoubleValue ASGORE_GOD_ATTACK;
    public static final ForgeConfigSpec.DoubleValue ASGORE_GOD_HURT_IMMUNITY_SECONDS;
    public static final ForgeConfigSpec.DoubleValue ASGORE_GOD_DAMAGE_CAP;
    public static final ForgeConfigSpec.DoubleValue ASGORE_GOD_REGEN_PER_SECOND;
    public static final ForgeConfigSpec.DoubleValue ASGORE_GOD_ATTACK_SPEED_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue ASGORE_GOD_ATTACK_RANGE_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue ASGORE_GOD_LIFESTEAL_PERCENT;
    public static final ForgeConfigSpec.DoubleValue ASGORE_GOD_ULTIMATE_INTERVAL_SECONDS;
    public static final ForgeConfigSpec.DoubleValue ASGORE_GOD_ULTIMATE_CHARGE_SECONDS;
    public static final ForgeConfigSpec.DoubleValue ASGORE_GOD_ULTIMATE_DURATION_SECONDS;
    public static final ForgeConfigSpec.DoubleValue ASGORE_GOD_ULTIMATE_RADIUS;
    public static final ForgeConfigSpec.DoubleValue ASGORE_GOD_DEATH_SAVES;
    public static final ForgeConfigSpec.DoubleValue ASGORE_GOD_DEATH_SAVE_INVULN_SECONDS;
    /**
     * Lives in asgore_enhancement next to the ASGORE_GOD values, not in god_spear_ultimate with
     * the other god spear settings.
     */
    public static final ForgeConfigSpec.DoubleValue GOD_SPEAR_DAMAGE;

    /**
     * The only value in the pink_enhancement section.
     */
    public static final ForgeConfigSpec.DoubleValue PINK_HEALTH;

    /**
     * fftbo section handles. Damage percent and self-destruct multiplier are narrowed to float by
     * their getters, and the bounce count is rounded to int.
     */
    public static final ForgeConfigSpec.DoubleValue FFTBO_CHAIN_DAMAGE_PERCENT;
    public static final ForgeConfigSpec.DoubleValue FFTBO_CHAIN_MAX_BOUNCES;
    public static final ForgeConfigSpec.DoubleValue FFTBO_CHAIN_RADIUS;
    public static final ForgeConfigSpec.DoubleValue FFTBO_SELF_DESTRUCT_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue FFTBO_SELF_DESTRUCT_RADIUS;

    /**
     * hardmode section handles. All five have a minimum of 1.0, so with valid config none of them
     * can shrink the value it multiplies.
     */
    public static final ForgeConfigSpec.DoubleValue HARDMODE_STAMINA_REGEN_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue HARDMODE_JUDGMENT_PERCENT_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue HARDMODE_KR_DURATION_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue HARDMODE_HELL_CRUSH_DRAIN_INTERVAL_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue HARDMODE_ARTIFACT_SELF_DESTRUCT_MULTIPLIER;

    /**
     * Three code amounts plus one switch from the fatal_error section. PERMANENT_GOD_TP_LOCK,
     * defined in the same section, is declared earlier with the error tree handles.
     */
    public static final ForgeConfigSpec.DoubleValue FATAL_ERROR_DECONSTRUCT_PER_HIT;
    public static final ForgeConfigSpec.DoubleValue FATAL_ERROR_PLAYER_BONUS;
    public static final ForgeConfigSpec.DoubleValue FATAL_ERROR_BOSS_BONUS;
    public static final ForgeConfigSpec.DoubleValue FATAL_ERROR_ASGORE_CODE;
    public static final ForgeConfigSpec.DoubleValue PERMANENT_GOD_ACTION_IMMUNITY;

    /**
     * custard_tart handles. Their getters return the stored doubles unrounded, even for tick
     * counts and the death count, so callers do any rounding themselves.
     */
    public static final ForgeConfigSpec.DoubleValue CUSTARD_TART_DASH_SPEED;
    public static final ForgeConfigSpec.DoubleValue CUSTARD_TART_DASH_TICKS;
    public static final ForgeConfigSpec.DoubleValue CUSTARD_TART_GRAB_TICKS;
    public static final ForgeConfigSpec.DoubleValue CUSTARD_TART_DAMAGE_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue CUSTARD_TART_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.DoubleValue CUSTARD_TART_DEATHS_REQUIRED;

    /**
     * susie_idea handles, read back as plain doubles.
     */
    public static final ForgeConfigSpec.DoubleValue SUSIE_IDEA_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.DoubleValue SUSIE_IDEA_THROW_SPEED;
    public static final ForgeConfigSpec.DoubleValue SUSIE_IDEA_SEARCH_RADIUS;

    /**
     * tp section handles. The max, the gain and the interval are rounded to int by their getters;
     * the radius stays a double.
     */
    public static final ForgeConfigSpec.DoubleValue TP_MAX;
    public static final ForgeConfigSpec.DoubleValue TP_GAIN_PER_TRIGGER;
    public static final ForgeConfigSpec.DoubleValue TP_PROJECTILE_RADIUS;
    public static final ForgeConfigSpec.DoubleValue TP_PROJECTILE_INTERVAL_TICKS;

    /**
     * soul_magic handles: a TP cost, a duration in seconds that the getter turns into ticks, and
     * an amplifier level.
     */
    public static final ForgeConfigSpec.DoubleValue SOUL_MAGIC_TP_COST;
    public static final ForgeConfigSpec.DoubleValue SOUL_MAGIC_DURATION_SECONDS;
    public static final ForgeConfigSpec.DoubleValue SOUL_MAGIC_AMPLIFIER;

    /**
     * ultimate_heal handles. Both time values are stored in seconds and read back as ticks.
     */
    public static final ForgeConfigSpec.DoubleValue ULTIMATE_HEAL_TP_COST;
    public static final ForgeConfigSpec.DoubleValue ULTIMATE_HEAL_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.DoubleValue LELIALS_HEAL_INTERVAL_SECONDS;
    public static final ForgeConfigSpec.DoubleValue LELIALS_HEAL_RADIUS;

    /**
     * Base stats for the two addon_mobs entities, read back as raw doubles apart from nothing; the
     * spawn chance is a percentage in 0–100.
     */
    public static final ForgeConfigSpec.DoubleValue KRIS_DROWNED_SPAWN_CHANCE_PERCENT;
    public static final ForgeConfigSpec.DoubleValue KRIS_DROWNED_HEALTH;
    public static final ForgeConfigSpec.DoubleValue KRIS_DROWNED_ATTACK;
    public static final ForgeConfigSpec.DoubleValue KRIS_DROWNED_ARMOR;
    public static final ForgeConfigSpec.DoubleValue LELIALS_HEALTH;
    public static final ForgeConfigSpec.DoubleValue LELIALS_ATTACK;
    public static final ForgeConfigSpec.DoubleValue LELIALS_ARMOR;

    /**
     * undyne section handles. Counts, chances and time values are rounded to int by their getters;
     * damages are narrowed to float.
     */
    public static final ForgeConfigSpec.DoubleValue UNDYNE_HEALTH;
    public static final ForgeConfigSpec.DoubleValue UNDYNE_FISH_SUMMON;
    public static final ForgeConfigSpec.DoubleValue UNDYNE_ATTACK;
    public static final ForgeConfigSpec.DoubleValue UNDYNE_ARMOR;
    public static final ForgeConfigSpec.DoubleValue UNDYNE_SPEAR_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue UNDYNE_DETERMINATION_SPEAR_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue UNDYNE_VOLLEY_COUNT;
    public static final ForgeConfigSpec.DoubleValue UNDYNE_VOLLEY_INTERVAL_SECONDS;
    public static final ForgeConfigSpec.DoubleValue UNDYNE_VOLLEY_CHARGE_SECONDS;
    public static final ForgeConfigSpec.DoubleValue UNDYNE_GROUND_SPIKE_COUNT;
    public static final ForgeConfigSpec.DoubleValue UNDYNE_GROUND_SPIKE_INTERVAL_SECONDS;
    public static final ForgeConfigSpec.DoubleValue UNDYNE_GROUND_SPIKE_WARN_SECONDS;
    public static final ForgeConfigSpec.DoubleValue UNDYNE_GROUND_SPIKE_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue UNDYNE_SLASH_TRIGGER_RADIUS;
    public static final ForgeConfigSpec.DoubleValue UNDYNE_SLASH_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue UNDYNE_SLASH_CONTROL_SECONDS;
    public static final ForgeConfigSpec.DoubleValue UNDYNE_DEATH_DELAY_SECONDS;
    public static final ForgeConfigSpec.DoubleValue UNDYNE_MELT_SECONDS;
    public static final ForgeConfigSpec.DoubleValue UNDYNE_UNDYING_CHANCE_PERCENT;
    public static final ForgeConfigSpec.DoubleValue UNDYNE_UNDYING_LV_CHANCE_PERCENT;
    public static final ForgeConfigSpec.DoubleValue UNDYNE_UNDYING_LV_THRESHOLD;
    public static final ForgeConfigSpec.DoubleValue UNDYNE_UNDYING_DURATION_SECONDS;
    public static final ForgeConfigSpec.DoubleValue UNDYNE_UNDYING_ATTACK;
    public static final ForgeConfigSpec.DoubleValue UNDYNE_UNDYING_ARMOR;

    /**
     * cross_bone section handles, including the three STICKY_* values that sit in the same section
     * despite their prefix.
     */
    public static final ForgeConfigSpec.DoubleValue CROSS_BONE_GUN_CAPACITY;
    public static final ForgeConfigSpec.DoubleValue CROSS_BONE_SMALL_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue CROSS_BONE_SMALL_RANGE;
    public static final ForgeConfigSpec.DoubleValue CROSS_BONE_SMALL_COOLDOWN_TICKS;
    public static final ForgeConfigSpec.DoubleValue CROSS_BONE_BIG_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue CROSS_BONE_BIG_RANGE;
    public static final ForgeConfigSpec.DoubleValue CROSS_BONE_BIG_COST;
    public static final ForgeConfigSpec.DoubleValue CROSS_BONE_BIG_CHARGE_TICKS;
    public static final ForgeConfigSpec.DoubleValue CROSS_BONE_BIG_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.DoubleValue CROSS_BONE_SNIPER_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue CROSS_BONE_SNIPER_RANGE;
    public static final ForgeConfigSpec.DoubleValue CROSS_BONE_SNIPER_COST;
    public static final ForgeConfigSpec.DoubleValue CROSS_BONE_REFILL_PER_SECOND;
    public static final ForgeConfigSpec.DoubleValue STICKY_DURATION_SECONDS;
    public static final ForgeConfigSpec.DoubleValue STICKY_MOVE_PENALTY_PERCENT;
    public static final ForgeConfigSpec.DoubleValue STICKY_MAX_STACKS;
    public static final ForgeConfigSpec.DoubleValue CROSS_BONE_PARRY_SECONDS;
    public static final ForgeConfigSpec.DoubleValue CROSS_BONE_PARRY_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.DoubleValue CROSS_BONE_FATAL_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.DoubleValue CROSS_BONE_GRAPPLE_SECONDS;
    public static final ForgeConfigSpec.DoubleValue CROSS_BONE_GRAPPLE_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.DoubleValue CROSS_BONE_KETCHUP_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.DoubleValue CROSS_BONE_KETCHUP_HEALTH;
    public static final ForgeConfigSpec.DoubleValue CROSS_BONE_KETCHUP_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue CROSS_BONE_SMOKE_SECONDS;

    /**
     * god_spear_ultimate handles, both stored in seconds and read back as ticks.
     */
    public static final ForgeConfigSpec.DoubleValue GOD_SPEAR_ULTIMATE_CHARGE_SECONDS;
    public static final ForgeConfigSpec.DoubleValue GOD_SPEAR_ULTIMATE_COOLDOWN_SECONDS;

    /**
     * pickup section handles. All but the bite interval are returned as raw doubles.
     */
    public static final ForgeConfigSpec.DoubleValue PICKUP_BODY_SCALE;
    public static final ForgeConfigSpec.DoubleValue PICKUP_BODY_DAMAGE_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue PICKUP_BLAZE_SPEED_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue PICKUP_SLIME_CLIMB_SPEED;
    public static final ForgeConfigSpec.DoubleValue PICKUP_SLIME_STEP_HEIGHT;
    public static final ForgeConfigSpec.DoubleValue PICKUP_DRAGON_BITE_DAMAGE_PERCENT;
    public static final ForgeConfigSpec.DoubleValue PICKUP_DRAGON_BITE_INTERVAL_TICKS;
    public static final ForgeConfigSpec.DoubleValue PICKUP_DRAGON_BITE_RANGE;

    static {
        // One builder collects every section. Java requires each static final handle to be
        // assigned exactly once, so a new field must get a define call somewhere in this block or
        // the class will not compile.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // Each push opens a named section, and the defines that follow are stored under it. Every
        // push here is closed by a pop before the next push, so no section is nested inside
        // another.
        b.comment("「我有精神病」饰品的战斗增益数值")
                .push("combat_bonus");
        // defineInRange takes the key, the default and the inclusive minimum and maximum; the spec
        // checks stored values against these bounds.
        HARD_STONE_BONUS_DAMAGE = b
                .comment("装备后使用前置「硬石」冲刺时附加的伤害")
                .defineInRange("hard_stone_bonus_damage", 20.0, 0.0, 100000.0);
        MOVE_SPEED_BONUS_PERCENT = b
                .comment("装备后移动速度加成（百分比）")
                .defineInRange("move_speed_bonus_percent", 50.0, 0.0, 10000.0);
        MELEE_DAMAGE_BONUS_PERCENT = b
                .comment("装备后近战伤害加成（百分比）")
                .defineInRange("melee_damage_bonus_percent", 50.0, 0.0, 10000.0);
        DIRTY_BLOOD_MADNESS_PUNCH_BONUS = b
                .comment("装备后使用前置「脏血疯」连续殴打时，额外增加的拳数")
                .defineInRange("dirty_blood_madness_punch_bonus", 5.0, 0.0, 200.0);
        // Closes combat_bonus. Without this pop, the sanity section would be nested under it and
        // every key path in it would change.
        b.pop();

        b.comment("理智条与疯狂机制数值")
                .push("sanity");
        // A minimum of 1.0 keeps the cap strictly positive. The getter returns it unrounded, so
        // fractional caps such as 99.5 pass through.
        SANITY_MAX = b
                .comment("理智上限")
                .defineInRange("sanity_max", 100.0, 1.0, 100000.0);
        // Drain and regen share a 0–10000 range, so either rate can be set to 0.
        SANITY_DRAIN_PER_SECOND_IN_COMBAT = b
                .comment("战斗中每秒流逝的理智（1 点/秒）")
                .defineInRange("sanity_drain_per_second_in_combat", 1.0, 0.0, 10000.0);
        SANITY_REGEN_PER_SECOND = b
                .comment("脱战时每秒恢复的理智（中等 2 点/秒）")
                .defineInRange("sanity_regen_per_second", 2.0, 0.0, 10000.0);
        // The default of 0.0 is also the range minimum, so the threshold can be raised but never
        // set below zero.
        MADNESS_TRIGGER_THRESHOLD = b
                .comment("触发疯狂的理智阈值（理智归零）")
                .defineInRange("madness_trigger_threshold", 0.0, 0.0, 100000.0);
        // A minimum of 1.0 means a valid config can never make madness slower than normal speed.
        MADNESS_MOVE_SPEED_MULTIPLIER = b
                .comment("疯狂状态移动速度倍率（移速翻倍）")
                .defineInRange("madness_move_speed_multiplier", 2.0, 1.0, 100.0);
        MADNESS_ATTACK_RADIUS = b
                .comment("疯狂状态自动攻击附近生物的半径（大范围 10 格）")
                .defineInRange("madness_attack_radius", 10.0, 1.0, 128.0);
        MADNESS_DURATION_SECONDS = b
                .comment("疯狂状态持续时间（秒），结束后理智回到上限的一半")
                .defineInRange("madness_duration_seconds", 30.0, 1.0, 3600.0);
        // Already in ticks, so its getter only rounds: 10.0 becomes 10. The range minimum of 1
        // matches the getter's floor.
        MADNESS_ATTACK_INTERVAL_TICKS = b
                .comment("疯狂状态两次自动攻击之间的间隔（tick）")
                .defineInRange("madness_attack_interval_ticks", 10.0, 1.0, 200.0);
        // Stored in seconds. madnessSoundLoopTicks multiplies by 20, so the default 20 seconds
        // becomes 400 ticks and the minimum 1 second becomes 20 ticks.
        MADNESS_SOUND_LOOP_SECONDS = b
                .comment("疯狂状态音效 ins3 的循环间隔（秒）")
                .defineInRange("madness_sound_loop_seconds", 20.0, 1.0, 600.0);
        // The range allows any value from 0 to 1, but the getter only checks for at least 0.5: 0.4
        // reads as off and 0.5 reads as on.
        MADNESS_BREAK_BLOCKS = b
                .comment("疯狂状态是否撞碎路径上的方块（0=关闭，1=开启）")
                .defineInRange("madness_break_blocks", 1.0, 0.0, 1.0);
        b.pop();

        b.comment("对前置 Sans Boss 的强化（满足条件时生效）")
                .push("sans_enhancement");
        // Radius in blocks. The getter returns it as a double, so fractional radii are kept.
        SANS_AURA_RADIUS = b
                .comment("检测附带条件敌人的半径（格），以 Sans 为中心 50x50x50 即半径 25")
                .defineInRange("sans_aura_radius", 25.0, 1.0, 128.0);
        // Stored as a double but rounded to int by sansAuraLevelThreshold: 19.0 gives 19, and 18.6
        // would also give 19.
        SANS_AURA_LEVEL_THRESHOLD = b
                .comment("触发强化所需的敌人 LV 下限")
                .defineInRange("sans_aura_level_threshold", 19.0, 1.0, 1000.0);
        // The multipliers in this section have a minimum of 1.0 and are narrowed to float by their
        // getters; 2.0 converts exactly.
        SANS_PERCENT_DAMAGE_MULTIPLIER = b
                .comment("强化期间 Sans 百分比伤害的倍率")
                .defineInRange("sans_percent_damage_multiplier", 2.0, 1.0, 100.0);
        SANS_KR_DURATION_MULTIPLIER = b
                .comment("强化期间 Sans 施加的 KR 持续时间倍率")
                .defineInRange("sans_kr_duration_multiplier", 2.0, 1.0, 100.0);
        SANS_STAMINA_MULTIPLIER = b
                .comment("强化期间 Sans 体力上限倍率")
                .defineInRange("sans_stamina_multiplier", 2.0, 1.0, 100.0);
        SANS_STAMINA_REGEN_PER_SECOND = b
                .comment("强化期间 Sans 每秒额外回复的体力")
                .defineInRange("sans_stamina_regen_per_second", 1.0, 0.0, 10000.0);
        // Seconds, converted by sansBoneWallIntervalTicks: 30 × 20 = 600 ticks. The getter's floor
        // of 20 ticks equals the 1-second range minimum.
        SANS_BONE_WALL_INTERVAL_SECONDS = b
                .comment("Sans 召唤骨墙的间隔（秒）。每次召唤后会先用重力控制把目标钉在墙上")
                .defineInRange("sans_bone_wall_interval_seconds", 30.0, 1.0, 3600.0);
        // Converted the same way: 8 seconds × 20 = 160 ticks.
        SANS_BONE_WALL_DURATION_SECONDS = b
                .comment("Sans 把目标钉在骨墙上的持续时间（秒）")
                .defineInRange("sans_bone_wall_duration_seconds", 8.0, 1.0, 600.0);
        b.pop();

        b.comment("对前置六魂 Asgore 的强化")
                .push("asgore_enhancement");
        // Percentage with a range of 0–1000, so values above 100 are allowed. The getter returns
        // the percentage itself, not a fraction.
        ASGORE_LIFESTEAL_PERCENT = b
                .comment("六魂 Asgore 攻击的吸血百分比（66 = 66%）")
                .defineInRange("asgore_lifesteal_percent", 66.0, 0.0, 1000.0);
        ASGORE_MERCY_DAMAGE_MULTIPLIER = b
                .comment("Asgore 进入重伤状态前，每点仁慈转化成的伤害倍率")
                .defineInRange("asgore_mercy_damage_multiplier", 1.0, 0.0, 100.0);
        // The six-soul and plain regen rates are separate settings with ranges up to 1000000 per
        // second, both returned as doubles.
        ASGORE_SIX_SOUL_REGEN_PER_SECOND = b
                .comment("六魂 Asgore 每秒恢复的生命")
                .defineInRange("asgore_six_soul_regen_per_second", 6.0, 0.0, 1000000.0);
        ASGORE_REGEN_PER_SECOND = b
                .comment("普通 Asgore 每秒恢复的生命")
                .defineInRange("asgore_regen_per_second", 1.0, 0.0, 1000000.0);

        // The default 7.77E07 equals the 7.77e7 fallback in asgoreGodHealth. The upper bound of
        // 1.0E12 is beyond int range, which is why this value is kept as a double.
        ASGORE_GOD_HEALTH = b
                .comment("Asgore【神】的生命上限（7777 万）")
                .defineInRange("asgore_god_health", 7.77E07, 1.0, 1.0E12);
        ASGORE_GOD_ARMOR = b
                .comment("Asgore【神】的防御（777 万）")
                .defineInRange("asgore_god_armor", 7770000.0, 0.0, 1.0E12);
        ASGORE_GOD_ATTACK = b
                .comment("Asgore【神】的攻击力（777 万）")
                .defineInRange("asgore_god_attack", 7770000.0, 0.0, 1.0E12);
        // Seconds, returned as-is by its getter with no conversion to ticks, unlike most of the
        // time settings.
        ASGORE_GOD_HURT_IMMUNITY_SECONDS = b
                .comment("Asgore【神】受击后的无敌时间（秒）")
                .defineInRange("asgore_god_hurt_immunity_seconds", 7.0, 0.0, 3600.0);
        // The same 0–1000000 range as the other caps. A value of 0 is allowed by the range.
        ASGORE_GOD_DAMAGE_CAP = b
                .comment("Asgore【神】单次受击最多承受的伤害")
                .defineInRange("asgore_god_damage_cap", 7.0, 0.0, 1000000.0);
        ASGORE_GOD_REGEN_PER_SECOND = b
                .comment("Asgore【神】每秒恢复的生命")
                .defineInRange("asgore_god_regen_per_second", 77.0, 0.0, 1000000.0);
        // Both god multipliers have a minimum of 1.0 and are returned as doubles.
        ASGORE_GOD_ATTACK_SPEED_MULTIPLIER = b
                .comment("Asgore【神】攻击速度倍率（7 = 攻击间隔缩短为六魂的 1/7）")
                .defineInRange("asgore_god_attack_speed_multiplier", 7.0, 1.0, 100.0);
        ASGORE_GOD_ATTACK_RANGE_MULTIPLIER = b
                .comment("Asgore【神】攻击范围倍率（7 = 六魂的 7 倍）")
                .defineInRange("asgore_god_attack_range_multiplier", 7.0, 1.0, 100.0);
        ASGORE_GOD_LIFESTEAL_PERCENT = b
                .comment("Asgore【神】攻击的吸血百分比（100 = 100%）")
                .defineInRange("asgore_god_lifesteal_percent", 100.0, 0.0, 10000.0);
        // The interval, charge and duration of the ultimate are all returned in seconds by their
        // getters. Only the interval has a lower bound above zero.
        ASGORE_GOD_ULTIMATE_INTERVAL_SECONDS = b
                .comment("Asgore【神】释放【终极毁灭】的间隔（秒）")
                .defineInRange("asgore_god_ultimate_interval_seconds", 77.0, 1.0, 100000.0);
        ASGORE_GOD_ULTIMATE_CHARGE_SECONDS = b
                .comment("【终极毁灭】六芒星阵的蓄力时间（秒）")
                .defineInRange("asgore_god_ultimate_charge_seconds", 7.0, 0.0, 3600.0);
        ASGORE_GOD_ULTIMATE_DURATION_SECONDS = b
                .comment("【终极毁灭】秒杀持续的时间（秒）")
                .defineInRange("asgore_god_ultimate_duration_seconds", 7.0, 0.0, 3600.0);
        // A radius in blocks with a range of 1–256, returned as a double.
        ASGORE_GOD_ULTIMATE_RADIUS = b
                .comment("【终极毁灭】的半球体半径（格）")
                .defineInRange("asgore_god_ultimate_radius", 25.0, 1.0, 256.0);
        // Rounded to int by asgoreGodDeathSaves with no extra floor; the range minimum here is 0.
        ASGORE_GOD_DEATH_SAVES = b
                .comment("Asgore【神】受到致命伤时拦截死亡的次数（回满血 + 无敌）")
                .defineInRange("asgore_god_death_saves", 7.0, 0.0, 1000.0);
        ASGORE_GOD_DEATH_SAVE_INVULN_SECONDS = b
                .comment("Asgore【神】拦截致命伤后的无敌时间（秒）")
                .defineInRange("asgore_god_death_save_invuln_seconds", 7.0, 0.0, 3600.0);
        // Defined inside asgore_enhancement, so its key path is
        // asgore_enhancement.god_spear_damage even though its other settings live in
        // god_spear_ultimate.
        GOD_SPEAR_DAMAGE = b
                .comment("「神之戟」的攻击力（777 万）")
                .defineInRange("god_spear_damage", 7770000.0, 1.0, 1.0e12);
        // This pop closes asgore_enhancement only after the god values, which is what places them
        // in that section.
        b.pop();

        b.comment("对前置与本 mod 所有 BOSS 的通用补丁")
                .push("boss_patch");
        BOSS_NEGATIVE_IMMUNITY = b
                .comment("BOSS 是否免疫所有负面状态效果（0=关闭，1=开启）")
                .defineInRange("boss_negative_immunity", 1.0, 0.0, 1.0);
        // A minimum of 1.0, and the getter also floors at 1 after rounding, so a fallback or
        // rounding case can never yield zero kills per heal.
        BOSS_KILLS_PER_HEAL = b
                .comment("BOSS 每杀死玩家多少次后自动回满生命")
                .defineInRange("boss_kills_per_heal", 3.0, 1.0, 100.0);
        BOSS_RETALIATION = b
                .comment("BOSS 是否反击仇恨自己的生物（0=关闭，1=开启）")
                .defineInRange("boss_retaliation", 1.0, 0.0, 1.0);
        // Already in ticks. The getter rounds it and floors at 0, so 20.0 reads as 20.
        BOSS_HURT_IMMUNITY_TICKS = b
                .comment("BOSS 受击后的无敌 tick（独立于原版 invulnerableTime，防止弹射物绕过）")
                .defineInRange("boss_hurt_immunity_ticks", 20.0, 0.0, 2000.0);
        BOSS_ENVIRONMENT_IMMUNITY = b
                .comment("BOSS 是否无视无伤害来源实体的环境伤害（火焰/岩浆/溺水等，0=关闭，1=开启）")
                .defineInRange("boss_environment_immunity", 1.0, 0.0, 1.0);
        // The range reaches 1000000000. The getter returns the raw double, so whatever meaning 0
        // has is left to the callers.
        BOSS_DAMAGE_CAP = b
                .comment("本 mod 内 BOSS 单次受击的伤害上限（0=不限伤；六魂 Flower 与六魂 Asgore 沿用各自原生上限）")
                .defineInRange("boss_damage_cap", 100000.0, 0.0, 1000000000.0);
        BOSS_GOD_DAMAGE_PIERCE = b
                .comment("Asgore【神】的攻击是否无视本 mod 内 BOSS 的限伤（0=关闭，1=开启）")
                .defineInRange("boss_god_damage_pierce", 1.0, 0.0, 1.0);
        b.pop();

        b.comment("六魂 / 七魂 Asgore 的「灵魂献祭」招式")
                .push("asgore_soul_rite");
        // Seconds, converted to ticks by its getter: 66 × 20 = 1320 ticks. The seven-soul interval
        // gives 33 × 20 = 660.
        ASGORE_RITE_SIX_INTERVAL_SECONDS = b
                .comment("六魂 Asgore：招式间隔（秒）")
                .defineInRange("asgore_rite_six_interval_seconds", 66.0, 1.0, 100000.0);
        ASGORE_RITE_SEVEN_INTERVAL_SECONDS = b
                .comment("七魂 Asgore：招式间隔（秒）")
                .defineInRange("asgore_rite_seven_interval_seconds", 33.0, 1.0, 100000.0);
        // The heal percentages are limited to 0–100 and are returned as floats without being
        // divided by 100.
        ASGORE_RITE_SIX_HEAL_PERCENT = b
                .comment("六魂 Asgore：吸收灵魂回复的最大生命百分比")
                .defineInRange("asgore_rite_six_heal_percent", 20.0, 0.0, 100.0);
        ASGORE_RITE_SEVEN_HEAL_PERCENT = b
                .comment("七魂 Asgore：吸收灵魂回复的最大生命百分比")
                .defineInRange("asgore_rite_seven_heal_percent", 30.0, 0.0, 100.0);
        // Hit counts are rounded to int and floored at 1 by their getters, matching the range
        // minimum.
        ASGORE_RITE_SIX_HITS = b
                .comment("六魂 Asgore：吸收后附带虚影的攻击次数")
                .defineInRange("asgore_rite_six_hits", 6.0, 1.0, 100.0);
        ASGORE_RITE_SEVEN_HITS = b
                .comment("七魂 Asgore：吸收后附带虚影的攻击次数")
                .defineInRange("asgore_rite_seven_hits", 7.0, 1.0, 100.0);
        // Both rite multipliers allow 1–100000. The seven default of 777 is the largest default in
        // this section.
        ASGORE_RITE_SIX_MULTIPLIER = b
                .comment("六魂 Asgore：虚影伤害 = 攻击力 × 该倍率")
                .defineInRange("asgore_rite_six_multiplier", 6.0, 1.0, 100000.0);
        ASGORE_RITE_SEVEN_MULTIPLIER = b
                .comment("七魂 Asgore：虚影伤害 = 攻击力 × 该倍率")
                .defineInRange("asgore_rite_seven_multiplier", 777.0, 1.0, 100000.0);
        b.pop();

        b.comment("对前置 Pink Boss 的强化")
                .push("pink_enhancement");
        // The health cap allows up to 100000000 and is returned as a double.
        PINK_HEALTH = b
                .comment("Pink 的生命上限")
                .defineInRange("pink_health", 5000.0, 1.0, 100000000.0);
        b.pop();

        b.comment("饰品 fftbo 的连锁闪电与自爆")
                .push("fftbo");
        // A percentage with a range of 0–1000, returned as a float percentage, not as a fraction.
        FFTBO_CHAIN_DAMAGE_PERCENT = b
                .comment("连锁闪电每跳伤害占原伤害的百分比")
                .defineInRange("fftbo_chain_damage_percent", 10.0, 0.0, 1000.0);
        // Zero bounces is allowed. The getter rounds and floors at 0, so 10.0 becomes 10.
        FFTBO_CHAIN_MAX_BOUNCES = b
                .comment("连锁闪电最大弹射次数")
                .defineInRange("fftbo_chain_max_bounces", 10.0, 0.0, 100.0);
        FFTBO_CHAIN_RADIUS = b
                .comment("连锁闪电寻找下一个目标的半径（格）")
                .defineInRange("fftbo_chain_radius", 10.0, 1.0, 64.0);
        // The multiplier may be 0. The radius has a minimum of 1 block.
        FFTBO_SELF_DESTRUCT_MULTIPLIER = b
                .comment("自爆伤害 = 玩家生命上限 × 该倍率")
                .defineInRange("fftbo_self_destruct_multiplier", 5.0, 0.0, 1000.0);
        FFTBO_SELF_DESTRUCT_RADIUS = b
                .comment("自爆伤害半径（格）")
                .defineInRange("fftbo_self_destruct_radius", 12.0, 1.0, 128.0);
        b.pop();

        b.comment("饰品「哈德莫得」的增益与神器联动")
                .push("hardmode");
        // Each hardmode multiplier has a range of 1–100. All of them except the drain interval are
        // narrowed to float.
        HARDMODE_STAMINA_REGEN_MULTIPLIER = b
                .comment("佩戴后体力恢复速度倍率")
                .defineInRange("hardmode_stamina_regen_multiplier", 2.0, 1.0, 100.0);
        HARDMODE_JUDGMENT_PERCENT_MULTIPLIER = b
                .comment("佩戴后审判眼百分比伤害倍率")
                .defineInRange("hardmode_judgment_percent_multiplier", 2.0, 1.0, 100.0);
        HARDMODE_KR_DURATION_MULTIPLIER = b
                .comment("佩戴后审判眼施加的 KR 持续时间倍率")
                .defineInRange("hardmode_kr_duration_multiplier", 2.0, 1.0, 100.0);
        // Read as a long by its getter using Math.round, which rounds halves up: 2.0 gives 2, 2.4
        // gives 2 and 2.5 gives 3. The result is floored at 1.
        HARDMODE_HELL_CRUSH_DRAIN_INTERVAL_MULTIPLIER = b
                .comment("佩戴后「地狱碾碎」扣除生命上限的间隔倍率（2 = 烧血速度变为一半）")
                .defineInRange("hardmode_hell_crush_drain_interval_multiplier", 2.0, 1.0, 100.0);
        HARDMODE_ARTIFACT_SELF_DESTRUCT_MULTIPLIER = b
                .comment("佩戴后神器自爆伤害倍率")
                .defineInRange("hardmode_artifact_self_destruct_multiplier", 2.0, 1.0, 100.0);
        b.pop();

        b.comment("饰品「致命错误」与永久神补丁")
                .push("fatal_error");
        // All four code amounts are returned as raw doubles. Only the asgore value has a minimum
        // above zero.
        FATAL_ERROR_DECONSTRUCT_PER_HIT = b
                .comment("佩戴「致命错误」时每次攻击拆解的代码量")
                .defineInRange("fatal_error_deconstruct_per_hit", 5.0, 0.0, 1000000.0);
        FATAL_ERROR_PLAYER_BONUS = b
                .comment("玩家目标的额外代码量")
                .defineInRange("fatal_error_player_bonus", 400.0, 0.0, 100000000.0);
        FATAL_ERROR_BOSS_BONUS = b
                .comment("BOSS 目标的额外代码量")
                .defineInRange("fatal_error_boss_bonus", 200.0, 0.0, 100000000.0);
        FATAL_ERROR_ASGORE_CODE = b
                .comment("六魂 Asgore 的固定代码量")
                .defineInRange("fatal_error_asgore_code", 666666.0, 1.0, 100000000.0);
        // Both permanent-god switches use the 0.5 cut-off in their getters and default to on.
        PERMANENT_GOD_ACTION_IMMUNITY = b
                .comment("永久神是否免疫封锁按键/攻击/移动的效果（0=关闭，1=开启）")
                .defineInRange("permanent_god_action_immunity", 1.0, 0.0, 1.0);
        // Assigned here in fatal_error, so its key path is fatal_error.permanent_god_tp_lock
        // despite where the field is declared.
        PERMANENT_GOD_TP_LOCK = b
                .comment("永久神的 TP（紧迫指数）是否锁定为上限（0=关闭，1=开启）")
                .defineInRange("permanent_god_tp_lock", 1.0, 0.0, 1.0);
        b.pop();

        b.comment("饰品「差错之杉」与隐藏成就饰品「大家都去哪了……」")
                .push("error_tree");
        // A multiplier in the 1–100 range, narrowed to float.
        ERROR_TREE_JUDGMENT_MULTIPLIER = b
                .comment("佩戴「差错之杉」时审判眼效果的倍率")
                .defineInRange("error_tree_judgment_multiplier", 2.0, 1.0, 100.0);
        // Rounded and floored at 1 by its getter, so 50.0 gives 50 blasters.
        ERROR_TREE_BLASTER_COUNT = b
                .comment("体力归零时在身后召唤的 GB 炮数量")
                .defineInRange("error_tree_blaster_count", 50.0, 1.0, 500.0);
        // Seconds. A value of 0 is allowed and the getter floors at 0 ticks; 2 seconds × 20 = 40
        // ticks.
        ERROR_TREE_CHARGE_SECONDS = b
                .comment("GB 炮蓄力时间（秒）")
                .defineInRange("error_tree_charge_seconds", 2.0, 0.0, 60.0);
        // Seconds converted with a 20-tick floor: 20 × 20 = 400 ticks.
        ERROR_TREE_WEAK_SECONDS = b
                .comment("发射后进入的「绝望疾行」同款虚弱持续时间（秒）")
                .defineInRange("error_tree_weak_seconds", 20.0, 1.0, 600.0);
        // Stored in minutes. lonelyAdvancementTicks multiplies by 1200 ticks per minute, so 60
        // gives 72000. The maximum of 100000 minutes gives 120000000 ticks, which still fits in an
        // int.
        LONELY_ADVANCEMENT_MINUTES = b
                .comment("单人游戏连续游玩多少分钟后获得隐藏成就「孤独！精神错乱」")
                .defineInRange("lonely_advancement_minutes", 60.0, 1.0, 100000.0);
        // The only multiplier here whose minimum is below 1 (0.1), so it can reduce stats as well
        // as raise them.
        LONELY_STAT_MULTIPLIER = b
                .comment("佩戴「大家都去哪了……」且处于单人游戏时所有属性数值的倍率")
                .defineInRange("lonely_stat_multiplier", 1.5, 0.1, 100.0);
        b.pop();

        b.comment("道具「酥皮蛋挞」的冲刺、抱住与巨型骨头伤害")
                .push("custard_tart");
        // Blocks per tick, with a range of 0.1–10, returned as a raw double.
        CUSTARD_TART_DASH_SPEED = b
                .comment("右键冲刺时每 tick 前进的距离（格）")
                .defineInRange("custard_tart_dash_speed", 1.1, 0.1, 10.0);
        // Both tick counts in this section are returned as doubles without rounding. The grab time
        // has a higher floor of 10 ticks.
        CUSTARD_TART_DASH_TICKS = b
                .comment("右键冲刺持续的最大 tick 数")
                .defineInRange("custard_tart_dash_ticks", 14.0, 1.0, 200.0);
        CUSTARD_TART_GRAB_TICKS = b
                .comment("抱住目标后到巨型骨头穿刺并释放的 tick 数")
                .defineInRange("custard_tart_grab_ticks", 40.0, 10.0, 400.0);
        // A multiplier of player max health, allowed to be 0.
        CUSTARD_TART_DAMAGE_MULTIPLIER = b
                .comment("巨型骨头伤害 = 玩家生命上限 × 该倍率（2 = 200%）")
                .defineInRange("custard_tart_damage_multiplier", 2.0, 0.0, 1000.0);
        // Seconds, returned raw with no conversion to ticks.
        CUSTARD_TART_COOLDOWN_SECONDS = b
                .comment("使用后的冷却时间（秒）")
                .defineInRange("custard_tart_cooldown_seconds", 20.0, 0.0, 3600.0);
        // A whole-number count stored as a double and returned unrounded.
        CUSTARD_TART_DEATHS_REQUIRED = b
                .comment("佩戴「肚子疼」时被 Chara 击杀多少次后获得「酥皮蛋挞」")
                .defineInRange("custard_tart_deaths_required", 5.0, 1.0, 100.0);
        b.pop();

        b.comment("「苏西的idea」：丢出三审队友进行攻击")
                .push("susie_idea");
        // All three susie values are returned as raw doubles. The cooldown is in seconds, not
        // ticks.
        SUSIE_IDEA_COOLDOWN_SECONDS = b
                .comment("使用后的冷却时间（秒）")
                .defineInRange("susie_idea_cooldown_seconds", 8.0, 0.0, 3600.0);
        SUSIE_IDEA_THROW_SPEED = b
                .comment("被丢出的队友的初速度")
                .defineInRange("susie_idea_throw_speed", 2.5, 0.1, 20.0);
        SUSIE_IDEA_SEARCH_RADIUS = b
                .comment("寻找可丢出队友的半径（格）")
                .defineInRange("susie_idea_search_radius", 32.0, 1.0, 128.0);
        b.pop();

        b.comment("饰品「TP魔法」：TP（紧迫指数）")
                .push("tp");
        // Rounded and floored at 1 by tpMax, so 100.0 gives 100.
        TP_MAX = b
                .comment("TP 上限")
                .defineInRange("tp_max", 100.0, 1.0, 100000.0);
        // Rounded to int, so fractional gains are lost: 0.4 becomes 0 and 1.6 becomes 2.
        TP_GAIN_PER_TRIGGER = b
                .comment("攻击 / 受击 / 附近有弹射物时每次回复的 TP")
                .defineInRange("tp_gain_per_trigger", 1.0, 0.0, 1000.0);
        // A radius in blocks with a range of 0.1–16, returned as a double.
        TP_PROJECTILE_RADIUS = b
                .comment("判定「附近有弹射物」的半径（格）")
                .defineInRange("tp_projectile_radius", 1.0, 0.1, 16.0);
        // Already in ticks; rounded and floored at 1.
        TP_PROJECTILE_INTERVAL_TICKS = b
                .comment("附近有弹射物时两次回复 TP 的最小间隔（tick）")
                .defineInRange("tp_projectile_interval_ticks", 10.0, 1.0, 200.0);
        b.pop();

        b.comment("道具「灵魂魔法」")
                .push("soul_magic");
        // Rounded to int and floored at 0, so a cost of 20.0 reads as 20.
        SOUL_MAGIC_TP_COST = b
                .comment("使用消耗的 TP")
                .defineInRange("soul_magic_tp_cost", 20.0, 0.0, 100000.0);
        // Seconds converted with a 20-tick floor: 30 × 20 = 600 ticks.
        SOUL_MAGIC_DURATION_SECONDS = b
                .comment("对应灵魂增益的持续时间（秒）")
                .defineInRange("soul_magic_duration_seconds", 30.0, 1.0, 3600.0);
        // Rounded and floored at 0 by soulMagicAmplifier. The range caps it at 10.
        SOUL_MAGIC_AMPLIFIER = b
                .comment("对应灵魂增益的等级（0=I，1=II ...）")
                .defineInRange("soul_magic_amplifier", 1.0, 0.0, 10.0);
        b.pop();

        b.comment("「终极治疗」与利艾尔斯")
                .push("ultimate_heal");
        // The TP cost is rounded to int like the soul magic cost.
        ULTIMATE_HEAL_TP_COST = b
                .comment("使用「终极治疗」消耗的 TP")
                .defineInRange("ultimate_heal_tp_cost", 50.0, 0.0, 100000.0);
        // A cooldown of 0 is allowed; otherwise seconds × 20, so 2 seconds gives 40 ticks.
        ULTIMATE_HEAL_COOLDOWN_SECONDS = b
                .comment("「终极治疗」的冷却时间（秒）")
                .defineInRange("ultimate_heal_cooldown_seconds", 2.0, 0.0, 3600.0);
        // Seconds with a 20-tick floor: 10 × 20 = 200 ticks.
        LELIALS_HEAL_INTERVAL_SECONDS = b
                .comment("利艾尔斯自动使用终极治疗的间隔（秒）")
                .defineInRange("lelials_heal_interval_seconds", 10.0, 1.0, 3600.0);
        LELIALS_HEAL_RADIUS = b
                .comment("利艾尔斯自动治疗的半径（格）")
                .defineInRange("lelials_heal_radius", 10.0, 1.0, 128.0);
        b.pop();

        b.comment("溺尸变种「克溺尸」与利艾尔斯的基础属性")
                .push("addon_mobs");
        // A percentage from 0 to 100, returned raw. The getter does no division, so a caller must
        // compare it against a 0–100 scale.
        KRIS_DROWNED_SPAWN_CHANCE_PERCENT = b
                .comment("溺尸刷新时替换为克溺尸的概率（百分比）")
                .defineInRange("kris_drowned_spawn_chance_percent", 1.0, 0.0, 100.0);
        // These mob stats are all returned as doubles without rounding.
        KRIS_DROWNED_HEALTH = b
                .comment("克溺尸生命上限")
                .defineInRange("kris_drowned_health", 240.0, 1.0, 100000000.0);
        KRIS_DROWNED_ATTACK = b
                .comment("克溺尸攻击力（含手持小刀）")
                .defineInRange("kris_drowned_attack", 20.0, 0.0, 1000000.0);
        KRIS_DROWNED_ARMOR = b
                .comment("克溺尸防御")
                .defineInRange("kris_drowned_armor", 20.0, 0.0, 1000000.0);
        LELIALS_HEALTH = b
                .comment("利艾尔斯生命上限")
                .defineInRange("lelials_health", 210.0, 1.0, 100000000.0);
        LELIALS_ATTACK = b
                .comment("利艾尔斯攻击力")
                .defineInRange("lelials_attack", 10.0, 0.0, 1000000.0);
        LELIALS_ARMOR = b
                .comment("利艾尔斯防御")
                .defineInRange("lelials_armor", 10.0, 0.0, 1000000.0);
        b.pop();

        b.comment("BOSS「安戴因」与隐藏形态「不灭的安黛音」")
                .push("undyne");
        // The first of the undyne values. This section mixes raw doubles, float damages and tick
        // counts.
        UNDYNE_HEALTH = b
                .comment("安戴因生命上限")
                .defineInRange("undyne_health", 23000.0, 1.0, 100000000.0);
        // An on/off switch using the 0.5 cut-off, on by default.
        UNDYNE_FISH_SUMMON = b
                .comment("是否允许手持鱼右击沙子召唤安戴因（0=关闭，1=开启）")
                .defineInRange("undyne_fish_summon", 1.0, 0.0, 1.0);
        UNDYNE_ATTACK = b
                .comment("安戴因攻击力")
                .defineInRange("undyne_attack", 40.0, 0.0, 1000000.0);
        UNDYNE_ARMOR = b
                .comment("安戴因护甲值")
                .defineInRange("undyne_armor", 40.0, 0.0, 1000000.0);
        // The damage values in this section are narrowed to float by their getters.
        UNDYNE_SPEAR_DAMAGE = b
                .comment("安戴因的长矛投掷伤害")
                .defineInRange("undyne_spear_damage", 10.0, 0.0, 1000000.0);
        UNDYNE_DETERMINATION_SPEAR_DAMAGE = b
                .comment("决心之矛的投掷 / 近战伤害")
                .defineInRange("undyne_determination_spear_damage", 60.0, 0.0, 1000000.0);
        // Both count values are rounded and floored at 1.
        UNDYNE_VOLLEY_COUNT = b
                .comment("安戴因每次召唤的长矛数量")
                .defineInRange("undyne_volley_count", 5.0, 1.0, 100.0);
        // Seconds with a 20-tick floor: 8 × 20 = 160 ticks.
        UNDYNE_VOLLEY_INTERVAL_SECONDS = b
                .comment("长矛齐射的间隔（秒）")
                .defineInRange("undyne_volley_interval_seconds", 8.0, 1.0, 600.0);
        // The minimum of 0.1 seconds gives 2 ticks; the getter's floor is 1 tick. The default 1
        // second gives 20 ticks.
        UNDYNE_VOLLEY_CHARGE_SECONDS = b
                .comment("长矛在身旁停留多久后丢出（秒）")
                .defineInRange("undyne_volley_charge_seconds", 1.0, 0.1, 60.0);
        UNDYNE_GROUND_SPIKE_COUNT = b
                .comment("每次长矛地刺最多出现的蓝色光圈数量")
                .defineInRange("undyne_ground_spike_count", 4.0, 1.0, 100.0);
        UNDYNE_GROUND_SPIKE_INTERVAL_SECONDS = b
                .comment("长矛地刺的间隔（秒）")
                .defineInRange("undyne_ground_spike_interval_seconds", 10.0, 1.0, 600.0);
        // Seconds, floored at 1 tick: 2 × 20 = 40 ticks.
        UNDYNE_GROUND_SPIKE_WARN_SECONDS = b
                .comment("蓝色光圈出现后多久长矛穿出地面（秒）")
                .defineInRange("undyne_ground_spike_warn_seconds", 2.0, 0.1, 60.0);
        UNDYNE_GROUND_SPIKE_DAMAGE = b
                .comment("长矛地刺伤害")
                .defineInRange("undyne_ground_spike_damage", 12.0, 0.0, 1000000.0);
        // The only radius here with a minimum below 1 block (0.5). It is returned as a double.
        UNDYNE_SLASH_TRIGGER_RADIUS = b
                .comment("敌人靠近到该半径内时触发绿光刀波（格）")
                .defineInRange("undyne_slash_trigger_radius", 4.0, 0.5, 64.0);
        UNDYNE_SLASH_DAMAGE = b
                .comment("绿色刀波伤害")
                .defineInRange("undyne_slash_damage", 15.0, 0.0, 1000000.0);
        // Seconds with a 20-tick floor: 10 × 20 = 200 ticks.
        UNDYNE_SLASH_CONTROL_SECONDS = b
                .comment("绿色刀波命中后的控制时间（秒）")
                .defineInRange("undyne_slash_control_seconds", 10.0, 1.0, 600.0);
        // Zero is allowed and kept as 0 ticks. The default of 10 seconds gives 200.
        UNDYNE_DEATH_DELAY_SECONDS = b
                .comment("安戴因被击杀后的死缓时间（秒）")
                .defineInRange("undyne_death_delay_seconds", 10.0, 0.0, 600.0);
        // Seconds with a 1-tick floor: the default 3 gives 60 ticks and the minimum 0.1 gives 2.
        UNDYNE_MELT_SECONDS = b
                .comment("安戴因融化动画持续时间（秒）")
                .defineInRange("undyne_melt_seconds", 3.0, 0.1, 600.0);
        // Both chance getters round and then clamp into 0–100, so even the fallback path stays a
        // valid percentage.
        UNDYNE_UNDYING_CHANCE_PERCENT = b
                .comment("安戴因死亡时变身「不灭的安黛音」的概率（%）")
                .defineInRange("undyne_undying_chance_percent", 10.0, 0.0, 100.0);
        UNDYNE_UNDYING_LV_CHANCE_PERCENT = b
                .comment("被 LV 达到阈值的生物 / 玩家击杀时的变身概率（%）")
                .defineInRange("undyne_undying_lv_chance_percent", 50.0, 0.0, 100.0);
        // Rounded to int and floored at 1, matching the range minimum.
        UNDYNE_UNDYING_LV_THRESHOLD = b
                .comment("提高变身概率所需的击杀者 LV")
                .defineInRange("undyne_undying_lv_threshold", 20.0, 1.0, 1000.0);
        // Seconds with a 20-tick floor: 180 × 20 = 3600 ticks.
        UNDYNE_UNDYING_DURATION_SECONDS = b
                .comment("「不灭的安黛音」的无敌持续时间（秒）")
                .defineInRange("undyne_undying_duration_seconds", 180.0, 1.0, 3600.0);
        // Attack and armor for this form are returned as raw doubles.
        UNDYNE_UNDYING_ATTACK = b
                .comment("「不灭的安黛音」攻击力")
                .defineInRange("undyne_undying_attack", 99.0, 0.0, 1000000.0);
        UNDYNE_UNDYING_ARMOR = b
                .comment("「不灭的安黛音」护甲值")
                .defineInRange("undyne_undying_armor", 99.0, 0.0, 1000000.0);
        b.pop();

        b.comment("饰品「十字骨」与番茄酱枪")
                .push("cross_bone");
        // Rounded to int and floored at 1, so a capacity of 100.0 reads as 100.
        CROSS_BONE_GUN_CAPACITY = b
                .comment("番茄酱枪的番茄酱容量")
                .defineInRange("cross_bone_gun_capacity", 100.0, 1.0, 100000.0);
        CROSS_BONE_SMALL_DAMAGE = b
                .comment("小番茄子弹伤害")
                .defineInRange("cross_bone_small_damage", 1.0, 0.0, 1000000.0);
        CROSS_BONE_SMALL_RANGE = b
                .comment("小番茄子弹射程（格）")
                .defineInRange("cross_bone_small_range", 20.0, 1.0, 256.0);
        // Stored directly in ticks, unlike the other cross bone cooldowns, which are in seconds.
        // The getter rounds it and floors at 0.
        CROSS_BONE_SMALL_COOLDOWN_TICKS = b
                .comment("小番茄子弹冷却（tick，0.1 秒 = 2 tick）")
                .defineInRange("cross_bone_small_cooldown_ticks", 2.0, 0.0, 200.0);
        CROSS_BONE_BIG_DAMAGE = b
                .comment("大番茄子弹伤害")
                .defineInRange("cross_bone_big_damage", 20.0, 0.0, 1000000.0);
        CROSS_BONE_BIG_RANGE = b
                .comment("大番茄子弹射程（格）")
                .defineInRange("cross_bone_big_range", 40.0, 1.0, 512.0);
        // Both ammunition costs are rounded to int and floored at 0. A cost of 0 is allowed.
        CROSS_BONE_BIG_COST = b
                .comment("大番茄子弹消耗的番茄酱")
                .defineInRange("cross_bone_big_cost", 40.0, 0.0, 100000.0);
        // Already in ticks; rounded and floored at 1.
        CROSS_BONE_BIG_CHARGE_TICKS = b
                .comment("长按右键发射大番茄子弹所需的蓄力 tick")
                .defineInRange("cross_bone_big_charge_ticks", 40.0, 1.0, 400.0);
        // Seconds converted to ticks with a floor of 0: 5 × 20 = 100 ticks.
        CROSS_BONE_BIG_COOLDOWN_SECONDS = b
                .comment("大番茄子弹冷却（秒）")
                .defineInRange("cross_bone_big_cooldown_seconds", 5.0, 0.0, 3600.0);
        CROSS_BONE_SNIPER_DAMAGE = b
                .comment("狙击番茄子弹伤害")
                .defineInRange("cross_bone_sniper_damage", 40.0, 0.0, 1000000.0);
        // Ranges are in blocks and returned as doubles. The three ranges have separate upper
        // bounds of 256, 512 and 1024.
        CROSS_BONE_SNIPER_RANGE = b
                .comment("狙击番茄子弹射程（格）")
                .defineInRange("cross_bone_sniper_range", 100.0, 1.0, 1024.0);
        CROSS_BONE_SNIPER_COST = b
                .comment("狙击番茄子弹消耗的番茄酱")
                .defineInRange("cross_bone_sniper_cost", 10.0, 0.0, 100000.0);
        // Stored per second but read per tick: crossBoneRefillPerTick floors at 1 and divides by
        // 20, so 20 gives 1.0 per tick and 30 gives 1.5.
        CROSS_BONE_REFILL_PER_SECOND = b
                .comment("左键补充番茄酱的速度（点/秒）")
                .defineInRange("cross_bone_refill_per_second", 20.0, 1.0, 100000.0);
        // Seconds with a 20-tick floor: 10 × 20 = 200 ticks.
        STICKY_DURATION_SECONDS = b
                .comment("「黏糊」每层的持续时间（秒）")
                .defineInRange("sticky_duration_seconds", 10.0, 1.0, 3600.0);
        // Stored as a percentage but returned as a fraction: 10 gives 0.1. A caller that expects
        // 10 would be off by a factor of 100.
        STICKY_MOVE_PENALTY_PERCENT = b
                .comment("每层「黏糊」降低的移动速度（%）")
                .defineInRange("sticky_move_penalty_percent", 10.0, 0.0, 100.0);
        // Rounded to int and floored at 1: 9.0 gives 9.
        STICKY_MAX_STACKS = b
                .comment("「黏糊」最大层数")
                .defineInRange("sticky_max_stacks", 9.0, 1.0, 100.0);
        // The minimum of 0.5 seconds gives 10 ticks. The default 2 seconds gives 40.
        CROSS_BONE_PARRY_SECONDS = b
                .comment("防反状态的持续时间（秒）")
                .defineInRange("cross_bone_parry_seconds", 2.0, 0.5, 60.0);
        CROSS_BONE_PARRY_COOLDOWN_SECONDS = b
                .comment("防反的内置冷却（秒）")
                .defineInRange("cross_bone_parry_cooldown_seconds", 7.0, 0.0, 3600.0);
        // Seconds with a 20-tick floor: 90 × 20 = 1800 ticks.
        CROSS_BONE_FATAL_COOLDOWN_SECONDS = b
                .comment("致命伤自动防反的内置冷却（秒）")
                .defineInRange("cross_bone_fatal_cooldown_seconds", 90.0, 1.0, 100000.0);
        // The minimum of 0.5 seconds gives exactly the getter's 10-tick floor. The default 4
        // seconds gives 80 ticks.
        CROSS_BONE_GRAPPLE_SECONDS = b
                .comment("锁链上升后最多停留在空中的时间（秒）")
                .defineInRange("cross_bone_grapple_seconds", 4.0, 0.5, 60.0);
        CROSS_BONE_GRAPPLE_COOLDOWN_SECONDS = b
                .comment("锁链技能的内置冷却（秒）")
                .defineInRange("cross_bone_grapple_cooldown_seconds", 12.0, 0.0, 3600.0);
        CROSS_BONE_KETCHUP_COOLDOWN_SECONDS = b
                .comment("放置番茄酱的内置冷却（秒）")
                .defineInRange("cross_bone_ketchup_cooldown_seconds", 5.0, 0.0, 3600.0);
        // Health and self-destruct damage are both narrowed to float.
        CROSS_BONE_KETCHUP_HEALTH = b
                .comment("番茄酱实体的生命")
                .defineInRange("cross_bone_ketchup_health", 10.0, 1.0, 1.0e6);
        CROSS_BONE_KETCHUP_DAMAGE = b
                .comment("番茄酱自爆伤害")
                .defineInRange("cross_bone_ketchup_damage", 20.0, 0.0, 1.0e6);
        // Seconds with a 10-tick floor, which matches the 0.5-second minimum. The default 5
        // seconds gives 100 ticks.
        CROSS_BONE_SMOKE_SECONDS = b
                .comment("喝番茄酱后烟雾的持续时间（秒）")
                .defineInRange("cross_bone_smoke_seconds", 5.0, 0.5, 600.0);
        b.pop();

        b.comment("神之戟释放【终极毁灭】")
                .push("god_spear_ultimate");
        // Both values are seconds converted to ticks with a floor of 0: charge 7 × 20 = 140,
        // cooldown 77 × 20 = 1540.
        GOD_SPEAR_ULTIMATE_CHARGE_SECONDS = b
                .comment("神之戟右键蓄力时间（秒）")
                .defineInRange("god_spear_ultimate_charge_seconds", 7.0, 0.0, 600.0);
        GOD_SPEAR_ULTIMATE_COOLDOWN_SECONDS = b
                .comment("神之戟释放【终极毁灭】的冷却（秒）")
                .defineInRange("god_spear_ultimate_cooldown_seconds", 77.0, 0.0, 100000.0);
        b.pop();

        b.comment("「蓝色皮卡」铁砧改装的效果数值")
                .push("pickup");
        // A scale factor from 1 to 4. The damage and speed multipliers after it also start at 1.
        PICKUP_BODY_SCALE = b
                .comment("下界合金车身：皮卡体积（含碰撞箱）倍率")
                .defineInRange("pickup_body_scale", 1.5, 1.0, 4.0);
        PICKUP_BODY_DAMAGE_MULTIPLIER = b
                .comment("下界合金车身：撞击伤害倍率")
                .defineInRange("pickup_body_damage_multiplier", 1.5, 1.0, 100.0);
        PICKUP_BLAZE_SPEED_MULTIPLIER = b
                .comment("烈焰人发动机：车速倍率")
                .defineInRange("pickup_blaze_speed_multiplier", 1.5, 1.0, 10.0);
        // Blocks per tick, returned raw. The step height after it has a minimum of 0.6.
        PICKUP_SLIME_CLIMB_SPEED = b
                .comment("史莱姆轮胎：贴墙时的向上速度（格/tick）")
                .defineInRange("pickup_slime_climb_speed", 0.35, 0.05, 2.0);
        PICKUP_SLIME_STEP_HEIGHT = b
                .comment("史莱姆轮胎：爬坡时能直接迈上的高度")
                .defineInRange("pickup_slime_step_height", 1.5, 0.6, 4.0);
        // A percentage from 1 to 500, returned raw rather than as a fraction.
        PICKUP_DRAGON_BITE_DAMAGE_PERCENT = b
                .comment("末影龙首：每次撕咬造成撞击伤害的百分比")
                .defineInRange("pickup_dragon_bite_damage_percent", 25.0, 1.0, 500.0);
        // Already in ticks; rounded and floored at 1.
        PICKUP_DRAGON_BITE_INTERVAL_TICKS = b
                .comment("末影龙首：两次撕咬的间隔（tick）")
                .defineInRange("pickup_dragon_bite_interval_ticks", 3.0, 1.0, 100.0);
        PICKUP_DRAGON_BITE_RANGE = b
                .comment("末影龙首：咬住目标的最大距离（格）")
                .defineInRange("pickup_dragon_bite_range", 6.0, 1.0, 32.0);
        b.pop();

        // Must stay after the final pop, so the spec includes every value above and no section is
        // left open.
        SPEC = b.build();
    }

    /**
     * A private constructor, so the class is only used through its static members.
     */
    private Config() {
    }

    /**
     * Every getter goes through this helper. If the value cannot be read, the given fallback is
     * returned. Each call site passes the same number as the default in the static block, so an
     * early read gives the same result as an untouched config file.
     */
    private static double read(ForgeConfigSpec.DoubleValue value, double fallback) {
        // Catches Throwable rather than a narrower exception type, so any failure while reading
        // the value returns the fallback instead of reaching the caller.
        try {
            return value.get();
        } catch (Throwable t) {
            return fallback;
        }
    }

    /**
     * Raw getters like this one return the stored double unchanged. Any rounding or unit
     * conversion is left to the caller.
     */
    public static double hardStoneBonusDamage() {
        return read(HARD_STONE_BONUS_DAMAGE, 20.0);
    }

    public static double moveSpeedBonusPercent() {
        return read(MOVE_SPEED_BONUS_PERCENT, 50.0);
    }

    public static double meleeDamageBonusPercent() {
        return read(MELEE_DAMAGE_BONUS_PERCENT, 50.0);
    }

    public static double dirtyBloodMadnessPunchBonus() {
        return read(DIRTY_BLOOD_MADNESS_PUNCH_BONUS, 5.0);
    }

    /**
     * Returned as a double; the range keeps it at 1.0 or above.
     */
    public static double sanityMax() {
        return read(SANITY_MAX, 100.0);
    }

    public static double sanityDrainPerSecondInCombat() {
        return read(SANITY_DRAIN_PER_SECOND_IN_COMBAT, 1.0);
    }

    public static double sanityRegenPerSecond() {
        return read(SANITY_REGEN_PER_SECOND, 2.0);
    }

    public static double madnessTriggerThreshold() {
        return read(MADNESS_TRIGGER_THRESHOLD, 0.0);
    }

    public static double madnessMoveSpeedMultiplier() {
        return read(MADNESS_MOVE_SPEED_MULTIPLIER, 2.0);
    }

    public static double madnessAttackRadius() {
        return read(MADNESS_ATTACK_RADIUS, 10.0);
    }

    public static double madnessDurationSeconds() {
        return read(MADNESS_DURATION_SECONDS, 30.0);
    }

    /**
     * Rounds to the nearest whole tick and floors at 1: 10.0 gives 10, and a fallback or rounding
     * result of 0 would still give 1.
     */
    public static int madnessAttackIntervalTicks() {
        return Math.max(1, (int) Math.round(read(MADNESS_ATTACK_INTERVAL_TICKS, 10.0)));
    }

    /**
     * Converts seconds to ticks at 20 per second: 20.0 × 20 = 400. The 20-tick floor keeps the
     * loop from repeating more than once per second.
     */
    public static int madnessSoundLoopTicks() {
        return Math.max(20, (int) Math.round(read(MADNESS_SOUND_LOOP_SECONDS, 20.0) * 20.0));
    }

    /**
     * A threshold at 0.5: the default and fallback of 1.0 give true, and 0.0 gives false.
     */
    public static boolean madnessBreakBlocks() {
        return read(MADNESS_BREAK_BLOCKS, 1.0) >= 0.5;
    }

    public static double sansAuraRadius() {
        return read(SANS_AURA_RADIUS, 25.0);
    }

    /**
     * Rounds with no floor of its own. The range minimum of 1.0 already keeps valid values at 1 or
     * more.
     */
    public static int sansAuraLevelThreshold() {
        return (int) Math.round(read(SANS_AURA_LEVEL_THRESHOLD, 19.0));
    }

    /**
     * Narrowed to float because callers work in float. The default 2.0 converts exactly.
     */
    public static float sansPercentDamageMultiplier() {
        return (float) read(SANS_PERCENT_DAMAGE_MULTIPLIER, 2.0);
    }

    public static float sansKrDurationMultiplier() {
        return (float) read(SANS_KR_DURATION_MULTIPLIER, 2.0);
    }

    public static float sansStaminaMultiplier() {
        return (float) read(SANS_STAMINA_MULTIPLIER, 2.0);
    }

    public static float sansStaminaRegenPerSecond() {
        return (float) read(SANS_STAMINA_REGEN_PER_SECOND, 1.0);
    }

    /**
     * 30 seconds × 20 = 600 ticks, with a floor of 20 ticks.
     */
    public static int sansBoneWallIntervalTicks() {
        return Math.max(20, (int) Math.round(read(SANS_BONE_WALL_INTERVAL_SECONDS, 30.0) * 20.0));
    }

    /**
     * 8 seconds × 20 = 160 ticks.
     */
    public static int sansBoneWallDurationTicks() {
        return Math.max(20, (int) Math.round(read(SANS_BONE_WALL_DURATION_SECONDS, 8.0) * 20.0));
    }

    /**
     * Returns the percentage itself, for example 66.0, not 0.66.
     */
    public static float asgoreLifestealPercent() {
        return (float) read(ASGORE_LIFESTEAL_PERCENT, 66.0);
    }

    public static float asgoreMercyDamageMultiplier() {
        return (float) read(ASGORE_MERCY_DAMAGE_MULTIPLIER, 1.0);
    }

    public static double asgoreSixSoulRegenPerSecond() {
        return read(ASGORE_SIX_SOUL_REGEN_PER_SECOND, 6.0);
    }

    public static double asgoreRegenPerSecond() {
        return read(ASGORE_REGEN_PER_SECOND, 1.0);
    }

    /**
     * The same 0.5 cut-off as the other switches; the fallback of 1.0 makes it on when the spec
     * cannot be read.
     */
    public static boolean bossNegativeImmunity() {
        return read(BOSS_NEGATIVE_IMMUNITY, 1.0) >= 0.5;
    }

    /**
     * Rounds and floors at 1, so 3.0 gives 3 and a heal can never be due after zero kills.
     */
    public static int bossKillsPerHeal() {
        return Math.max(1, (int) Math.round(read(BOSS_KILLS_PER_HEAL, 3.0)));
    }

    public static boolean bossRetaliation() {
        return read(BOSS_RETALIATION, 1.0) >= 0.5;
    }

    /**
     * Already in ticks; rounded and floored at 0.
     */
    public static int bossHurtImmunityTicks() {
        return Math.max(0, (int) Math.round(read(BOSS_HURT_IMMUNITY_TICKS, 20.0)));
    }

    public static boolean bossEnvironmentImmunity() {
        return read(BOSS_ENVIRONMENT_IMMUNITY, 1.0) >= 0.5;
    }

    /**
     * Returned raw as a double, so very large caps are not truncated.
     */
    public static double bossDamageCap() {
        return read(BOSS_DAMAGE_CAP, 100000.0);
    }

    public static boolean bossGodDamagePierce() {
        return read(BOSS_GOD_DAMAGE_PIERCE, 1.0) >= 0.5;
    }

    /**
     * 66 seconds × 20 = 1320 ticks, with a floor of 20 ticks.
     */
    public static int asgoreRiteSixIntervalTicks() {
        return Math.max(20, (int) Math.round(read(ASGORE_RITE_SIX_INTERVAL_SECONDS, 66.0) * 20.0));
    }

    /**
     * 33 seconds × 20 = 660 ticks.
     */
    public static int asgoreRiteSevenIntervalTicks() {
        return Math.max(20, (int) Math.round(read(ASGORE_RITE_SEVEN_INTERVAL_SECONDS, 33.0) * 20.0));
    }

    /**
     * A percentage in 0–100, returned as a float without dividing by 100.
     */
    public static float asgoreRiteSixHealPercent() {
        return (float) read(ASGORE_RITE_SIX_HEAL_PERCENT, 20.0);
    }

    public static float asgoreRiteSevenHealPercent() {
        return (float) read(ASGORE_RITE_SEVEN_HEAL_PERCENT, 30.0);
    }

    /**
     * Rounded and floored at 1: 6.0 gives 6.
     */
    public static int asgoreRiteSixHits() {
        return Math.max(1, (int) Math.round(read(ASGORE_RITE_SIX_HITS, 6.0)));
    }

    public static int asgoreRiteSevenHits() {
        return Math.max(1, (int) Math.round(read(ASGORE_RITE_SEVEN_HITS, 7.0)));
    }

    /**
     * Narrowed to float. Defaults such as 777.0 convert exactly.
     */
    public static float asgoreRiteSixMultiplier() {
        return (float) read(ASGORE_RITE_SIX_MULTIPLIER, 6.0);
    }

    public static float asgoreRiteSevenMultiplier() {
        return (float) read(ASGORE_RITE_SEVEN_MULTIPLIER, 777.0);
    }

    /**
     * Kept as a double because the range reaches 1.0E12. The fallback 7.77e7 matches the default
     * 7.77E07.
     */
    public static double asgoreGodHealth() {
        return read(ASGORE_GOD_HEALTH, 7.77e7);
    }

    public static double asgoreGodArmor() {
        return read(ASGORE_GOD_ARMOR, 7.77e6);
    }

    public static double asgoreGodAttack() {
        return read(ASGORE_GOD_ATTACK, 7.77e6);
    }

    /**
     * Returns seconds. Unlike the tick-converting getters, the caller must multiply by 20 itself.
     */
    public static double asgoreGodHurtImmunitySeconds() {
        return read(ASGORE_GOD_HURT_IMMUNITY_SECONDS, 7.0);
    }

    public static double asgoreGodDamageCap() {
        return read(ASGORE_GOD_DAMAGE_CAP, 7.0);
    }

    public static double asgoreGodRegenPerSecond() {
        return read(ASGORE_GOD_REGEN_PER_SECOND, 77.0);
    }

    public static double asgoreGodAttackSpeedMultiplier() {
        return read(ASGORE_GOD_ATTACK_SPEED_MULTIPLIER, 7.0);
    }

    public static double asgoreGodAttackRangeMultiplier() {
        return read(ASGORE_GOD_ATTACK_RANGE_MULTIPLIER, 7.0);
    }

    public static float asgoreGodLifestealPercent() {
        return (float) read(ASGORE_GOD_LIFESTEAL_PERCENT, 100.0);
    }

    /**
     * The interval, charge and duration getters all return seconds without conversion to ticks.
     */
    public static double asgoreGodUltimateIntervalSeconds() {
        return read(ASGORE_GOD_ULTIMATE_INTERVAL_SECONDS, 77.0);
    }

    public static double asgoreGodUltimateChargeSeconds() {
        return read(ASGORE_GOD_ULTIMATE_CHARGE_SECONDS, 7.0);
    }

    public static double asgoreGodUltimateDurationSeconds() {
        return read(ASGORE_GOD_ULTIMATE_DURATION_SECONDS, 7.0);
    }

    public static double asgoreGodUltimateRadius() {
        return read(ASGORE_GOD_ULTIMATE_RADIUS, 25.0);
    }

    /**
     * Rounds to int with no floor. The range minimum of 0 allows zero saves.
     */
    public static int asgoreGodDeathSaves() {
        return (int) Math.round(read(ASGORE_GOD_DEATH_SAVES, 7.0));
    }

    public static double asgoreGodDeathSaveInvulnSeconds() {
        return read(ASGORE_GOD_DEATH_SAVE_INVULN_SECONDS, 7.0);
    }

    public static double godSpearDamage() {
        return read(GOD_SPEAR_DAMAGE, 7.77e6);
    }

    public static double pinkHealth() {
        return read(PINK_HEALTH, 5000.0);
    }

    /**
     * A percentage narrowed to float, for example 10.0, not 0.1.
     */
    public static float fftboChainDamagePercent() {
        return (float) read(FFTBO_CHAIN_DAMAGE_PERCENT, 10.0);
    }

    /**
     * Rounded and floored at 0, so 10.0 gives 10 bounces.
     */
    public static int fftboChainMaxBounces() {
        return Math.max(0, (int) Math.round(read(FFTBO_CHAIN_MAX_BOUNCES, 10.0)));
    }

    public static double fftboChainRadius() {
        return read(FFTBO_CHAIN_RADIUS, 10.0);
    }

    public static float fftboSelfDestructMultiplier() {
        return (float) read(FFTBO_SELF_DESTRUCT_MULTIPLIER, 5.0);
    }

    public static double fftboSelfDestructRadius() {
        return read(FFTBO_SELF_DESTRUCT_RADIUS, 12.0);
    }

    public static float hardmodeStaminaRegenMultiplier() {
        return (float) read(HARDMODE_STAMINA_REGEN_MULTIPLIER, 2.0);
    }

    public static float hardmodeJudgmentPercentMultiplier() {
        return (float) read(HARDMODE_JUDGMENT_PERCENT_MULTIPLIER, 2.0);
    }

    public static float hardmodeKrDurationMultiplier() {
        return (float) read(HARDMODE_KR_DURATION_MULTIPLIER, 2.0);
    }

    /**
     * Math.round on a double returns a long, which is kept here instead of being cast to int. It
     * is floored at 1, so 2.0 gives 2L.
     */
    public static long hardmodeHellCrushDrainIntervalMultiplier() {
        return Math.max(1L, Math.round(read(HARDMODE_HELL_CRUSH_DRAIN_INTERVAL_MULTIPLIER, 2.0)));
    }

    public static float hardmodeArtifactSelfDestructMultiplier() {
        return (float) read(HARDMODE_ARTIFACT_SELF_DESTRUCT_MULTIPLIER, 2.0);
    }

    /**
     * Code amounts are returned as raw doubles; none are rounded.
     */
    public static double fatalErrorDeconstructPerHit() {
        return read(FATAL_ERROR_DECONSTRUCT_PER_HIT, 5.0);
    }

    public static double fatalErrorPlayerBonus() {
        return read(FATAL_ERROR_PLAYER_BONUS, 400.0);
    }

    public static double fatalErrorBossBonus() {
        return read(FATAL_ERROR_BOSS_BONUS, 200.0);
    }

    public static double fatalErrorAsgoreCode() {
        return read(FATAL_ERROR_ASGORE_CODE, 666666.0);
    }

    /**
     * Both permanent-god switches use the 0.5 cut-off and fall back to on.
     */
    public static boolean permanentGodActionImmunity() {
        return read(PERMANENT_GOD_ACTION_IMMUNITY, 1.0) >= 0.5;
    }

    public static boolean permanentGodTpLock() {
        return read(PERMANENT_GOD_TP_LOCK, 1.0) >= 0.5;
    }

    public static float errorTreeJudgmentMultiplier() {
        return (float) read(ERROR_TREE_JUDGMENT_MULTIPLIER, 2.0);
    }

    /**
     * Rounded and floored at 1: 50.0 gives 50.
     */
    public static int errorTreeBlasterCount() {
        return Math.max(1, (int) Math.round(read(ERROR_TREE_BLASTER_COUNT, 50.0)));
    }

    /**
     * Floored at 0 rather than 20, because a charge time of 0 is allowed: 2 seconds gives 40 ticks
     * and 0 gives 0.
     */
    public static int errorTreeChargeTicks() {
        return Math.max(0, (int) Math.round(read(ERROR_TREE_CHARGE_SECONDS, 2.0) * 20.0));
    }

    /**
     * 20 seconds × 20 = 400 ticks, with a floor of 20 ticks.
     */
    public static int errorTreeWeakTicks() {
        return Math.max(20, (int) Math.round(read(ERROR_TREE_WEAK_SECONDS, 20.0) * 20.0));
    }

    /**
     * Multiplies minutes by 1200 ticks per minute: 60 gives 72000 ticks. The maximum of 100000
     * minutes gives 120000000, within int range.
     */
    public static int lonelyAdvancementTicks() {
        return Math.max(20, (int) Math.round(read(LONELY_ADVANCEMENT_MINUTES, 60.0) * 1200.0));
    }

    /**
     * Narrowed to float. The range allows values below 1.
     */
    public static float lonelyStatMultiplier() {
        return (float) read(LONELY_STAT_MULTIPLIER, 1.5);
    }

    /**
     * The custard tart getters all return raw doubles, including the tick counts and the death
     * count, so callers must round them.
     */
    public static double custardTartDashSpeed() {
        return read(CUSTARD_TART_DASH_SPEED, 1.1);
    }

    public static double custardTartDashTicks() {
        return read(CUSTARD_TART_DASH_TICKS, 14.0);
    }

    public static double custardTartGrabTicks() {
        return read(CUSTARD_TART_GRAB_TICKS, 40.0);
    }

    public static double custardTartDamageMultiplier() {
        return read(CUSTARD_TART_DAMAGE_MULTIPLIER, 2.0);
    }

    public static double custardTartCooldownSeconds() {
        return read(CUSTARD_TART_COOLDOWN_SECONDS, 20.0);
    }

    public static double custardTartDeathsRequired() {
        return read(CUSTARD_TART_DEATHS_REQUIRED, 5.0);
    }

    /**
     * Seconds, returned without conversion to ticks.
     */
    public static double susieIdeaCooldownSeconds() {
        return read(SUSIE_IDEA_COOLDOWN_SECONDS, 8.0);
    }

    public static double susieIdeaThrowSpeed() {
        return read(SUSIE_IDEA_THROW_SPEED, 2.5);
    }

    public static double susieIdeaSearchRadius() {
        return read(SUSIE_IDEA_SEARCH_RADIUS, 32.0);
    }

    /**
     * Rounded and floored at 1: 100.0 gives 100.
     */
    public static int tpMax() {
        return Math.max(1, (int) Math.round(read(TP_MAX, 100.0)));
    }

    /**
     * Rounded and floored at 0, so fractional gains below 0.5 read as 0.
     */
    public static int tpGainPerTrigger() {
        return Math.max(0, (int) Math.round(read(TP_GAIN_PER_TRIGGER, 1.0)));
    }

    public static double tpProjectileRadius() {
        return read(TP_PROJECTILE_RADIUS, 1.0);
    }

    /**
     * Already in ticks; rounded and floored at 1.
     */
    public static int tpProjectileIntervalTicks() {
        return Math.max(1, (int) Math.round(read(TP_PROJECTILE_INTERVAL_TICKS, 10.0)));
    }

    /**
     * Rounded to int and floored at 0: 20.0 gives 20.
     */
    public static int soulMagicTpCost() {
        return Math.max(0, (int) Math.round(read(SOUL_MAGIC_TP_COST, 20.0)));
    }

    /**
     * 30 seconds × 20 = 600 ticks, with a floor of 20.
     */
    public static int soulMagicDurationTicks() {
        return Math.max(20, (int) Math.round(read(SOUL_MAGIC_DURATION_SECONDS, 30.0) * 20.0));
    }

    /**
     * Rounded and floored at 0; the range caps it at 10.
     */
    public static int soulMagicAmplifier() {
        return Math.max(0, (int) Math.round(read(SOUL_MAGIC_AMPLIFIER, 1.0)));
    }

    /**
     * Rounded to int and floored at 0: 50.0 gives 50.
     */
    public static int ultimateHealTpCost() {
        return Math.max(0, (int) Math.round(read(ULTIMATE_HEAL_TP_COST, 50.0)));
    }

    /**
     * Floored at 0, so a zero cooldown is kept: 2 seconds gives 40 ticks.
     */
    public static int ultimateHealCooldownTicks() {
        return Math.max(0, (int) Math.round(read(ULTIMATE_HEAL_COOLDOWN_SECONDS, 2.0) * 20.0));
    }

    /**
     * 10 seconds × 20 = 200 ticks, with a floor of 20.
     */
    public static int lelialsHealIntervalTicks() {
        return Math.max(20, (int) Math.round(read(LELIALS_HEAL_INTERVAL_SECONDS, 10.0) * 20.0));
    }

    public static double lelialsHealRadius() {
        return read(LELIALS_HEAL_RADIUS, 10.0);
    }

    /**
     * A raw percentage in 0–100 that is not divided by 100.
     */
    public static double krisDrownedSpawnChancePercent() {
        return read(KRIS_DROWNED_SPAWN_CHANCE_PERCENT, 1.0);
    }

    public static double krisDrownedHealth() {
        return read(KRIS_DROWNED_HEALTH, 240.0);
    }

    public static double krisDrownedAttack() {
        return read(KRIS_DROWNED_ATTACK, 20.0);
    }

    public static double krisDrownedArmor() {
        return read(KRIS_DROWNED_ARMOR, 20.0);
    }

    public static double lelialsHealth() {
        return read(LELIALS_HEALTH, 210.0);
    }

    public static double lelialsAttack() {
        return read(LELIALS_ATTACK, 10.0);
    }

    public static double lelialsArmor() {
        return read(LELIALS_ARMOR, 10.0);
    }

    /**
     * The undyne stat getters return raw doubles.
     */
    public static double undyneHealth() {
        return read(UNDYNE_HEALTH, 23000.0);
    }

    /**
     * The 0.5 cut-off; falls back to on.
     */
    public static boolean undyneFishSummon() {
        return read(UNDYNE_FISH_SUMMON, 1.0) >= 0.5;
    }

    public static double undyneAttack() {
        return read(UNDYNE_ATTACK, 40.0);
    }

    public static double undyneArmor() {
        return read(UNDYNE_ARMOR, 40.0);
    }

    /**
     * Narrowed to float, as are the other undyne damage values.
     */
    public static float undyneSpearDamage() {
        return (float) read(UNDYNE_SPEAR_DAMAGE, 10.0);
    }

    public static float undyneDeterminationSpearDamage() {
        return (float) read(UNDYNE_DETERMINATION_SPEAR_DAMAGE, 60.0);
    }

    /**
     * Rounded and floored at 1: 5.0 gives 5.
     */
    public static int undyneVolleyCount() {
        return Math.max(1, (int) Math.round(read(UNDYNE_VOLLEY_COUNT, 5.0)));
    }

    /**
     * 8 seconds × 20 = 160 ticks, with a floor of 20.
     */
    public static int undyneVolleyIntervalTicks() {
        return Math.max(20, (int) Math.round(read(UNDYNE_VOLLEY_INTERVAL_SECONDS, 8.0) * 20.0));
    }

    /**
     * Floored at 1 tick rather than 20, so short charges are kept: 0.1 seconds gives 2 ticks.
     */
    public static int undyneVolleyChargeTicks() {
        return Math.max(1, (int) Math.round(read(UNDYNE_VOLLEY_CHARGE_SECONDS, 1.0) * 20.0));
    }

    public static int undyneGroundSpikeCount() {
        return Math.max(1, (int) Math.round(read(UNDYNE_GROUND_SPIKE_COUNT, 4.0)));
    }

    public static int undyneGroundSpikeIntervalTicks() {
        return Math.max(20, (int) Math.round(read(UNDYNE_GROUND_SPIKE_INTERVAL_SECONDS, 10.0) * 20.0));
    }

    /**
     * 2 seconds × 20 = 40 ticks, with a floor of 1.
     */
    public static int undyneGroundSpikeWarnTicks() {
        return Math.max(1, (int) Math.round(read(UNDYNE_GROUND_SPIKE_WARN_SECONDS, 2.0) * 20.0));
    }

    public static float undyneGroundSpikeDamage() {
        return (float) read(UNDYNE_GROUND_SPIKE_DAMAGE, 12.0);
    }

    public static double undyneSlashTriggerRadius() {
        return read(UNDYNE_SLASH_TRIGGER_RADIUS, 4.0);
    }

    public static float undyneSlashDamage() {
        return (float) read(UNDYNE_SLASH_DAMAGE, 15.0);
    }

    /**
     * 10 seconds × 20 = 200 ticks, with a floor of 20.
     */
    public static int undyneSlashControlTicks() {
        return Math.max(20, (int) Math.round(read(UNDYNE_SLASH_CONTROL_SECONDS, 10.0) * 20.0));
    }

    /**
     * Floored at 0, so a death delay of 0 seconds gives 0 ticks.
     */
    public static int undyneDeathDelayTicks() {
        return Math.max(0, (int) Math.round(read(UNDYNE_DEATH_DELAY_SECONDS, 10.0) * 20.0));
    }

    /**
     * 3 seconds × 20 = 60 ticks, with a floor of 1.
     */
    public static int undyneMeltTicks() {
        return Math.max(1, (int) Math.round(read(UNDYNE_MELT_SECONDS, 3.0) * 20.0));
    }

    /**
     * Rounds and then clamps into 0–100, so the result is always a whole percentage: 10.0 gives
     * 10.
     */
    public static int undyneUndyingChancePercent() {
        return Math.max(0, Math.min(100, (int) Math.round(read(UNDYNE_UNDYING_CHANCE_PERCENT, 10.0))));
    }

    public static int undyneUndyingLvChancePercent() {
        return Math.max(0, Math.min(100, (int) Math.round(read(UNDYNE_UNDYING_LV_CHANCE_PERCENT, 50.0))));
    }

    /**
     * Rounded and floored at 1: 20.0 gives 20.
     */
    public static int undyneUndyingLvThreshold() {
        return Math.max(1, (int) Math.round(read(UNDYNE_UNDYING_LV_THRESHOLD, 20.0)));
    }

    /**
     * 180 seconds × 20 = 3600 ticks, with a floor of 20.
     */
    public static int undyneUndyingDurationTicks() {
        return Math.max(20, (int) Math.round(read(UNDYNE_UNDYING_DURATION_SECONDS, 180.0) * 20.0));
    }

    public static double undyneUndyingAttack() {
        return read(UNDYNE_UNDYING_ATTACK, 99.0);
    }

    public static double undyneUndyingArmor() {
        return read(UNDYNE_UNDYING_ARMOR, 99.0);
    }

    /**
     * The pickup getters return raw doubles, except for the bite interval.
     */
    public static double pickupBodyScale() {
        return read(PICKUP_BODY_SCALE, 1.5);
    }

    public static double pickupBodyDamageMultiplier() {
        return read(PICKUP_BODY_DAMAGE_MULTIPLIER, 1.5);
    }

    public static double pickupBlazeSpeedMultiplier() {
        return read(PICKUP_BLAZE_SPEED_MULTIPLIER, 1.5);
    }

    public static double pickupSlimeClimbSpeed() {
        return read(PICKUP_SLIME_CLIMB_SPEED, 0.35);
    }

    public static double pickupSlimeStepHeight() {
        return read(PICKUP_SLIME_STEP_HEIGHT, 1.5);
    }

    public static double pickupDragonBiteDamagePercent() {
        return read(PICKUP_DRAGON_BITE_DAMAGE_PERCENT, 25.0);
    }

    /**
     * Already in ticks; rounded and floored at 1: 3.0 gives 3.
     */
    public static int pickupDragonBiteIntervalTicks() {
        return Math.max(1, (int) Math.round(read(PICKUP_DRAGON_BITE_INTERVAL_TICKS, 3.0)));
    }

    public static double pickupDragonBiteRange() {
        return read(PICKUP_DRAGON_BITE_RANGE, 6.0);
    }

    /**
     * Rounded and floored at 1: 100.0 gives 100.
     */
    public static int crossBoneGunCapacity() {
        return Math.max(1, (int) Math.round(read(CROSS_BONE_GUN_CAPACITY, 100.0)));
    }

    public static float crossBoneSmallDamage() {
        return (float) read(CROSS_BONE_SMALL_DAMAGE, 1.0);
    }

    public static double crossBoneSmallRange() {
        return read(CROSS_BONE_SMALL_RANGE, 20.0);
    }

    /**
     * Already in ticks, unlike the seconds-based cross bone cooldowns. Rounded and floored at 0.
     */
    public static int crossBoneSmallCooldownTicks() {
        return Math.max(0, (int) Math.round(read(CROSS_BONE_SMALL_COOLDOWN_TICKS, 2.0)));
    }

    public static float crossBoneBigDamage() {
        return (float) read(CROSS_BONE_BIG_DAMAGE, 20.0);
    }

    public static double crossBoneBigRange() {
        return read(CROSS_BONE_BIG_RANGE, 40.0);
    }

    /**
     * Rounded and floored at 0: 40.0 gives 40.
     */
    public static int crossBoneBigCost() {
        return Math.max(0, (int) Math.round(read(CROSS_BONE_BIG_COST, 40.0)));
    }

    /**
     * Already in ticks; rounded and floored at 1.
     */
    public static int crossBoneBigChargeTicks() {
        return Math.max(1, (int) Math.round(read(CROSS_BONE_BIG_CHARGE_TICKS, 40.0)));
    }

    /**
     * Floored at 0: 5 seconds gives 100 ticks.
     */
    public static int crossBoneBigCooldownTicks() {
        return Math.max(0, (int) Math.round(read(CROSS_BONE_BIG_COOLDOWN_SECONDS, 5.0) * 20.0));
    }

    public static float crossBoneSniperDamage() {
        return (float) read(CROSS_BONE_SNIPER_DAMAGE, 40.0);
    }

    public static double crossBoneSniperRange() {
        return read(CROSS_BONE_SNIPER_RANGE, 100.0);
    }

    /**
     * Rounded and floored at 0: 10.0 gives 10.
     */
    public static int crossBoneSniperCost() {
        return Math.max(0, (int) Math.round(read(CROSS_BONE_SNIPER_COST, 10.0)));
    }

    /**
     * The cast applies to the result of Math.max, and then the division by 20 runs in float: 20
     * gives 1.0 per tick, and the 1.0 floor gives 0.05.
     */
    public static float crossBoneRefillPerTick() {
        return (float) Math.max(1.0, read(CROSS_BONE_REFILL_PER_SECOND, 20.0)) / 20.0F;
    }

    public static int stickyDurationTicks() {
        return Math.max(20, (int) Math.round(read(STICKY_DURATION_SECONDS, 10.0) * 20.0));
    }

    /**
     * Divides by 100, so the caller gets a fraction: 10 gives 0.1.
     */
    public static float stickyMovePenaltyPercent() {
        return (float) read(STICKY_MOVE_PENALTY_PERCENT, 10.0) / 100.0F;
    }

    public static int stickyMaxStacks() {
        return Math.max(1, (int) Math.round(read(STICKY_MAX_STACKS, 9.0)));
    }

    /**
     * 2 seconds × 20 = 40 ticks, with a floor of 1.
     */
    public static int crossBoneParryTicks() {
        return Math.max(1, (int) Math.round(read(CROSS_BONE_PARRY_SECONDS, 2.0) * 20.0));
    }

    public static int crossBoneParryCooldownTicks() {
        return Math.max(0, (int) Math.round(read(CROSS_BONE_PARRY_COOLDOWN_SECONDS, 7.0) * 20.0));
    }

    /**
     * 90 seconds × 20 = 1800 ticks, with a floor of 20.
     */
    public static int crossBoneFatalCooldownTicks() {
        return Math.max(20, (int) Math.round(read(CROSS_BONE_FATAL_COOLDOWN_SECONDS, 90.0) * 20.0));
    }

    /**
     * 4 seconds × 20 = 80 ticks. The floor of 10 equals the 0.5-second range minimum.
     */
    public static int crossBoneGrappleTicks() {
        return Math.max(10, (int) Math.round(read(CROSS_BONE_GRAPPLE_SECONDS, 4.0) * 20.0));
    }

    public static int crossBoneGrappleCooldownTicks() {
        return Math.max(0, (int) Math.round(read(CROSS_BONE_GRAPPLE_COOLDOWN_SECONDS, 12.0) * 20.0));
    }

    /**
     * Floored at 0: 5 seconds gives 100 ticks.
     */
    public static int crossBoneKetchupCooldownTicks() {
        return Math.max(0, (int) Math.round(read(CROSS_BONE_KETCHUP_COOLDOWN_SECONDS, 5.0) * 20.0));
    }

    public static float crossBoneKetchupHealth() {
        return (float) read(CROSS_BONE_KETCHUP_HEALTH, 10.0);
    }

    public static float crossBoneKetchupDamage() {
        return (float) read(CROSS_BONE_KETCHUP_DAMAGE, 20.0);
    }

    /**
     * 5 seconds × 20 = 100 ticks, with a floor of 10.
     */
    public static int crossBoneSmokeTicks() {
        return Math.max(10, (int) Math.round(read(CROSS_BONE_SMOKE_SECONDS, 5.0) * 20.0));
    }

    /**
     * Floored at 0 so a zero charge is kept: 7 seconds gives 140 ticks.
     */
    public static int godSpearUltimateChargeTicks() {
        return Math.max(0, (int) Math.round(read(GOD_SPEAR_ULTIMATE_CHARGE_SECONDS, 7.0) * 20.0));
    }

    /**
     * 77 seconds × 20 = 1540 ticks, with a floor of 0.
     */
    public static int godSpearUltimateCooldownTicks() {
        return Math.max(0, (int) Math.round(read(GOD_SPEAR_ULTIMATE_COOLDOWN_SECONDS, 77.0) * 20.0));
    }

    /**
     * Writes the current values back to the config file. Any failure is swallowed, so callers get
     * no signal that a save did not happen.
     */
    public static void saveIfLoaded() {
        try {
            // Checks isLoaded first so that save is attempted only once the spec has loaded its
            // values.
            if (SPEC.isLoaded()) {
                SPEC.save();
            }
        } catch (Throwable ignored) {
        }
    }
}
