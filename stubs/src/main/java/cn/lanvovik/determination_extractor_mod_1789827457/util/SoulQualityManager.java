// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import javax.annotation.Nullable;

/**
 * Each player's soul quality, kept with the player's other lasting data in the "PlayerPersisted"
 * part of its persistent data, which survives death (respawn copies it, as Forge does).
 */
public final class SoulQualityManager {
    private static final String KEY = "dex_soul_quality";

    private SoulQualityManager() {
    }

    /** The player's lasting data: a live tag, saved with the player and kept across death. */
    public static CompoundTag persisted(ServerPlayer player) {
        CompoundTag root = player.getPersistentData();
        if (!root.m_128425_("PlayerPersisted", 10)) root.m_128365_("PlayerPersisted", new CompoundTag());
        return root.m_128469_("PlayerPersisted");
    }

    /** The player's soul quality, or null when none was given yet. */
    @Nullable
    public static SoulQuality getQuality(ServerPlayer player) {
        String name = persisted(player).m_128461_(KEY);
        for (SoulQuality q : SoulQuality.values()) {
            if (q.name().equals(name)) return q;
        }
        return null;
    }

    /** Gives the player a soul quality if it has none: a fixed pick from the player's id. */
    public static SoulQuality assignIfAbsent(ServerPlayer player) {
        SoulQuality current = getQuality(player);
        if (current != null) return current;
        SoulQuality[] all = SoulQuality.values();
        SoulQuality picked = all[Math.floorMod(player.m_20148_().hashCode(), all.length)];
        setQuality(player, picked);
        return picked;
    }

    /** Sets the player's soul quality. */
    public static void setQuality(ServerPlayer player, SoulQuality quality) {
        persisted(player).m_128359_(KEY, quality.name());
    }
}
