// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.util;

import cn.lanvovik.determination_extractor_mod_1789827457.config.ModConfig;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

/**
 * Dirty Blood: started with the Dirty Blood item, it lasts for a run of punches: active until the
 * player has landed ModConfig's "dirtyblood.totalPunches" melee hits (read live, so a change to the
 * total applies to a run already going).
 */
public final class DirtyBloodManager {
    private static final String ACTIVE = "dex_dirtyblood_active";
    private static final String PUNCHES = "dex_dirtyblood_punches";

    private DirtyBloodManager() {
    }

    /** Whether the player's Dirty Blood run is going. */
    public static boolean isActive(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        return data.m_128471_(ACTIVE) && data.m_128451_(PUNCHES) < ModConfig.dirtyBloodTotalPunches();
    }

    /** Starts a run. */
    public static void activate(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        data.m_128379_(ACTIVE, true);
        data.m_128405_(PUNCHES, 0);
    }

    /** Counts one landed punch; the run ends with the last one. */
    public static void onPunch(ServerPlayer player) {
        if (!isActive(player)) return;
        CompoundTag data = player.getPersistentData();
        data.m_128405_(PUNCHES, data.m_128451_(PUNCHES) + 1);
        if (!isActive(player)) data.m_128379_(ACTIVE, false);
    }
}
