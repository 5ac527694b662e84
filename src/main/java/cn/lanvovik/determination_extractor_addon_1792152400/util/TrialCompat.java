/*
 * Builds trial team membership from TrialManager's leader lookup and the member list saved in the
 * leader's persisted data. memberIds is the base for the other helpers, which count members, list
 * online teammates or compare groups.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.util;

import cn.lanvovik.determination_extractor_mod_1789827457.util.SoulQualityManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.TrialManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;

public final class TrialCompat {

    private TrialCompat() {
    }

    public static List<UUID> memberIds(ServerPlayer player) {
        UUID leaderId = TrialManager.getLeader(player);
        // A player with no leader has no team and gets an empty list.
        if (leaderId == null) return List.of();

        ServerPlayer leader = player.m_20194_() == null ? null : player.m_20194_().m_6846_().m_11259_(leaderId);
        // When the leader is offline their saved list cannot be read, so only the leader and this
        // player are returned, leader first.
        if (leader == null) {
            Set<UUID> fallback = new LinkedHashSet<>();
            fallback.add(leaderId);
            fallback.add(player.m_20148_());
            return new ArrayList<>(fallback);
        }

        CompoundTag tag = SoulQualityManager.persisted(leader);
        // 8 = string tag type
        ListTag members = tag.m_128437_("dex_trial_members", 8);
        // A LinkedHashSet drops duplicate entries while keeping the saved order; entries that do
        // not parse as UUIDs are skipped.
        Set<UUID> ids = new LinkedHashSet<>();
        for (int i = 0; i < members.size(); i++) {
            try {
                ids.add(UUID.fromString(members.m_128778_(i)));
            } catch (IllegalArgumentException ignored) {
            }
        }
        // An empty or fully unreadable list still yields the leader as the only member.
        if (ids.isEmpty()) ids.add(leaderId);
        return new ArrayList<>(ids);
    }

    public static boolean isFullTeam(ServerPlayer player) {
        // Counts stored member ids, online or not, so an offline member still counts toward three.
        return memberIds(player).size() >= 3;
    }

    public static List<ServerPlayer> onlineTeammates(ServerPlayer player) {
        List<ServerPlayer> result = new ArrayList<>();
        if (player.m_20194_() == null) return result;
        for (UUID id : memberIds(player)) {
            // Leaves out the player themselves and any member who is offline or dead.
            if (id.equals(player.m_20148_())) continue;
            ServerPlayer other = player.m_20194_().m_6846_().m_11259_(id);
            if (other != null && other.m_6084_()) result.add(other);
        }
        return result;
    }

    /**
     * Whether {@code other} is a teammate of {@code player}, defined as sharing
     * the same trial group. Returns false for {@code null} or the same instance.
     */
    public static boolean isTeammate(@Nullable ServerPlayer player, @Nullable ServerPlayer other) {
        if (player == null || other == null || player == other) return false;
        return TrialManager.isSameGroup(player, other);
    }

    /**
     * Unlike isTeammate, this has no null or same-instance guard and passes both players straight
     * to TrialManager.
     */
    public static boolean sameTeam(ServerPlayer a, ServerPlayer b) {
        return TrialManager.isSameGroup(a, b);
    }
}
