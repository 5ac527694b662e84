/*
 * Runs the God form of the six-soul Asgore boss. ascend sets the god flag through AsgoreGodAccess,
 * applies the god attributes and health, and seeds the persistent-data keys the rest of the class
 * reads. tickUltimate reads the game time on each call and uses ULTIMATE_START_KEY and
 * ULTIMATE_NEXT_KEY as a small state machine: idle, then charging, then an active phase that kills
 * living entities in a radius. trySaveFromFatal spends death saves counted under DEATH_SAVES_KEY
 * and opens a time window that isInvulnerableWindow checks. dropGodRewards uses GOD_DROPPED_KEY to
 * drop rewards once, and most visuals are drawn from the SOUL_DUST palette.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.entity;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.AsgoreEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.item.ModItems;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;
import cn.lanvovik.determination_extractor_mod_1789827457.util.PermanentGod;
import cn.lanvovik.determination_extractor_mod_1789827457.util.SoulQuality;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public final class AsgoreGodManager {
    /**
     * These keys live in the entity's persistent data tag, so the god state is stored with the
     * entity and not in this class.
     */
    public static final String GOD_KEY = "addon_asgore_god";
    public static final String GOD_DROPPED_KEY = "addon_asgore_god_dropped";
    /**
     * Holds the game time at which the next ultimate may begin. A value of 0 or less counts as
     * unset, and tickUltimate then reseeds it one interval ahead.
     */
    public static final String ULTIMATE_NEXT_KEY = "addon_asgore_god_ultimate_next";
    /**
     * Holds the game time at which the current ultimate began charging. A value of 0 or less means
     * no ultimate is running.
     */
    public static final String ULTIMATE_START_KEY = "addon_asgore_god_ultimate_start";
    public static final String DEATH_SAVES_KEY = "addon_asgore_god_death_saves";

    // One dust particle per soul color (SoulQuality order).
    private static final DustParticleOptions[] SOUL_DUST;

    static {
        // Built once when the class loads, with one entry per SoulQuality value. Drawing code
        // takes colors by index modulo this length.
        SoulQuality[] qs = SoulQuality.values();
        SOUL_DUST = new DustParticleOptions[qs.length];
        for (int i = 0; i < qs.length; i++) {
            SOUL_DUST[i] = new DustParticleOptions(colorVector(qs[i].color()), 1.15f);
        }
    }

    private AsgoreGodManager() {
    }

    /**
     * Both overloads return false for null because instanceof fails on null. An entity counts as
     * god only if it implements AsgoreGodAccess and its flag is set.
     */
    public static boolean isGod(@Nullable AsgoreEntity asgore) {
        return asgore instanceof AsgoreGodAccess access && access.addon$isAsgoreGod();
    }

    public static boolean isGod(@Nullable Entity entity) {
        return entity instanceof AsgoreEntity asgore && isGod(asgore);
    }

    /**
     * Ascend a six-soul Asgore into his God form. Returns true if ascension happened.
     */
    public static boolean ascend(AsgoreEntity asgore) {
        // The early returns make the method a no-op off the server, for a boss that is not
        // six-soul, for one that is already god, or for one that lacks AsgoreGodAccess. A second
        // call after a success therefore changes nothing.
        if (!(asgore.m_9236_() instanceof ServerLevel level)) {
            return false;
        }
        if (!asgore.isSixSoul() || isGod(asgore)) {
            return false;
        }
        if (!(asgore instanceof AsgoreGodAccess access)) {
            return false;
        }
        access.addon$setAsgoreGod(true);
        // Attributes are applied before the health value is passed to m_21153_, so the new maximum
        // is in place first.
        applyGodAttributes(asgore);
        // The configured double is clamped to Float.MAX_VALUE before the cast, because a larger
        // double would cast to float infinity.
        asgore.m_21153_((float) Math.min(Config.asgoreGodHealth(), Float.MAX_VALUE));
        CompoundTag data = asgore.getPersistentData();
        // These calls reset the per-ascension state: the reward is not dropped yet, no death saves
        // are used, and no ultimate is running.
        data.m_128379_(GOD_DROPPED_KEY, false);
        data.m_128405_(DEATH_SAVES_KEY, 0);
        data.m_128356_(ULTIMATE_START_KEY, 0L);
        // The first ultimate is due one interval after ascension. For example, 30 seconds becomes
        // 600 ticks, and Math.max keeps the interval at 1 tick or more when the config is zero or
        // negative.
        data.m_128356_(ULTIMATE_NEXT_KEY, level.m_46467_() + Math.max(1L, Math.round(Config.asgoreGodUltimateIntervalSeconds() * 20D)));

        // Ascension burst: a dust cloud around the body, a sound and a chat message to nearby players.
        Vec3 p = asgore.m_20182_();
        // Spawns 160 dust particles of the first palette color, raised by half of m_20206_ and
        // spread 1.6, 2.2 and 1.6 on the three axes.
        level.m_8767_(SOUL_DUST[0], p.f_82479_, p.f_82480_ + asgore.m_20206_() * 0.5, p.f_82481_, 160, 1.6, 2.2, 1.6, 0.22);
        level.m_6263_(null, p.f_82479_, p.f_82480_, p.f_82481_, SoundEvents.f_12563_, SoundSource.HOSTILE, 2.0f, 0.45f);
        for (ServerPlayer witness : level.m_45976_(ServerPlayer.class, asgore.m_20191_().m_82400_(64.0))) {
            witness.m_5661_(Component.m_237115_("message.determination_extractor_addon.asgore_god_ascend").m_130940_(ChatFormatting.GOLD), false);
        }
        return true;
    }

    /**
     * Passes the configured health, armor and attack values to the instances in maxHealth, armor
     * and attack, and skips any instance that is null. The method is public, so it can be applied
     * again apart from ascend.
     */
    public static void applyGodAttributes(AsgoreEntity asgore) {
        AttributeInstance maxHealth = asgore.m_21051_(Attributes.f_22276_);
        if (maxHealth != null) {
            maxHealth.m_22100_(Config.asgoreGodHealth());
        }
        AttributeInstance armor = asgore.m_21051_(Attributes.f_22284_);
        if (armor != null) {
            armor.m_22100_(Config.asgoreGodArmor());
        }
        AttributeInstance attack = asgore.m_21051_(Attributes.f_22281_);
        if (attack != null) {
            attack.m_22100_(Config.asgoreGodAttack());
        }
    }

    /**
     * Rotating star-ring of soul-colored lines around the boss's chest.
     */
    public static void spawnStarRing(AsgoreEntity asgore, ServerLevel level) {
        // The ring sits 0.55 of m_20206_ above m_20186_ and spins 0.12 radians per tick. Its
        // radius swings between 1.85 and 2.15 through sin(t * 0.2).
        double cy = asgore.m_20186_() + asgore.m_20206_() * 0.55;
        long t = level.m_46467_();
        double spin = t * 0.12;
        int n = SOUL_DUST.length;
        double radius = 2.0 + 0.15 * Math.sin(t * 0.2);
        for (int i = 0; i < n; i++) {
            // Each point is joined to the point three steps ahead. With 6 colors, point 0 joins
            // point 3 and point 3 joins point 0, so each chord crosses the center and is drawn
            // twice.
            int j = (i + 3) % n; // chord for a clearer star
            double a = spin + i * (Math.PI * 2 / n);
            double b = spin + j * (Math.PI * 2 / n);
            double ax = asgore.m_20185_() + Math.cos(a) * radius;
            double az = asgore.m_20189_() + Math.sin(a) * radius;
            double bx = asgore.m_20185_() + Math.cos(b) * radius;
            double bz = asgore.m_20189_() + Math.sin(b) * radius;
            // Eight samples give 9 particles per chord, counting both ends, plus one extra
            // particle 0.15 higher at the starting point.
            drawLine(level, i, ax, cy, az, bx, cy, bz, 8);
            // bright orb at the star point
            level.m_8767_(SOUL_DUST[i], ax, cy + 0.15, az, 1, 0.03, 0.03, 0.03, 0.0);
        }
    }

    /**
     * Drives the ultimate: charge (growing hexagram) → active aura destroying in radius.
     */
    public static void tickUltimate(AsgoreEntity asgore, ServerLevel level) {
        CompoundTag data = asgore.getPersistentData();
        long now = level.m_46467_();
        // Config seconds become ticks at 20 per second. The interval is at least 1 tick, while
        // charge and duration may be 0; for example, charge 3 s is 60 ticks and duration 5 s is
        // 100 ticks.
        long interval = Math.max(1L, Math.round(Config.asgoreGodUltimateIntervalSeconds() * 20D));
        long charge = Math.max(0L, Math.round(Config.asgoreGodUltimateChargeSeconds() * 20D));
        long duration = Math.max(0L, Math.round(Config.asgoreGodUltimateDurationSeconds() * 20D));

        long start = data.m_128454_(ULTIMATE_START_KEY);
        long next = data.m_128454_(ULTIMATE_NEXT_KEY);
        // A NEXT value of 0 or less is reseeded to one interval from now. That happens before
        // ascend has seeded it, or when the stored value is missing.
        if (next <= 0L) {
            next = now + interval;
            data.m_128356_(ULTIMATE_NEXT_KEY, next);
        }

        if (start <= 0L) {
            // While idle, the method waits until NEXT is reached and the boss passes the m_6084_
            // and m_21224_ checks.
            if (now < next || !asgore.m_6084_() || asgore.m_21224_()) {
                return;
            }
            // Begin charging.
            start = now;
            data.m_128356_(ULTIMATE_START_KEY, start);
            // NEXT is set one interval after the start, so the cooldown runs from the start of the
            // ultimate, not from its end. If charge plus duration is longer than the interval, a
            // new ultimate begins on the first call after this one ends.
            data.m_128356_(ULTIMATE_NEXT_KEY, now + interval);
            beginUltimate(asgore, level);
        }

        // Phases follow the elapsed ticks. With charge 60 and duration 100, ticks 0 to 59 are
        // charging, ticks 60 to 159 are active, and any call at 160 or later clears START back to
        // idle.
        long elapsed = now - start;
        if (elapsed < charge) {
            // Charging: a hexagram that grows with the charge progress.
            if (elapsed % 4 == 0) {
                double progress = charge <= 0L ? 1.0 : (double) elapsed / charge;
                drawHexagram(asgore, level, Math.min(1.0, 0.25 + progress * 0.75), elapsed, false);
            }
        } else if (elapsed < charge + duration) {
            // Active: violent hexagram aura + destruction.
            if (elapsed % 2 == 0) {
                drawHexagram(asgore, level, 1.0, elapsed, true);
            }
            // Runs on every active tick, not only the ticks that are drawn, so anything that walks
            // into range during the phase is also hit.
            executeUltimate(asgore, level);
        } else {
            // Only START is cleared here. NEXT was already set when charging began, so the
            // cooldown keeps counting.
            data.m_128356_(ULTIMATE_START_KEY, 0L);
        }
    }

    /**
     * Announces that charging has begun with a sound, a small particle burst and a chat message to
     * nearby players. It changes no stored state.
     */
    private static void beginUltimate(AsgoreEntity asgore, ServerLevel level) {
        Vec3 p = asgore.m_20182_();
        level.m_6263_(null, p.f_82479_, p.f_82480_, p.f_82481_, SoundEvents.f_12556_, SoundSource.HOSTILE, 3.0f, 0.4f);
        level.m_8767_(ParticleTypes.f_123812_, p.f_82479_, p.f_82480_ + 0.2, p.f_82481_, 2, 0.5, 0.2, 0.5, 0.0);
        for (ServerPlayer witness : level.m_45976_(ServerPlayer.class, asgore.m_20191_().m_82400_(64.0))) {
            witness.m_5661_(Component.m_237115_("message.determination_extractor_addon.asgore_god_ultimate").m_130940_(ChatFormatting.DARK_RED), false);
        }
    }

    /**
     * Fires the ultimate at once, centered on the player, with no charge phase.
     */
    public static void triggerUltimateAtPlayer(ServerPlayer player) {
        // Unlike the boss path, there is no charge phase, no persistent-data bookkeeping and no
        // cooldown. Each call draws the sigil once at the player's position and strikes at once.
        // Because the player is the caster, the player is left out of the targets.
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        Vec3 center = player.m_20182_();
        level.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_, SoundEvents.f_12556_, SoundSource.PLAYERS, 3.0f, 0.4f);
        level.m_8767_(ParticleTypes.f_123812_, center.f_82479_, center.f_82480_ + 0.2, center.f_82481_, 2, 0.5, 0.2, 0.5, 0.0);
        // Draw the sigil once, then strike everything in range.
        drawUltimateSigil(level, center, level.m_46467_(), true);
        executeUltimateAt(player, level, center);
        level.m_8767_(ParticleTypes.f_123747_, center.f_82479_, center.f_82480_ + 0.4, center.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
    }

    private static void executeUltimate(AsgoreEntity asgore, ServerLevel level) {
        executeUltimateAt(asgore, level, asgore.m_20182_());
    }

    /**
     * Full-size hexagram sigil around {@code center}. {@code active} adds more
     * particles to the central burst.
     */
    private static void drawUltimateSigil(ServerLevel level, Vec3 center, long t, boolean active) {
        // The floor of 1 applies only to drawing, while executeUltimateAt uses the raw config
        // radius. With a radius below 1, the drawn sigil is therefore larger than the area that is
        // struck.
        double radius = Math.max(1.0, Config.asgoreGodUltimateRadius());
        double y = center.f_82480_ + 0.06;
        double spin = t * 0.015;
        int n = SOUL_DUST.length;
        // The vertices of each triangle are 120° apart, and the second triangle is turned by half
        // a step, 60°, so the two interlace into a hexagram.
        double step = Math.PI * 2.0 / 3.0;
        for (int tri = 0; tri < 2; tri++) {
            double base = spin + (tri == 0 ? 0 : step * 0.5);
            for (int k = 0; k < 3; k++) {
                double a1 = base + step * k;
                double a2 = base + step * (k + 1);
                // The six edges take color indexes 0 to 5, wrapped modulo the palette size.
                drawLine(level, (tri * 3 + k) % n,
                        center.f_82479_ + Math.cos(a1) * radius, y, center.f_82481_ + Math.sin(a1) * radius,
                        center.f_82479_ + Math.cos(a2) * radius, y, center.f_82481_ + Math.sin(a2) * radius, 16);
            }
        }
        for (int i = 0; i < n; i++) {
            double a = spin + i * (Math.PI * 2 / n);
            double px = center.f_82479_ + Math.cos(a) * radius * 1.02;
            double pz = center.f_82481_ + Math.sin(a) * radius * 1.02;
            // Each ring point gets a column of 8 dust particles, 1.1 apart, with the color
            // shifting one step at each height.
            for (int h = 0; h < 8; h++) {
                level.m_8767_(SOUL_DUST[(i + h) % n], px, y + 0.3 + h * 1.1, pz, 2, 0.03, 0.05, 0.03, 0.004);
            }
        }
        level.m_8767_(ParticleTypes.f_123747_, center.f_82479_, y + 1.0, center.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        // An active sigil triples the particle count of the central burst, from 1 to 3.
        level.m_8767_(ParticleTypes.f_123812_, center.f_82479_, y + 0.4, center.f_82481_, active ? 3 : 1, radius * 0.3, 0.2, radius * 0.3, 0.0);
    }

    /**
     * Kills each living entity inside a sphere of the configured radius around center. The box
     * query only narrows the candidates; the distance check decides who is hit. The caster,
     * targets that fail m_6084_ or m_21224_, and targets more than 1 below center are skipped.
     */
    private static void executeUltimateAt(Entity caster, ServerLevel level, Vec3 center) {
        // A caster that is not living leaves casterAttacker null, which selects the damage source
        // and kill calls that take no attacker.
        LivingEntity casterAttacker = caster instanceof LivingEntity lv ? lv : null;
        double radius = Config.asgoreGodUltimateRadius();
        double radiusSq = radius * radius;
        for (LivingEntity target : level.m_45976_(LivingEntity.class, new AABB(center, center).m_82400_(radius))) {
            if (target == caster || !target.m_6084_() || target.m_21224_()) {
                continue;
            }
            double dx = target.m_20185_() - center.f_82479_;
            double dz = target.m_20189_() - center.f_82481_;
            double dy = target.m_20186_() - center.f_82480_;
            // Radius 10 gives radiusSq 100. A target at dx 6, dy 0, dz 8 sits at exactly 100 and
            // is hit, while one at dy -1.5 is skipped however close it is.
            if (dy < -1.0 || dx * dx + dy * dy + dz * dz > radiusSq) {
                continue;
            }
            if (target instanceof ServerPlayer victim) {
                // Players are spared when PermanentGod reports them or when m_7500_ or m_5833_
                // returns true.
                if (PermanentGod.isPermanentGod(victim) || victim.m_7500_() || victim.m_5833_()) {
                    continue;
                }
                // f_19802_ is set to 0 before the hit. It is the same field that trySaveFromFatal
                // raises to the death-save tick count.
                victim.f_19802_ = 0;
                // The damage is 20 times m_21233_, with a floor of 1.0E8. For example, a value of
                // 20 gives 400, which the floor raises to 1.0E8.
                float lethal = Math.max(victim.m_21233_() * 20.0f, 1.0E8f);
                victim.m_6469_(casterAttacker == null ? level.m_269111_().m_269264_()
                    : level.m_269111_().m_269333_(casterAttacker), lethal);
                // Players stop here, so they never reach CombatHelper.kill or m_146870_.
                continue;
            }
            // Non-players go through CombatHelper.kill, which credits the caster when the caster
            // is living.
            if (casterAttacker != null) {
                CombatHelper.kill(target, casterAttacker);
            } else {
                CombatHelper.kill(target);
            }
            // If the target still passes m_6084_ and m_213877_ is false after the first kill,
            // m_146870_ is called and the kill runs a second time.
            if (target.m_6084_() && !target.m_213877_()) {
                target.m_146870_();
                if (casterAttacker != null) {
                    CombatHelper.kill(target, casterAttacker);
                } else {
                    CombatHelper.kill(target);
                }
            }
        }
        // The closing particle appears even when nothing was in range.
        level.m_8767_(ParticleTypes.f_123747_, center.f_82479_, center.f_82480_ + 0.4, center.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
    }

    /**
     * Soul-colored hexagram: two triangles around the boss, souls rising from
     * points on the outer ring, and an aura burst while active.
     */
    private static void drawHexagram(AsgoreEntity asgore, ServerLevel level, double scale, long t, boolean active) {
        // The scale shrinks the radius while charging, and the floor of 1 applies after scaling. A
        // config radius of 12 at scale 0.25 gives 3, while 2 at 0.25 gives 0.5, raised to 1.
        double radius = Math.max(1.0, Config.asgoreGodUltimateRadius() * scale);
        // Uses the boss's current position on each call, so the charging sigil follows him.
        // drawUltimateSigil instead takes a fixed center.
        double y = asgore.m_20186_() + 0.06;
        double spin = t * 0.015;
        int n = SOUL_DUST.length;
        double step = Math.PI * 2.0 / 3.0; // 120° triangles
        // Two interlaced triangles (hexagram).
        for (int tri = 0; tri < 2; tri++) {
            double base = spin + (tri == 0 ? 0 : step * 0.5);
            for (int k = 0; k < 3; k++) {
                double a1 = base + step * k;
                double a2 = base + step * (k + 1);
                double x1 = asgore.m_20185_() + Math.cos(a1) * radius;
                double z1 = asgore.m_20189_() + Math.sin(a1) * radius;
                double x2 = asgore.m_20185_() + Math.cos(a2) * radius;
                double z2 = asgore.m_20189_() + Math.sin(a2) * radius;
                // Active edges use 14 samples instead of 12, which gives 15 particles per edge
                // instead of 13.
                drawLine(level, (tri * 3 + k) % n, x1, y, z1, x2, y, z2, active ? 14 : 12);
            }
        }
        // One point per soul color on the ring, with souls rising above it.
        double starRing = radius * 1.02;
        for (int i = 0; i < n; i++) {
            double a = spin + i * (Math.PI * 2 / n);
            level.m_8767_(SOUL_DUST[i],
                asgore.m_20185_() + Math.cos(a) * starRing, y + 0.05,
                asgore.m_20189_() + Math.sin(a) * starRing, 2, 0.05, 0.02, 0.05, 0.0);
            double px = asgore.m_20185_() + Math.cos(a) * starRing;
            double pz = asgore.m_20189_() + Math.sin(a) * starRing;
            // Five rising particles sit 0.9 apart here, against 8 at 1.1 in drawUltimateSigil, so
            // the boss sigil is shorter.
            for (int h = 0; h < 5; h++) {
                level.m_8767_(SOUL_DUST[(i + h) % n], px, y + 0.3 + h * 0.9, pz, 2, 0.03, 0.05, 0.03, 0.004);
            }
        }
        // Aura burst while active.
        if (active) {
            level.m_8767_(ParticleTypes.f_123812_, asgore.m_20185_(), y + 0.4, asgore.m_20189_(), 1, radius * 0.4, 0.1, radius * 0.4, 0.0);
        }
    }

    /**
     * Places samples + 1 particles evenly from the first point to the second, both ends included;
     * samples 8 gives f = 0, 0.125, up to 1. floorMod keeps any index, including a negative one,
     * inside the palette. Callers pass samples from 8 to 16.
     */
    private static void drawLine(ServerLevel level, int colorIndex, double x1, double y1, double z1, double x2, double y2, double z2, int samples) {
        DustParticleOptions dust = SOUL_DUST[Math.floorMod(colorIndex, SOUL_DUST.length)];
        for (int s = 0; s <= samples; s++) {
            double f = (double) s / samples;
            level.m_8767_(dust, x1 + (x2 - x1) * f, y1 + (y2 - y1) * f, z1 + (z2 - z1) * f, 1, 0.01, 0.01, 0.01, 0.0);
        }
    }

    /**
     * Cancel a fatal hit on the God Asgore. Returns true if the hit was absorbed.
     */
    public static boolean trySaveFromFatal(AsgoreEntity asgore) {
        // Only a god Asgore on a server level can be saved, and only while DEATH_SAVES_KEY is
        // below the configured maximum. With max 3, saves at counts 0, 1 and 2 succeed and the
        // fourth fatal hit is not absorbed. A max of 0 or less allows no saves.
        if (!isGod(asgore) || !(asgore.m_9236_() instanceof ServerLevel level)) {
            return false;
        }
        CompoundTag data = asgore.getPersistentData();
        int saves = data.m_128451_(DEATH_SAVES_KEY);
        int maxSaves = Config.asgoreGodDeathSaves();
        if (saves >= maxSaves) {
            return false;
        }
        data.m_128405_(DEATH_SAVES_KEY, saves + 1);
        // Passes the m_21233_ value to m_21153_, then raises f_19802_ to at least the window
        // length without shortening a longer value already there.
        asgore.m_21153_(asgore.m_21233_());
        int ticks = (int) Math.round(Config.asgoreGodDeathSaveInvulnSeconds() * 20D);
        asgore.f_19802_ = Math.max(asgore.f_19802_, ticks);
        // The key stores an absolute game time, and taking the max keeps any later deadline. For
        // example, 2.5 s rounds to 50 ticks, so a save at time 1000 sets the deadline to 1050.
        data.m_128356_("addon_boss_invuln_until", Math.max(data.m_128454_("addon_boss_invuln_until"), level.m_46467_() + ticks));

        // Multi-color shards burst from the body, plus a ring of soul colors around him.
        Vec3 p = asgore.m_20182_();
        for (int i = 0; i < SOUL_DUST.length; i++) {
            double angle = Math.PI * 2 * i / SOUL_DUST.length;
            level.m_8767_(SOUL_DUST[i], p.f_82479_, p.f_82480_ + asgore.m_20206_() * 0.5, p.f_82481_, 24, 0.12, 0.12, 0.12, 0.35);
            level.m_8767_(SOUL_DUST[i], p.f_82479_ + Math.cos(angle) * 3.0, p.f_82480_ + 0.3, p.f_82481_ + Math.sin(angle) * 3.0, 8, 0.1, 0.1, 0.1, 0.05);
        }
        level.m_8767_(ParticleTypes.f_123812_, p.f_82479_, p.f_82480_ + asgore.m_20206_() * 0.5, p.f_82481_, 3, 1.0, 1.2, 1.0, 0.0);
        level.m_6263_(null, p.f_82479_, p.f_82480_, p.f_82481_, SoundEvents.f_12513_, SoundSource.HOSTILE, 3.0f, 0.6f);

        for (ServerPlayer witness : level.m_45976_(ServerPlayer.class, asgore.m_20191_().m_82400_(64.0))) {
            // The message shows maxSaves - saves - 1, using the count read before the increment.
            // With max 3 and saves 0, it shows 2.
            witness.m_5661_(Component.m_237110_("message.determination_extractor_addon.asgore_god_death_saved", maxSaves - saves - 1).m_130940_(ChatFormatting.LIGHT_PURPLE), false);
        }
        return true;
    }

    /**
     * True while a death-save invulnerability window is active.
     */
    public static boolean isInvulnerableWindow(AsgoreEntity asgore) {
        // Returns false off the server. The deadline is exclusive, so a deadline of 1050 gives
        // true through tick 1049.
        if (!(asgore.m_9236_() instanceof ServerLevel)) {
            return false;
        }
        return asgore.m_9236_().m_46467_() < asgore.getPersistentData().m_128454_("addon_boss_invuln_until");
    }

    /**
     * Shards of every soul color orbiting behind him.
     */
    public static void spawnSoulShatter(AsgoreEntity asgore, ServerLevel level) {
        // The orbit center is the position minus m_20154_ scaled by 1.5.
        Vec3 back = asgore.m_20182_().m_82546_(asgore.m_20154_().m_82490_(1.5));
        double y = asgore.m_20186_() + asgore.m_20206_() * 0.55;
        long t = level.m_46467_();
        for (int i = 0; i < SOUL_DUST.length; i++) {
            // Shards turn 0.04 radians per tick. Their radius grows from 0.7 to 0.7 + 39 × 0.015 =
            // 1.285 over each 40-tick cycle and then snaps back, and each color sits 0.12 lower
            // than the one before.
            double angle = i * (Math.PI * 2 / SOUL_DUST.length) + t * 0.04;
            double r = 0.7 + (t % 40L) * 0.015;
            level.m_8767_(SOUL_DUST[i], back.f_82479_ + Math.cos(angle) * r, y - i * 0.12, back.f_82481_ + Math.sin(angle) * r, 3, 0.08, 0.12, 0.08, 0.004);
        }
    }

    /**
     * One-time reward drop of the God Asgore: a God Heart and a God Spear.
     */
    public static void dropGodRewards(AsgoreEntity asgore, ServerLevel level) {
        // The flag is set before anything drops, so a repeated call cannot drop twice. ascend
        // resets the flag to false.
        if (asgore.getPersistentData().m_128471_(GOD_DROPPED_KEY)) {
            return;
        }
        asgore.getPersistentData().m_128379_(GOD_DROPPED_KEY, true);
        Block.m_49840_(level, asgore.m_20183_(), new ItemStack(ModItems.GOD_HEART.get()));
        // The spear's class is written in full because the imported ModItems name refers to the
        // base mod's class, which supplies GOD_HEART.
        Block.m_49840_(level, asgore.m_20183_(), new ItemStack(cn.lanvovik.determination_extractor_addon_1792152400.ModItems.GOD_SPEAR.get()));
    }

    public static int soulColor(int index) {
        SoulQuality[] qualities = SoulQuality.values();
        // floorMod wraps any index into range, so -1 maps to the last quality.
        return qualities[Math.floorMod(index, qualities.length)].color();
    }

    /**
     * Splits a 0xRRGGBB integer into channels scaled to the range 0 to 1, so a channel of 0x80
     * becomes 128/255 ≈ 0.502. The masks ignore any bits above the lowest 24.
     */
    private static Vector3f colorVector(int rgb) {
        float r = ((rgb >> 16) & 0xFF) / 255F;
        float g = ((rgb >> 8) & 0xFF) / 255F;
        float b = (rgb & 0xFF) / 255F;
        return new Vector3f(r, g, b);
    }
}
