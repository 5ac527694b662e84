/*
 * Queues blaster spawns and drains them from the server tick, at most PER_TICK per level per call,
 * so a burst of enqueue calls is spread over several ticks. Each entry carries its own expiry game
 * time, and every access to QUEUE is synchronized on it. A spawn goes to GasterBlasterManager
 * first. If that throws and the reflective spawnTransient method was found at class load, the
 * entity is spawned through that method instead.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.flower;

import cn.lanvovik.determination_extractor_mod_1789827457.entity.GuardianBlasterEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.util.GasterBlasterManager;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * GB 生成队列：按维度每 tick 最多生成 {@value #PER_TICK} 发，入队超过 {@value #EXPIRE_TICKS} tick 者丢弃。
 *
 * <p>主模组生成失败时，若主模组提供 {@code GuardianBlasterEntity.spawnTransient}，则以反射直接生成实体。
 */
public final class FlowerGbCompat {

    private static final Logger LOGGER = LoggerFactory.getLogger("deflower");

    private static final int PER_TICK = 12;

    private static final int EXPIRE_TICKS = 60;

    private static final Deque<Pending> QUEUE = new ArrayDeque<>();

    private static Method spawnTransient;
    static {
        try {
            // Looked up once at class load; any failure, including a missing method, leaves the
            // fallback disabled for the whole run.
            spawnTransient = GuardianBlasterEntity.class.getMethod(
                    "spawnTransient", ServerLevel.class, Vec3.class, Vec3.class);
        } catch (Throwable t) {
            spawnTransient = null;   // 主模组无此方法时不启用兜底
        }
    }

    private FlowerGbCompat() {}

    /** 是否可用实体兜底生成。 */
    public static boolean usesEntityVisuals() {
        return spawnTransient != null;
    }

    /** 队列中待生成的数量。 */
    public static int pending() {
        synchronized (QUEUE) { return QUEUE.size(); }
    }

    public static void enqueue(ServerLevel level, Vec3 origin, Vec3 direction,
                               UUID owner, boolean ownerIsCreative) {
        if (level == null || origin == null || direction == null) return;
        synchronized (QUEUE) {
            // Expiry is the enqueuing level's game time plus 60. For example, an entry enqueued at
            // 1000 is dropped once a tick call sees a level time above 1060.
            QUEUE.addLast(new Pending(level, origin, direction, owner, ownerIsCreative,
                    level.m_46467_() + EXPIRE_TICKS));
        }
    }

    public static void tick(ServerLevel level) {
        List<Pending> batch = null;
        synchronized (QUEUE) {
            if (QUEUE.isEmpty()) return;
            Iterator<Pending> it = QUEUE.iterator();
            while (it.hasNext()) {
                Pending p = it.next();
                // Expiry is tested against the ticking level's time before the level match, so
                // this call can also drop entries queued for other levels.
                if (p.expire < level.m_46467_()) { it.remove(); continue; }   // 已过期：丢弃
                if (p.level != level) continue;          // 其它维度：留待其 tick
                // The batch is created lazily, so a call that finds nothing for this level returns
                // below without spawning.
                if (batch == null) batch = new ArrayList<>(PER_TICK);
                if (batch.size() >= PER_TICK) break;     // 本 tick 已满 — 余者留待下 tick
                batch.add(p);
                it.remove();
            }
        }
        if (batch == null) return;
        // Spawning runs after the lock is released, which keeps the lock short and lets spawn code
        // enqueue more work without holding QUEUE.
        for (Pending p : batch) doSpawn(p);
    }

    public static void clear() {
        synchronized (QUEUE) { QUEUE.clear(); }
    }

    private static void doSpawn(Pending p) {
        try {
            GasterBlasterManager.spawn(p.level, p.origin, p.direction, p.owner, p.ownerIsCreative);
        } catch (Throwable t) {
            // 主模组生成失败：尝试以反射直接生成实体
            LOGGER.warn("差错之杉：主模组 GB 生成失败，尝试直接生成实体", t);
            if (spawnTransient != null) {
                try {
                    // The method is static, so the receiver is null. Owner and creative flag are
                    // not passed on this path.
                    spawnTransient.invoke(null, p.level, p.origin, p.direction);
                } catch (Throwable t2) {
                    LOGGER.debug("差错之杉：GB 实体兜底生成失败（可忽略）", t2);
                }
            }
        }
    }

    private record Pending(ServerLevel level, Vec3 origin, Vec3 direction,
                           UUID owner, boolean ownerIsCreative, long expire) {}
}
