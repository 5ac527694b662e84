// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
// Its config panel model: rows by category and path, each read and written live. The base mod's
// own values are plain numbers kept in their rows; rows other mods add carry a ForgeConfigSpec value.
package cn.lanvovik.determination_extractor_mod_1789827457.config;

import net.minecraftforge.common.ForgeConfigSpec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The base mod's settings and its config panel's table of rows. */
public class ModConfig {
    /** Every row, in the order it was added. */
    public static List<Entry> ENTRIES = new ArrayList<>();
    /** Rows by category, each list in the order added. */
    public static Map<String, List<Entry>> BY_CATEGORY = new LinkedHashMap<>();
    /** Rows by path ("category.name"). */
    private static Map<String, Entry> BY_PATH = new LinkedHashMap<>();

    private static final Entry STAMINA_MAX = base("stamina", "max", 100, 10, 1000, 1, 0, false);
    private static final Entry STAMINA_REGEN = base("stamina", "regenPerTick", 0.5, 0, 10, 0.1, 1, false);
    private static final Entry STAMINA_DODGE_COST = base("stamina", "dodgeCost", 20, 0, 1000, 1, 0, false);
    private static final Entry DIRTY_BLOOD_PUNCHES = base("dirtyblood", "totalPunches", 10, 1, 1000, 1, 0, false);
    private static final Entry PINK_HEALTH = base("bosses", "pinkHealth", 600, 1, 100000, 10, 0, false);
    private static final Entry SANS_STAMINA_MAX = base("sans", "staminaMax", 100, 1, 10000, 1, 0, false);
    private static final Entry EYE_PERCENT = base("judgment_eye", "percentDamage", 5, 0, 100, 1, 0, true);
    private static final Entry EYE_KR_TICKS = base("judgment_eye", "krDurationTicks", 100, 0, 12000, 10, 0, false);
    private static final Entry DARK_WORLD_TICKS = base("dark_world", "durationTicks", 2400, 20, 72000, 20, 0, false);
    private static final Entry BLASTER_DAMAGE = base("gaster_blaster", "damage", 10, 0, 10000, 1, 0, false);

    /** One row of the panel: a slider from min to max by step, shown with precision decimals. */
    public static class Entry {
        public final String category;
        public final String name;
        /** category + "." + name */
        public String path;
        public final double min;
        public final double max;
        public final double step;
        public final int precision;
        /** The value is a whole percentage (50 = 50%). */
        public final boolean percent;
        /** The config value behind the row; null for the base mod's own plain values. */
        @SuppressWarnings("rawtypes")
        public final ForgeConfigSpec.ConfigValue value;
        private double plain;

        @SuppressWarnings("rawtypes")
        Entry(String category, String name, double min, double max, double step, int precision, boolean percent, ForgeConfigSpec.ConfigValue value) {
            this.category = category;
            this.name = name;
            this.path = category + "." + name;
            this.min = min;
            this.max = max;
            this.step = step;
            this.precision = precision;
            this.percent = percent;
            this.value = value;
        }

        /** The current value. */
        public double get() {
            if (value == null) return plain;
            Object v = value.get();
            return v instanceof Number n ? n.doubleValue() : plain;
        }

        /** Sets the value, kept within min and max. */
        @SuppressWarnings("unchecked")
        public void set(double v) {
            double clamped = Math.max(min, Math.min(max, v));
            if (value == null) plain = clamped;
            else value.set(clamped);
        }
    }

    private static Entry base(String category, String name, double def, double min, double max, double step, int precision, boolean percent) {
        Entry e = new Entry(category, name, min, max, step, precision, percent, null);
        e.plain = def;
        ENTRIES.add(e);
        BY_CATEGORY.computeIfAbsent(category, k -> new ArrayList<>()).add(e);
        BY_PATH.put(e.path, e);
        return e;
    }

    /** Sets the row at the path (e.g. "dirtyblood.totalPunches"); applied at once. Unknown paths are ignored. */
    public static void set(String path, double value) {
        Entry e = BY_PATH.get(path);
        if (e != null) e.set(value);
    }

    /** Punches in one Dirty Blood run. */
    public static double dirtyBloodTotalPunches() {
        return DIRTY_BLOOD_PUNCHES.get();
    }

    /** Pink's max health (read by PinkEntity.createAttributes). */
    public static double bossPinkHealth() {
        return PINK_HEALTH.get();
    }

    /** Sans's stamina cap. */
    public static float sansStaminaMax() {
        return (float) SANS_STAMINA_MAX.get();
    }

    /** A player's stamina cap. */
    public static float staminaMax() {
        return (float) STAMINA_MAX.get();
    }

    /** Stamina regained per player tick. */
    public static float staminaRegenPerTick() {
        return (float) STAMINA_REGEN.get();
    }

    /** Stamina one dodge costs. */
    public static float staminaDodgeCost() {
        return (float) STAMINA_DODGE_COST.get();
    }

    /** The Judgment Eye's bonus damage, in percent of the target's max health. */
    public static double judgmentEyePercentDamage() {
        return EYE_PERCENT.get();
    }

    /** How long the Judgment Eye's KR lasts. */
    public static int judgmentEyeKrDurationTicks() {
        return (int) Math.round(EYE_KR_TICKS.get());
    }

    /** How long a Dark World lasts. */
    public static int darkWorldDurationTicks() {
        return (int) Math.round(DARK_WORLD_TICKS.get());
    }

    /** A Gaster Blaster beam's damage. */
    public static float gasterBlasterDamage() {
        return (float) BLASTER_DAMAGE.get();
    }
}
