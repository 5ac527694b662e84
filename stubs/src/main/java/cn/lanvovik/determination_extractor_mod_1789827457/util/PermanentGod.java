// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.util;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/** Permanent gods: a flag in the player's lasting data ("dex_permanent_god"), kept across death. */
public final class PermanentGod {
    private static final String KEY = "dex_permanent_god";

    private PermanentGod() {
    }

    /** Whether the player is a permanent god. */
    public static boolean isPermanentGod(Player player) {
        return player != null && player.getPersistentData().m_128469_("PlayerPersisted").m_128471_(KEY);
    }

    /** Makes the player a permanent god, or ends it. */
    public static void setPermanentGod(ServerPlayer player, boolean god) {
        SoulQualityManager.persisted(player).m_128379_(KEY, god);
    }
}
