// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import javax.annotation.Nullable;
import java.util.UUID;

/**
 * Trial groups. Each member keeps its leader's id ("dex_trial_leader") in its lasting data; the
 * leader keeps the member ids, itself first, as strings in the list "dex_trial_members".
 */
public final class TrialManager {
    private static final String LEADER = "dex_trial_leader";
    private static final String MEMBERS = "dex_trial_members";

    private TrialManager() {
    }

    /** The leader of the player's group, or null when the player is in none. */
    @Nullable
    public static UUID getLeader(ServerPlayer player) {
        return leaderOf(player);
    }

    /** Whether both players are in the same group. */
    public static boolean isSameGroup(Player a, Player b) {
        if (a == null || b == null) return false;
        UUID la = leaderOf(a);
        return la != null && la.equals(leaderOf(b));
    }

    /** Puts the member into the leader's group (leaving any group it was in); the leader leads it. */
    public static void join(ServerPlayer leader, ServerPlayer member) {
        if (!leader.m_20148_().equals(leaderOf(leader))) {
            SoulQualityManager.persisted(leader).m_128359_(LEADER, leader.m_20148_().toString());
            addMember(leader, leader.m_20148_());
        }
        UUID old = leaderOf(member);
        if (old != null && !old.equals(leader.m_20148_()) && member.m_20194_() != null) {
            ServerPlayer oldLeader = member.m_20194_().m_6846_().m_11259_(old);
            if (oldLeader != null) {
                ListTag list = SoulQualityManager.persisted(oldLeader).m_128437_(MEMBERS, 8);
                list.removeIf(t -> t instanceof StringTag s && s.value().equals(member.m_20148_().toString()));
            }
        }
        SoulQualityManager.persisted(member).m_128359_(LEADER, leader.m_20148_().toString());
        addMember(leader, member.m_20148_());
    }

    private static void addMember(ServerPlayer leader, UUID id) {
        CompoundTag data = SoulQualityManager.persisted(leader);
        ListTag list = data.m_128437_(MEMBERS, 8);
        for (int i = 0; i < list.size(); i++) {
            if (list.m_128778_(i).equals(id.toString())) return;
        }
        list.add(StringTag.m_129297_(id.toString()));
        data.m_128365_(MEMBERS, list);
    }

    @Nullable
    private static UUID leaderOf(Player player) {
        String s = player.getPersistentData().m_128469_("PlayerPersisted").m_128461_(LEADER);
        if (s.isEmpty()) return null;
        try {
            return UUID.fromString(s);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
