// Stand-in host: Minecraft's Mth. Plain stand-in: only what the addon uses.
package net.minecraft.util;

/** Math helpers. */
public final class Mth {
    private Mth() {
    }

    /** clamp (double) */
    public static double m_14008_(double v, double min, double max) {
        return v < min ? min : Math.min(v, max);
    }

    /** clamp (float) */
    public static float m_14036_(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    /** clamp (int) */
    public static int m_14045_(int v, int min, int max) {
        return v < min ? min : Math.min(v, max);
    }

    /** floor */
    public static int m_14107_(double v) {
        return (int) Math.floor(v);
    }

    /** atan2 (Mojang name as SanityManager writes it) */
    public static double atan2(double y, double x) {
        return Math.atan2(y, x);
    }

    /** Mojang name of m_14008_, used by SanityManager. */
    public static double clamp(double v, double min, double max) {
        return m_14008_(v, min, max);
    }
}
