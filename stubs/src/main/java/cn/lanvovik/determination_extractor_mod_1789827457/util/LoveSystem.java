// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.util;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

/**
 * LV (LOVE), 1 to 20: a player's is kept in its lasting data, any other entity's in its
 * persistent data, both under "dex_love". Never set means 1.
 */
public final class LoveSystem {
    private static final String KEY = "dex_love";

    private LoveSystem() {
    }

    /** The player's LV. */
    public static int getLevel(ServerPlayer player) {
        return Math.max(1, SoulQualityManager.persisted(player).m_128451_(KEY));
    }

    /** The entity's LV (a player's own LV for a player). */
    public static int mobLevel(LivingEntity entity) {
        if (entity instanceof ServerPlayer sp) return getLevel(sp);
        return Math.max(1, entity.getPersistentData().m_128451_(KEY));
    }

    /** Sets the entity's LV, kept within 1 to 20. */
    public static void setLevel(LivingEntity entity, int level) {
        int lv = Math.max(1, Math.min(20, level));
        if (entity instanceof ServerPlayer sp) SoulQualityManager.persisted(sp).m_128405_(KEY, lv);
        else entity.getPersistentData().m_128405_(KEY, lv);
    }
}
