/*
 * Tracks a TP resource per player in the persisted data of SoulQualityManager, always clamped to 0
 * and the configured maximum. Every change goes through setTp, which also pushes the value to the
 * client, and tick adds a throttled sync every 10 ticks whether or not the item is equipped. While
 * the item is equipped, TP starts at the maximum and is gained when live projectiles come near.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.util;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.item.TpMagicItem;
import cn.lanvovik.determination_extractor_addon_1792152400.network.TpSyncPacket;
import cn.lanvovik.determination_extractor_mod_1789827457.util.SoulQualityManager;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.projectile.Projectile;

public final class TpManager {

    public static final String TP_KEY = "addon_tp";
    private static final String PROJECTILE_TICK_KEY = "addon_tp_projectile_tick";
    private static final String SYNC_TICK_KEY = "addon_tp_sync_tick";

    private TpManager() {
    }

    public static float getTp(ServerPlayer player) {
        CompoundTag tag = SoulQualityManager.persisted(player);
        return Mth.m_14036_(tag.m_128457_(TP_KEY), 0.0F, Config.tpMax());
    }

    public static void setTp(ServerPlayer player, float value) {
        float clamped = Mth.m_14036_(value, 0.0F, Config.tpMax());
        SoulQualityManager.persisted(player).m_128350_(TP_KEY, clamped);
        sync(player);
    }

    public static void addTp(ServerPlayer player, float amount) {
        if (amount <= 0.0F) return;
        // Non-positive amounts are ignored, so this can never reduce TP; the sum is clamped by
        // setTp.
        setTp(player, getTp(player) + amount);
    }

    public static boolean consume(ServerPlayer player, float amount) {
        // A non-positive cost always succeeds without changes; too little TP returns false and
        // leaves the value as is.
        if (amount <= 0.0F) return true;
        float current = getTp(player);
        if (current < amount) return false;
        setTp(player, current - amount);
        return true;
    }

    public static boolean isEquipped(ServerPlayer player) {
        return TpMagicItem.isEquipped(player);
    }

    public static void tick(ServerPlayer player) {
        boolean equipped = isEquipped(player);
        if (equipped) {
            CompoundTag tag = SoulQualityManager.persisted(player);
            // The first equipped tick fills TP to the maximum; an existing value, even 0, is kept.
            if (!tag.m_128441_(TP_KEY)) tag.m_128350_(TP_KEY, Config.tpMax());
            long now = player.m_9236_().m_46467_();
            long last = tag.m_128454_(PROJECTILE_TICK_KEY);
            // A missing timestamp reads as 0, so the first check can gain right away; e.g. with
            // interval 20 and a gain at tick 100, the next gain is possible at tick 120.
            if (now - last >= Config.tpProjectileIntervalTicks()) {
                // 范围内有存活的投射物时恢复一次 TP；列表为空则不计数。
                if (player.m_9236_() instanceof ServerLevel level) {
                    List<Projectile> nearby = level.m_6443_(Projectile.class,
                            player.m_20191_().m_82400_(Config.tpProjectileRadius()),
                            e -> e.m_6084_());
                    if (!nearby.isEmpty()) {
                        // The timestamp only moves when something was found, so with no
                        // projectiles in range the check simply repeats on the next tick.
                        tag.m_128356_(PROJECTILE_TICK_KEY, now);
                        addTp(player, Config.tpGainPerTrigger());
                    }
                }
            }
        }
        // 节流的 S2C 同步，与装备状态无关。
        CompoundTag tag = SoulQualityManager.persisted(player);
        long lastSync = tag.m_128454_(SYNC_TICK_KEY);
        long now = player.m_9236_().m_46467_();
        if (now - lastSync >= 10L) {
            tag.m_128356_(SYNC_TICK_KEY, now);
            sync(player);
        }
    }

    public static void sync(ServerPlayer player) {
        TpSyncPacket.send(player, isEquipped(player), getTp(player), Config.tpMax());
    }
}
