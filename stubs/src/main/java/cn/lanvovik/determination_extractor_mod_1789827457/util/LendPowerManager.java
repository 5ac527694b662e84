// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.util;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

/** Lend Power: a player lends its power to an entity, which then counts as the player's own. */
public final class LendPowerManager {
    private static final String KEY = "dex_lend_owner";

    private LendPowerManager() {
    }

    /** Whether the entity was lent power by (is owned by) the player. */
    public static boolean isOwnedBy(ServerPlayer player, LivingEntity entity) {
        return entity != null && entity.getPersistentData().m_128403_(KEY)
                && entity.getPersistentData().m_128342_(KEY).equals(player.m_20148_());
    }

    /** The player lends its power to the entity. */
    public static void lend(ServerPlayer player, LivingEntity entity) {
        entity.getPersistentData().m_128362_(KEY, player.m_20148_());
    }
}
