// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.util;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * MERCY: a meter from 0 to 100 in the entity's persistent data ("dex_mercy"). When it fills, the
 * entity is spared: flagged "dex_sparing", and a mob gives up its target.
 */
public final class MercyManager {
    public static final int FULL = 100;
    private static final String KEY = "dex_mercy";

    private MercyManager() {
    }

    /** Adds mercy; a full meter spares the entity. Returns the meter's new value. */
    public static int addMercy(LivingEntity entity, int amount) {
        int mercy = Math.max(0, Math.min(FULL, entity.getPersistentData().m_128451_(KEY) + amount));
        setMercy(entity, mercy);
        if (mercy >= FULL && entity.m_9236_() instanceof ServerLevel level) beginSpare(entity, level);
        return mercy;
    }

    /** Sets the meter. */
    public static void setMercy(LivingEntity entity, int mercy) {
        entity.getPersistentData().m_128405_(KEY, Math.max(0, Math.min(FULL, mercy)));
    }

    /** Spares the entity: it is flagged as being spared and stops fighting. */
    public static void beginSpare(LivingEntity entity, ServerLevel level) {
        entity.getPersistentData().m_128379_("dex_sparing", true);
        if (entity instanceof Mob mob) {
            mob.m_6710_(null);
            mob.m_21573_().m_26573_();
        }
    }
}
