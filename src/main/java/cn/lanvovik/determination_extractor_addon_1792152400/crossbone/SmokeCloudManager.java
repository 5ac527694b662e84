/*
 * Keeps timed smoke clouds placed at a player's position and uses them to stop mobs switching
 * targets to those they shelter. add records a cloud whose expiry tick comes from the level's game
 * time. The server tick handler drops expired clouds and draws particles for the rest, and the
 * target-change handler cancels a switch when isProtected says the new target is sheltered. All
 * three share the static CLOUDS list.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.crossbone;

import cn.lanvovik.determination_extractor_mod_1789827457.util.TrialManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 烟雾云：在持有者位置放出一团限时烟雾，范围内的持有者本人及其同组玩家
 * （TrialManager.isSameGroup）不会被生物选为新目标（通过 LivingChangeTargetEvent 取消换靶）。
 */
@Mod.EventBusSubscriber(modid = "determination_extractor_addon_1792152400")
public final class SmokeCloudManager {
    private SmokeCloudManager() {}

    private static final class Cloud {
        /**
         * The center is fixed when the cloud is added, so the cloud does not follow its owner; the
         * owner is kept as a UUID.
         */
        final ServerLevel level; final Vec3 center; final UUID owner; final long until;
        Cloud(ServerLevel level, Vec3 center, UUID owner, long until) {
            this.level = level; this.center = center; this.owner = owner; this.until = until;
        }
    }

    private static final List<Cloud> CLOUDS = new ArrayList<>();

    public static void add(ServerPlayer owner, int durationTicks) {
        if (!(owner.m_9236_() instanceof ServerLevel level)) return;
        // Example: added at game tick 1000 with durationTicks 60, until is 1060, and the cloud is
        // removed on the first END tick at or after 1060.
        CLOUDS.add(new Cloud(level, owner.m_20182_(), owner.m_20148_(), level.m_46467_() + durationTicks));
    }

    /** 每刻移除过期的烟雾云，并为仍有效的烟雾云刷新粒子。 */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || CLOUDS.isEmpty()) return;
        // An explicit iterator lets expired clouds be removed while the list is walked.
        Iterator<Cloud> it = CLOUDS.iterator();
        while (it.hasNext()) {
            Cloud c = it.next();
            if (c.level.m_46467_() >= c.until) { it.remove(); continue; }

            c.level.m_8767_(ParticleTypes.f_123777_, c.center.f_82479_, c.center.f_82480_ + 0.8, c.center.f_82481_, 6, 2.0, 0.8, 2.0, 0.005);
            c.level.m_8767_(ParticleTypes.f_123755_, c.center.f_82479_, c.center.f_82480_ + 0.5, c.center.f_82481_, 3, 1.6, 0.5, 1.6, 0.01);
        }
    }

    /** 生物换靶事件：若新目标受烟雾云保护，取消换靶。 */
    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        LivingEntity newTarget = event.getNewTarget();
        // Only a non-null new target is checked, so clearing a target is never canceled.
        if (newTarget != null && isProtected(newTarget)) {
            event.setCanceled(true);
        }
    }

    public static boolean isProtected(LivingEntity e) {
        if (e.m_9236_().f_46443_) return false;
        for (Cloud c : CLOUDS) {
            // A cloud only covers entities in its own level.
            if (c.level != e.m_9236_()) continue;
            // Squared distance skips the square root: an entity 5 blocks away gives 25 and is
            // covered, one 7 blocks away gives 49 and is not.
            if (c.center.m_82557_(e.m_20182_()) > 36.0) continue; // 6 格半径内
            if (e.m_20148_().equals(c.owner)) return true;
            if (e instanceof Player p) {
                // Teammates are covered only when the owner is found by UUID; the first cloud that
                // covers the entity ends the search.
                ServerPlayer owner = c.level.m_7654_().m_6846_().m_11259_(c.owner);
                if (owner != null && isSameGroupSafe(owner, p)) return true;
            }
        }
        return false;
    }

    /**
     * Any exception from the group check counts as not in the same group.
     */
    private static boolean isSameGroupSafe(ServerPlayer owner, Player player) {
        try {
            return TrialManager.isSameGroup(owner, player);
        } catch (Throwable t) {
            return false;
        }
    }
}
