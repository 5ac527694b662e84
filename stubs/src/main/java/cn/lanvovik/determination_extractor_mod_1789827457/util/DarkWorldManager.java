// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.util;

import cn.lanvovik.determination_extractor_mod_1789827457.config.ModConfig;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Dark Worlds: a player opens one around a point. While it lasts (ModConfig "dark_world.durationTicks",
 * or until its owner leaves or dies), every living thing within RADIUS of the centre is weakened
 * each second, except the owner and the owner's trial group.
 */
public final class DarkWorldManager {
    public static final double RADIUS = 24.0;
    private static final Map<UUID, World> ACTIVE = new LinkedHashMap<>();

    private record World(ServerLevel level, Vec3 centre, UUID owner, long endTime) {
    }

    private DarkWorldManager() {
    }

    /** Opens the owner's Dark World around the centre (replacing one the owner already had). */
    public static void start(ServerLevel level, Vec3 centre, ServerPlayer owner) {
        ACTIVE.put(owner.m_20148_(), new World(level, centre, owner.m_20148_(), level.m_46467_() + ModConfig.darkWorldDurationTicks()));
    }

    /** Closes the owner's Dark World. */
    public static void end(ServerPlayer owner) {
        ACTIVE.remove(owner.m_20148_());
    }

    /** Whether the player owns a Dark World that is still open. */
    public static boolean ownsActive(ServerPlayer player) {
        World w = ACTIVE.get(player.m_20148_());
        return w != null && w.level.m_46467_() < w.endTime;
    }

    /** Whether the Dark World's weakness passes this entity by: owners and their trial groups. */
    public static boolean isExemptFromWeakness(LivingEntity victim) {
        if (!(victim instanceof Player player)) return false;
        for (World w : ACTIVE.values()) {
            if (w.owner.equals(player.m_20148_())) return true;
            ServerPlayer owner = w.level.m_7654_().m_6846_().m_11259_(w.owner);
            if (owner != null && TrialManager.isSameGroup(owner, player)) return true;
        }
        return false;
    }

    /** Each server tick: closes worlds that ran out or lost their owner; weakens once a second. */
    public static void tick(MinecraftServer server) {
        Iterator<World> it = ACTIVE.values().iterator();
        while (it.hasNext()) {
            World w = it.next();
            ServerPlayer owner = server.m_6846_().m_11259_(w.owner);
            long now = w.level.m_46467_();
            if (owner == null || !owner.m_6084_() || now >= w.endTime || w.level.m_7654_() != server) {
                it.remove();
                continue;
            }
            if (now % 20 != 0) continue;
            AABB box = new AABB(w.centre, w.centre).m_82400_(RADIUS);
            for (LivingEntity e : w.level.m_45976_(LivingEntity.class, box)) {
                if (e.m_20238_(w.centre) > RADIUS * RADIUS || isExemptFromWeakness(e)) continue;
                e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 40, 0));
            }
        }
    }
}
