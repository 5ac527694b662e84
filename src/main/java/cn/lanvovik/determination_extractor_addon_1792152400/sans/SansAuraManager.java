/*
 * Every server tick's end phase, this scans all levels for Sans boss entities. On check ticks it
 * sets each one's aura flag through SansAuraAccess: the flag is on when a living entity other than
 * a Sans, at or above the configured level, is inside a box grown by the configured radius around
 * him. On regen ticks, a Sans with aura on gains the configured stamina and one without has his
 * stamina clamped. The effect handler reads the same per-entity flag, so KR durations are scaled
 * only while that flag is on.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.sans;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.mixin.MobEffectInstanceAccessor;
import cn.lanvovik.determination_extractor_mod_1789827457.effect.ModEffects;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.SansBossEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.util.LoveSystem;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Sans enters "Sans Aura" whenever a high‑level entity (≥ the configured
 * threshold) is within range. While in aura the KR effect he applies has its
 * duration multiplied, and his stamina regenerates; when aura is off his
 * stamina is clamped instead.
 */
@Mod.EventBusSubscriber(modid = "determination_extractor_addon_1792152400")
public final class SansAuraManager {

    /**
     * Both values are in server ticks. Because 20 is a multiple of 10, every regen tick is also a
     * check tick, so the stamina step always sees a freshly updated aura flag.
     */
    private static final int AURA_CHECK_INTERVAL = 10;   // 0.5 s
    private static final int REGEN_INTERVAL = 20;   // 1 s

    private SansAuraManager() {}

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so this work runs once per tick rather than once for each
        // phase.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        int tick = server.m_129921_();
        boolean checkAura = tick % AURA_CHECK_INTERVAL == 0;
        boolean regen = tick % REGEN_INTERVAL == 0;
        // This skips the whole entity scan on 9 of every 10 ticks. For example, tick 30 only
        // checks aura, while tick 40 checks aura and also applies regen or clamp.
        if (!checkAura && !regen) return;

        for (ServerLevel level : server.m_129785_()) {
            for (Entity entity : level.m_8583_()) {
                if (!(entity instanceof SansBossEntity sans)) continue;
                SansAuraAccess aura = (SansAuraAccess) sans;
                if (checkAura) {
                    // Between check ticks the flag keeps its last value.
                    aura.addon$setAura(hasHighLevelEnemyNearby(level, sans));
                }
                // Stamina is touched only on regen ticks: aura on adds the configured per-second
                // amount, and aura off clamps.
                if (aura.addon$isAuraActive()) {
                    if (regen) aura.addon$addStamina(Config.sansStaminaRegenPerSecond());
                } else if (regen) {
                    aura.addon$clampStamina();
                }
            }
        }
    }

    /**
     * When a KR effect whose source is Sans is added while his aura is
     * active, its duration is scaled by the configured multiplier.
     */
    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        MobEffectInstance instance = event.getEffectInstance();
        if (instance == null || instance.m_19544_() != ModEffects.KR.get()) return;
        // Only instances with a positive duration are scaled.
        if (instance.m_19557_() <= 0) return;
        if (!(event.getEffectSource() instanceof SansBossEntity sans)) return;
        if (!((SansAuraAccess) sans).addon$isAuraActive()) return;
        // This writes into the instance the event carries. For example, 100 ticks with a
        // multiplier of 1.5 gives 150, and 100 with 0.33 truncates to 33.
        int scaledDuration = (int) (instance.m_19557_() * Config.sansKrDurationMultiplier());
        ((MobEffectInstanceAccessor) instance).addon$setDuration(scaledDuration);
    }

    /**
     * Returns true at the first qualifying candidate. The search area is Sans's bounding box
     * inflated by the radius on every side, so it is a box, not a sphere.
     */
    private static boolean hasHighLevelEnemyNearby(ServerLevel level, SansBossEntity sans) {
        int threshold = Config.sansAuraLevelThreshold();
        double radius = Config.sansAuraRadius();
        for (LivingEntity candidate : level.m_45976_(
                LivingEntity.class, sans.m_20191_().m_82400_(radius))) {
            if (candidate == sans) continue;
            // Neither this Sans nor any other Sans can switch the aura on.
            if (candidate instanceof SansBossEntity) continue;
            if (!candidate.m_6084_() || candidate.m_213877_()) continue;
            if (levelOf(candidate) >= threshold) return true;
        }
        return false;
    }

    /**
     * Players use LoveSystem.getLevel and every other living entity uses LoveSystem.mobLevel.
     */
    private static int levelOf(LivingEntity e) {
        if (e instanceof ServerPlayer sp) return LoveSystem.getLevel(sp);
        return LoveSystem.mobLevel(e);
    }
}
