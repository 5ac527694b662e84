package cn.lanvovik.determination_extractor_addon_1792152400.combat;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/**
 * The chain-lightning engine behind the FFTBO effects.
 *
 * Lifecycle:
 *
 *   - {@link #trigger} enqueues a chain after a hit by {@code player}. The chain is
 *     anchored at the hit position and tracks the original target so it cannot
 *     bounce back onto itself.
 *   - {@link #onServerTick} steps every active chain forward; on each bounce it
 *     searches for the nearest valid target inside
 *     {@link Config#fftboChainRadius()}, applies a true-damage hit, and schedules
 *     the next bounce on a 2-tick cadence so the arc visibly jumps from one
 *     target to the next.
 *
 * Chain hits go through {@link CombatHelper#applyTrueDamage}.
 */
@Mod.EventBusSubscriber(modid = "determination_extractor_addon_1792152400")
public final class ChainLightningManager {

    /** Ticks between consecutive zaps. 2 ticks == 0.1 s. */
    private static final int BOUNCE_INTERVAL_TICKS = 2;
    /** Same-entity re-trigger guard window in ticks. */
    private static final int TRIGGER_DEDUPE_TICKS = 2;

    /**
     * Active chains, one per accepted trigger. onServerTick steps them and removes finished ones.
     */
    private static final List<Chain> CHAINS = new ArrayList<>();
    /**
     * Maps an entity UUID to the last tick it started a chain or took a chain hit. Entries are
     * pruned only once the map holds more than 512.
     */
    private static final Map<UUID, Long> LAST_TRIGGER = new HashMap<>();

    private ChainLightningManager() {}

    /**
     * Fire a chain triggered by {@code player}'s hit on {@code first}.
     * Damage is derived from {@code originalDamage} and a config percentage.
     */
    public static void trigger(ServerPlayer player, LivingEntity first, float originalDamage) {
        // Example: originalDamage 20 at a config percent of 25 gives 20 * 25 / 100 = 5.0 per
        // bounce.
        int maxBounces = Config.fftboChainMaxBounces();
        float chainDamage = originalDamage * Config.fftboChainDamagePercent() / 100.0f;
        if (maxBounces <= 0 || chainDamage <= 0.0f) return; // disabled or muted

        if (!(player.m_9236_() instanceof ServerLevel sl)) return;
        long gameTime = sl.m_46467_();
        UUID targetUUID = first.m_20148_();
        Long last = LAST_TRIGGER.get(targetUUID);
        // The window is inclusive. With last = 100, triggers at ticks 100 to 102 are dropped and
        // tick 103 is accepted. A stored tick later than gameTime is ignored rather than blocking.
        if (last != null && gameTime >= last && gameTime - last <= TRIGGER_DEDUPE_TICKS) return;
        LAST_TRIGGER.put(targetUUID, gameTime);

        // lastTarget starts as the first victim, so the first bounce cannot land back on it. That
        // bounce runs BOUNCE_INTERVAL_TICKS after the trigger.
        CHAINS.add(new Chain(
                sl,
                player.m_20148_(),
                centre(first),
                first.m_20148_(),
                chainDamage,
                maxBounces,
                gameTime + BOUNCE_INTERVAL_TICKS
        ));

        // Visual: jump from the wielder to the first victim immediately.
        drawArc(sl, centre(player), centre(first));
    }

    /** Same chain, with the victim's max HP (at least 1) as base damage. Used by death hooks. */
    public static void triggerOnDeath(ServerPlayer player, LivingEntity deceased) {
        // The floor of 1 keeps the base damage above zero. The chain still needs a positive
        // percent and bounce count to fire.
        trigger(player, deceased, Math.max(1.0f, deceased.m_21233_()));
    }

    /** Per-tick chain stepper. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The early return on an empty list also skips the cleanup below, so LAST_TRIGGER is
        // pruned only while some chain is active.
        if (event.phase != TickEvent.Phase.END || CHAINS.isEmpty()) return;
        MinecraftServer server = event.getServer();

        // Periodic dedupe-window cleanup.
        if (LAST_TRIGGER.size() > 512 && server.m_129783_() != null) {
            long gt = server.m_129783_().m_46467_();
            LAST_TRIGGER.entrySet().removeIf(e -> gt - e.getValue() > 100);
        }

        Iterator<Chain> it = CHAINS.iterator();
        while (it.hasNext()) {
            Chain c = it.next();
            // A chain is dropped once its level's m_7654_() returns null.
            if (c.level.m_7654_() == null) { it.remove(); continue; }
            long gt = c.level.m_46467_();
            if (gt < c.nextTick) continue;

            // owner may be null, for example when the player is no longer in the list. It is
            // passed to applyTrueDamage unchanged.
            ServerPlayer owner = server.m_6846_().m_11259_(c.owner);
            LivingEntity target = findNextTarget(c);
            // With no target in range the chain ends at once, and any unused bounces are
            // discarded.
            if (target == null) { it.remove(); continue; }

            Vec3 from = c.position;
            Vec3 to = centre(target);
            drawArc(c.level, from, to);
            // Record the hit so trigger() does not start a new chain on this
            // entity within the dedupe window.
            LAST_TRIGGER.put(target.m_20148_(), gt);

            CombatHelper.applyTrueDamage(target, c.damage, owner);

            // Only the immediately previous target is excluded, so a chain can alternate between
            // two entities. With maxBounces 3 and trigger tick T, hits land at T+2, T+4 and T+6.
            c.position = to;
            c.lastTarget = target.m_20148_();
            c.bouncesLeft--;
            c.nextTick = gt + BOUNCE_INTERVAL_TICKS;
            if (c.bouncesLeft <= 0) it.remove();
        }
    }

    /**
     * Self-destruct blast centred on the wielder.
     *
     * Behaviour:
     *   - Damage = wielder's max HP × {@link Config#fftboSelfDestructMultiplier()}.
     *   - Damage area = wielder's bounding box inflated by
     *     {@link Config#fftboSelfDestructRadius()} blocks.
     *   - Hits go through {@link CombatHelper#applyTrueDamage}.
     *   - Hits every living entity in range except the wielder.
     */
    public static void selfDestruct(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        float base = player.m_21233_();
        // Every entity in the box takes the same damage whatever its distance. Example: max HP 20
        // at multiplier 5 gives 100.
        float dmg = base * Config.fftboSelfDestructMultiplier();
        double r = Config.fftboSelfDestructRadius();
        // The inflated bounding box is a box, not a sphere, so entities near its corners lie
        // beyond r and are still hit.
        AABB box = player.m_20191_().m_82400_(r);

        for (LivingEntity target : level.m_45976_(LivingEntity.class, box)) {
            if (target == player || !target.m_6084_() || target.m_213877_()) continue;
            CombatHelper.applyTrueDamage(target, dmg, player);
        }

        // Blast particles and sound at the wielder's centre.
        double cx = player.m_20185_();
        // Mid-height, the same point that centre() uses.
        double cy = player.m_20186_() + player.m_20206_() * 0.5;
        double cz = player.m_20189_();
        level.m_8767_(ParticleTypes.f_123812_,
                cx, cy, cz, 1, 0, 0, 0, 0);
        level.m_8767_(ParticleTypes.f_123813_,
                cx, cy, cz, 12, 3.0, 2.0, 3.0, 0);
        level.m_8767_(ParticleTypes.f_123744_,
                cx, cy, cz, 80, 4.0, 3.0, 4.0, 0.08);
        level.m_8767_(ParticleTypes.f_123755_,
                cx, cy, cz, 60, 4.0, 3.0, 4.0, 0.05);
        level.m_6263_(null, cx, cy, cz,
                SoundEvents.f_11913_, SoundSource.PLAYERS, 4.0f, 0.6f);
    }

    /** Pick the nearest living entity inside the configured chain radius that is
     *  not the wielder, not the previous target, and not a creative/spectator player. */
    @Nullable
    private static LivingEntity findNextTarget(Chain c) {
        double r = Config.fftboChainRadius();
        // The search area is a cube, so candidates near its corners lie farther away than r.
        AABB box = new AABB(
                c.position.f_82479_ - r, c.position.f_82480_ - r, c.position.f_82481_ - r,
                c.position.f_82479_ + r, c.position.f_82480_ + r, c.position.f_82481_ + r
        );
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        // On equal distances the first entity returned is kept.
        for (LivingEntity e : c.level.m_45976_(LivingEntity.class, box)) {
            if (!e.m_6084_() || e.m_213877_()) continue;
            if (e.m_20148_().equals(c.owner)) continue;
            // Never re-strike the entity that was just hit.
            if (e.m_20148_().equals(c.lastTarget)) continue;
            // Skip creative/spectator players.
            if (e instanceof ServerPlayer sp && (sp.m_7500_() || sp.m_5833_())) continue;
            // This is a squared distance, which orders candidates the same as true distance.
            // bestDist is therefore in squared units.
            double d = e.m_20182_().m_82557_(c.position);
            if (d < bestDist) { bestDist = d; best = e; }
        }
        return best;
    }

    /**
     * Procedurally-jittered spark arc, layered with a colored dust core, a
     * softer secondary glow and a trail of electric sparks, plus an impact
     * burst at the destination.
     */
    private static void drawArc(ServerLevel level, Vec3 from, Vec3 to) {
        Vec3 delta = to.m_82546_(from);
        double len = delta.m_82553_();
        // For coincident points nothing is drawn, including the impact burst and the sound.
        if (len < 1.0E-4) return;
        Vec3 fwd = delta.m_82490_(1.0 / len);

        // Horizontal side vector plus world-up for the jitter offsets.
        Vec3 side = new Vec3(-fwd.f_82481_, 0.0, fwd.f_82479_);
        // A purely vertical arc gives a zero side vector, so the x axis is used in its place.
        if (side.m_82556_() < 1.0E-6) side = new Vec3(1.0, 0.0, 0.0);
        side = side.m_82541_();
        Vec3 up = new Vec3(0.0, 1.0, 0.0);

        // Example: a 5-block arc gives 30 segments and 31 points per branch. The minimum of 8
        // keeps short arcs visible.
        int segments = Math.max(8, (int) (len * 6));

        // Three branches, each jittered with a different phase, drawn as a
        // light-blue bolt with per-segment amplitude.
        DustParticleOptions coreDust = new DustParticleOptions(
                new Vector3f(0.65f, 0.90f, 1.00f), 1.6f);
        DustParticleOptions glowDust = new DustParticleOptions(
                new Vector3f(0.20f, 0.55f, 1.00f), 1.1f);

        for (int branch = -1; branch <= 1; branch++) {
            for (int i = 0; i <= segments; i++) {
                double t = (double) i / segments;
                // The envelope is 0 at both ends, so every branch starts and ends exactly on from
                // and to. Jitter peaks at 0.55 blocks mid-arc.
                double envelope = Math.sin(t * Math.PI);
                // Phase offsets of -4.7, 0 and 4.7 make the three branches diverge.
                double jitterMag = 0.55 * envelope * Math.sin(t * 37 + branch * 4.7);
                Vec3 base = from.m_82549_(delta.m_82490_(t));
                Vec3 pos = base
                        .m_82549_(side.m_82490_(jitterMag))
                        .m_82549_(up.m_82490_(jitterMag * 0.55));

                level.m_8767_(coreDust, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);
                // Glow particles go on every second point and sparks on every third.
                if ((i % 2) == 0) {
                    level.m_8767_(glowDust, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);
                }
                if ((i % 3) == 0) {
                    level.m_8767_(ParticleTypes.f_175830_,
                            pos.f_82479_, pos.f_82480_, pos.f_82481_, 2, 0.12, 0.12, 0.12, 0.03);
                }
            }
        }

        // Impact burst at the hit point.
        level.m_8767_(ParticleTypes.f_123747_,
                to.f_82479_, to.f_82480_, to.f_82481_, 1, 0, 0, 0, 0);
        level.m_8767_(ParticleTypes.f_175830_,
                to.f_82479_, to.f_82480_, to.f_82481_, 30, 0.45, 0.45, 0.45, 0.08);
        level.m_8767_(ParticleTypes.f_123810_,
                to.f_82479_, to.f_82480_, to.f_82481_, 20, 0.30, 0.45, 0.30, 0.04);

        // Impact sound on every hop.
        level.m_6263_(null, to.f_82479_, to.f_82480_, to.f_82481_,
                SoundEvents.f_12521_, SoundSource.PLAYERS, 1.4f, 1.2f);
    }

    private static Vec3 centre(LivingEntity e) {
        // The point half the entity's height above its base y.
        return new Vec3(e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.5, e.m_20189_());
    }

    /**
     * level is fixed, so a chain never follows targets into another level. position, lastTarget,
     * bouncesLeft and nextTick change on each bounce.
     */
    private static final class Chain {
        private final ServerLevel level;
        private final UUID owner;
        private Vec3 position;
        private UUID lastTarget;
        private final float damage;
        private int bouncesLeft;
        private long nextTick;

        private Chain(ServerLevel level, UUID owner, Vec3 position, UUID lastTarget,
              float damage, int bouncesLeft, long nextTick) {
            this.level = level;
            this.owner = owner;
            this.position = position;
            this.lastTarget = lastTarget;
            this.damage = damage;
            this.bouncesLeft = bouncesLeft;
            this.nextTick = nextTick;
        }
    }

}
