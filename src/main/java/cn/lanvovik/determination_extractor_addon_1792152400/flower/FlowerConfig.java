/*
 * Defines the Flower's numeric settings in a ForgeConfigSpec of its own and exposes getters that
 * fall back to defaults when reading fails. Each num call defines a value on the shared builder
 * and also records a Meta. SPEC is built in the static block after every field initializer has
 * run, since static initialisation follows textual order. attachToPanel later turns those Meta
 * records into entries inside the main mod's ModConfig collections by reflection, while save
 * writes only through SPEC.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.flower;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.DoubleValue;

import org.slf4j.LoggerFactory;

/**
 * 六魂 Flower 数值的独立配置。
 *
 * <p>自建一个独立配置文件，并通过反射把每个数值注入主模组配置面板的条目缓存里，
 * 使其出现在配置面板中可编辑；保存用自己的 SPEC。
 */
public final class FlowerConfig {

    public static final String CATEGORY = "six_soul_flower";

    /**
     * BUILDER and META have to be declared above the DoubleValue fields, because those
     * initializers call num; if they came later, they would still be null when num runs.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    // 建好规格后的元数据：用于把每个配置值并入主模组配置面板的 entry 缓存。
    private static final List<Meta> META = new ArrayList<>();
    /**
     * Guards attachToPanel so that only its first call does any work.
     */
    private static boolean attached;

    // AI 选技
    public static final DoubleValue JARONA_INTERVAL = num("jaronaIntervalTicks", 100, 20, 72000, 1, 0, false);
    public static final DoubleValue CLONE_INTERVAL = num("cloneIntervalTicks", 400, 40, 72000, 1, 0, false);
    public static final DoubleValue SOUL_INTERVAL = num("soulIntervalTicks", 1320, 60, 72000, 1, 0, false);
    // 杂
    public static final DoubleValue SOUL_HEAL_PERCENT = num("soulHealPercent", 1.0, 0.1, 100.0, 0.1, 1, true);
    public static final DoubleValue HURT_IMMUNITY = num("hurtImmunityTicks", 120, 0, 1200, 1, 0, false);
    public static final DoubleValue MAX_DAMAGE_PER_HIT = num("maxDamagePerHit", 100000.0, 1.0, 10000000.0, 1.0, 0, false);
    public static final DoubleValue SEARCH_RANGE = num("searchRange", 32.0, 4.0, 128.0, 1.0, 0, false);
    // 梦境领域
    public static final DoubleValue DREAM_REGEN_PERCENT = num("dreamRegenPercent", 6.0, 0.1, 100.0, 0.1, 1, true);

    public static final ForgeConfigSpec SPEC;
    static {
        SPEC = BUILDER.build();
    }

    private FlowerConfig() {}

    // ===== 便捷取值（防护 get() 尚未加载 → 回落默认值）=====

    private static DoubleValue num(String name, double def, double min, double max,
                                   double step, int precision, boolean percent) {
        DoubleValue value = BUILDER
                .comment("Six-Soul Flower value: " + name)
                .defineInRange(name, def, min, max);
        META.add(new Meta(name, value, min, max, step, precision, percent));
        return value;
    }

    /**
     * Any Throwable from get(), for example before the spec has loaded, yields the default
     * instead.
     */
    private static double value(DoubleValue config) {
        try {
            return config.get();
        } catch (Throwable ex) {
            return config.getDefault();
        }
    }

    public static double jaronaIntervalTicks() { return value(JARONA_INTERVAL); }
    public static double cloneIntervalTicks() { return value(CLONE_INTERVAL); }
    public static double soulIntervalTicks() { return value(SOUL_INTERVAL); }
    public static double soulHealPercent() { return value(SOUL_HEAL_PERCENT); }
    public static double hurtImmunityTicks() { return value(HURT_IMMUNITY); }
    public static double maxDamagePerHit() { return value(MAX_DAMAGE_PER_HIT); }
    public static double searchRange() { return value(SEARCH_RANGE); }
    public static double dreamRegenPercent() { return value(DREAM_REGEN_PERCENT); }

    /** 把每个 Flower 配置值并入主模组配置面板的条目缓存（用自己的 SPEC 值）。幂等。 */
    @SuppressWarnings("unchecked")
    public static synchronized void attachToPanel() {
        // attached is set before the load check, so a skipped or failed attempt is never retried.
        if (attached) return;
        attached = true;
        if (!SPEC.isLoaded()) {
            LoggerFactory.getLogger("deflower").warn("六魂 Flower 配置尚未载入，跳过配置面板注入（数值使用默认值）");
            return;
        }
        try {
            // The Entry constructor has to match (String, String, double, double, double, int,
            // boolean, ConfigValue) exactly; any mismatch throws and is logged in the catch.
            // Entries added before a failure stay in place.
            Class<?> modConfig = Class.forName(
                    "cn.lanvovik.determination_extractor_mod_1789827457.config.ModConfig");
            Class<?> entryClass = Class.forName(
                    "cn.lanvovik.determination_extractor_mod_1789827457.config.ModConfig$Entry");
            Constructor<?> ctor = entryClass.getDeclaredConstructor(String.class, String.class,
                    double.class, double.class, double.class, int.class, boolean.class,
                    ForgeConfigSpec.ConfigValue.class);
            ctor.setAccessible(true);
            Field entriesField = modConfig.getField("ENTRIES");
            Field categoryField = modConfig.getField("BY_CATEGORY");
            // BY_PATH is read with getDeclaredField and setAccessible, while ENTRIES and
            // BY_CATEGORY are read with getField and so have to be public.
            Field pathField = modConfig.getDeclaredField("BY_PATH");
            pathField.setAccessible(true);
            List<Object> entries = (List<Object>) entriesField.get(null);
            Map<String, List<Object>> byCategory = (Map<String, List<Object>>) categoryField.get(null);
            Map<String, Object> byPath = (Map<String, Object>) pathField.get(null);
            for (Meta meta : META) {
                // Each entry goes into the flat list, the six_soul_flower category list and the
                // path map under a key such as "six_soul_flower.searchRange".
                Object entry = ctor.newInstance(CATEGORY, meta.name, meta.min, meta.max,
                        meta.step, meta.precision, meta.percent, meta.value);
                entries.add(entry);
                byCategory.computeIfAbsent(CATEGORY, key -> new ArrayList<>()).add(entry);
                byPath.put(CATEGORY + "." + meta.name, entry);
            }
        } catch (Throwable ex) {
            LoggerFactory.getLogger("deflower").warn("无法把六魂 Flower 配置并入主模组面板", ex);
        }
    }

    /** 保存配置（走自己的 SPEC）。 */
    public static void save() {
        try {
            // Saves only once the spec is loaded, and any exception from saving is swallowed.
            if (SPEC.isLoaded()) SPEC.save();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Holds the spec value together with the range and display settings that are passed to the
     * panel Entry constructor.
     */
    private record Meta(String name, DoubleValue value, double min, double max,
                        double step, int precision, boolean percent) {}
}
