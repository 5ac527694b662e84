// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.util;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;

import java.util.UUID;

/**
 * Followers: a saved (spared) mob that follows a player. The owner's id is kept in the mob's
 * persistent data ("dex_follower_of"); the mob no longer despawns.
 */
public final class SaveManager {
    private static final String KEY = "dex_follower_of";

    private SaveManager() {
    }

    /** Makes the mob the player's follower. */
    public static void makeFollower(ServerPlayer player, Mob mob) {
        mob.getPersistentData().m_128362_(KEY, player.m_20148_());
        mob.m_21530_();
        mob.m_6710_(null);
    }

    /** Each tick of a follower: walks after its owner, and is brought along when left far behind. */
    public static void tickFollower(Mob mob) {
        if (!mob.getPersistentData().m_128403_(KEY) || mob.m_20194_() == null) return;
        UUID ownerId = mob.getPersistentData().m_128342_(KEY);
        ServerPlayer owner = mob.m_20194_().m_6846_().m_11259_(ownerId);
        if (owner == null || owner.m_9236_() != mob.m_9236_() || !owner.m_6084_()) return;
        double dist = mob.m_20270_(owner);
        if (dist > 24.0) {
            mob.m_6021_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
            mob.m_21573_().m_26573_();
        } else if (dist > 4.0) {
            mob.m_21573_().m_5624_(owner, 1.0);
        } else {
            mob.m_21573_().m_26573_();
        }
    }
}
