/*
 * Keeps one server boss bar for each living SixSoulFlowerEntity (purple) or UndyneEntity (red),
 * from the moment it joins a level until it leaves, dies or fails the per-tick checks. BARS and
 * OWNERS are parallel maps keyed by the entity's m_20148_ UUID. create fills both maps, while
 * remove and the tick loop empty both together. At the end of each server tick, onServerTick
 * recomputes each boss's health ratio and passes the bar to BossBarManager.tick with a range of
 * 64.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.flower;

import cn.lanvovik.determination_extractor_addon_1792152400.entity.UndyneEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.util.BossBarManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 双 Boss 血条：外星之花 = 紫色、安德因 = 红色。两个 BOSS 都只在自己在场、活着时显示，
 * 范围内所有玩家可见，离开/死亡自动消失。
 */
@Mod.EventBusSubscriber(modid = "determination_extractor_addon_1792152400")
public final class FlowerBossBars {

    /**
     * BARS and OWNERS always share keys: every put and remove in this class touches both maps, so
     * the tick loop can look up the owner of each bar.
     */
    private static final Map<UUID, ServerBossEvent> BARS = new HashMap<>();
    private static final Map<UUID, LivingEntity> OWNERS = new HashMap<>();

    private FlowerBossBars() {}

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        // Returns without creating a bar when getLevel().m_5776_() is true.
        if (event.getLevel().m_5776_()) return;
        Entity e = event.getEntity();
        if (e instanceof SixSoulFlowerEntity) {
            create(e, BossEvent.BossBarColor.PURPLE);
        } else if (e instanceof UndyneEntity) {
            create(e, BossEvent.BossBarColor.RED);
        }
    }

    /**
     * Entities that are not LivingEntity are ignored, because the tick loop later reads health
     * from the LivingEntity stored in OWNERS.
     */
    private static void create(Entity e, BossEvent.BossBarColor color) {
        if (!(e instanceof LivingEntity living)) return;
        ServerBossEvent bar = BossBarManager.create(living, color,
                BossEvent.BossBarOverlay.NOTCHED_10);
        BARS.put(e.m_20148_(), bar);
        OWNERS.put(e.m_20148_(), living);
    }

    @SubscribeEvent
    public static void onLeave(EntityLeaveLevelEvent event) {
        // Runs for every entity that leaves, not just bosses; for other UUIDs, remove finds no bar
        // and does nothing.
        remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof SixSoulFlowerEntity
                || event.getEntity() instanceof UndyneEntity) {
            remove(event.getEntity().m_20148_());
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Skips the START phase so each bar is updated only once per tick, and skips the loop
        // entirely when no bars exist.
        if (event.phase != TickEvent.Phase.END || BARS.isEmpty()) return;
        // An explicit iterator is used so stale entries can be dropped with it.remove() during the
        // loop without a ConcurrentModificationException.
        Iterator<Map.Entry<UUID, ServerBossEvent>> it = BARS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, ServerBossEvent> entry = it.next();
            LivingEntity boss = OWNERS.get(entry.getKey());
            // A bar is cleared and dropped when its owner is missing, when m_213877_ or m_21224_
            // is true, or when the owner's level is not a ServerLevel; the pattern variable sl is
            // needed by the tick call below.
            if (boss == null || boss.m_213877_() || boss.m_21224_()
                    || !(boss.m_9236_() instanceof ServerLevel sl)) {
                BossBarManager.clear(entry.getValue());
                OWNERS.remove(entry.getKey());
                it.remove();
                continue;
            }
            // The ratio is current health over max health, and is 0 when max is 0 or less, which
            // avoids a division by zero; for example, 150 of 600 gives 0.25.
            float ratio = boss.m_21233_() <= 0 ? 0f : boss.m_21223_() / boss.m_21233_();
            BossBarManager.tick(entry.getValue(), sl, boss, ratio, 64);
        }
    }

    /**
     * Removes the UUID from both maps even when no bar exists, and clears the bar only if one was
     * stored.
     */
    private static void remove(UUID id) {
        ServerBossEvent bar = BARS.remove(id);
        OWNERS.remove(id);
        if (bar != null) BossBarManager.clear(bar);
    }
}
