/*
 * Runs a timed horizontal dash for a player that can seize and hold the nearest living entity in
 * front, and separately counts deaths to the boss to grant a reward item. startDash stores one
 * Dash per player UUID in the static DASHES map. At the end of each server tick, onServerTick
 * moves the player through tickDash until a target is found, then switches to tickGrab, which pins
 * the target, deals damage at the halfway point and calls release. Release restores the gravity
 * and AI flags that grab saved and removes the bone entity. The death, clone and logout handlers
 * keep the persistent death counter, grant the pending reward on respawn and clean up dashes whose
 * player or target leaves.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.combat;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.ModEntities;
import cn.lanvovik.determination_extractor_addon_1792152400.ModItems;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.GiantBoneEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.CharaBossEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.item.StomachAcheItem;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "determination_extractor_addon_1792152400")
public final class CustardTartManager {
    /**
     * Keys in the player's persistent data; they carry over to a respawned player only because
     * onPlayerClone copies them.
     */
    private static final String DEATHS_KEY = "addon_custard_tart_deaths";
    private static final String PENDING_REWARD_KEY = "addon_custard_tart_pending";

    /**
     * Holds at most one active dash per player UUID, shared server-wide. Entries leave only
     * through the tick loop, the player's death or logout.
     */
    private static final Map<UUID, Dash> DASHES = new HashMap<>();
    /**
     * Amount the player's box is grown on every side before it is shifted one block forward to
     * search for a target.
     */
    private static final double GRAB_RADIUS = 2.0D;

    private CustardTartManager() {
    }

    /**
     * Does nothing off a server level, or when the look vector has almost no horizontal part
     * (squared length under 1e-4, e.g. looking straight down), since normalizing it would give no
     * usable direction.
     */
    public static void startDash(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        Vec3 look = player.m_20154_();
        Vec3 horizontal = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
        if (horizontal.m_82556_() < 1.0E-4D) {
            return;
        }
        horizontal = horizontal.m_82541_();
        // Starting a new dash replaces the old entry, so the old one is released first to give
        // back any held entity's flags and remove its bone.
        Dash previous = DASHES.put(player.m_20148_(), new Dash(player, level, horizontal));
        if (previous != null) {
            release(previous);
        }
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.4F);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Acts only in the END phase, so each dash advances exactly once per server tick.
        if (event.phase != TickEvent.Phase.END || DASHES.isEmpty()) {
            return;
        }
        MinecraftServer server = event.getServer();
        List<Dash> finished = new ArrayList<>();
        // Walks a copy, and finished dashes are collected and removed after the loop, so the map
        // is not changed while it is iterated.
        for (Dash dash : new ArrayList<>(DASHES.values())) {
            // The player is looked up again by UUID. A disconnected or dead player, or one now in
            // a different level from the one stored at start, ends the dash.
            ServerPlayer player = server.m_6846_().m_11259_(dash.player.m_20148_());
            if (player == null || !player.m_6084_() || player.m_9236_() != dash.level) {
                finished.add(dash);
                continue;
            }
            if (dash.grabbedId == null) {
                tickDash(dash, player);
            } else {
                tickGrab(dash, player);
            }
            // A grab that ended in tickGrab sets dashTicks to 0 and clears the id, so it finishes
            // here on the same tick.
            if (dash.grabbedId == null && dash.dashTicks <= 0) {
                finished.add(dash);
            }
        }
        for (Dash dash : finished) {
            release(dash);
            DASHES.remove(dash.player.m_20148_());
        }
    }

    /**
     * Each tick moves the player speed blocks along the stored direction at the same height. Speed
     * has a floor of 0.1, so a config of 0 still moves 0.1 per tick. With 10 ticks at 1.5 the dash
     * covers up to 15 blocks.
     */
    private static void tickDash(Dash dash, ServerPlayer player) {
        dash.dashTicks--;
        double speed = Math.max(0.1D, Config.custardTartDashSpeed());
        Vec3 next = player.m_20182_().m_82549_(dash.direction.m_82490_(speed));
        next = new Vec3(next.f_82479_, player.m_20186_(), next.f_82481_);
        AABB movedBox = player.m_20191_().m_82383_(dash.direction.m_82490_(speed));
        // Stop the dash when the next step would run into blocks
        if (!dash.level.m_45756_(player, movedBox)) {
            // Zero ticks makes onServerTick finish the dash this same tick.
            dash.dashTicks = 0;
            return;
        }
        double holdY = player.m_20186_();
        player.m_8999_(dash.level, next.f_82479_, holdY, next.f_82481_, player.m_146908_(), player.m_146909_());
        // The search runs after the move, so it covers the area around the new position.
        LivingEntity target = findFirstEntity(dash, player);
        if (target != null) {
            grab(dash, player, target);
        }
        // When the dash runs out with no grab, the player's motion is zeroed so no momentum
        // carries past the end.
        if (dash.dashTicks <= 0) {
            player.m_20256_(Vec3.f_82478_);
        }
    }

    /**
     * Candidates must be alive living entities, not spectator or creative players, not held by any
     * dash, and ahead of the player. The nearest one by squared distance wins. Null is returned
     * when none qualify.
     */
    @Nullable
    private static LivingEntity findFirstEntity(Dash dash, ServerPlayer player) {
        AABB area = player.m_20191_()
                .m_82400_(GRAB_RADIUS)
                .m_82383_(dash.direction.m_82490_(1.0D));
        List<Entity> candidates = dash.level.m_6249_(player, area, candidate -> {
            if (!(candidate instanceof LivingEntity living) || !living.m_6084_()) {
                return false;
            }
            if (living instanceof Player other && (other.m_5833_() || other.m_7500_())) {
                return false;
            }
            // A target that another dash already holds is skipped, so no second grab saves the
            // flags the first grab forced.
            if (DASHES.values().stream().anyMatch(other -> living.m_20148_().equals(other.grabbedId))) {
                return false;
            }
            // Only entities roughly in front of the dash direction
            Vec3 to = living.m_20182_().m_82546_(player.m_20182_());
            // The offset is not normalized, so this tests how far ahead the entity lies along the
            // unit direction. An entity 2 blocks to the side and 0.1 ahead gives 0.1 and is
            // rejected.
            return to.m_82526_(dash.direction) > 0.2D;
        });

        LivingEntity best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Entity entity : candidates) {
            double distance = entity.m_20280_(player);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = (LivingEntity) entity;
            }
        }
        return best;
    }

    /**
     * Saves the target's no-gravity flag, and for a mob its no-AI flag, before forcing both on, so
     * release can put back exactly what was there. The grab length is rounded with a floor of 10
     * ticks: a config of 4 gives 10, and 25.4 gives 25.
     */
    private static void grab(Dash dash, ServerPlayer player, LivingEntity target) {
        dash.grabbedId = target.m_20148_();
        dash.grabBase = target.m_20182_();
        dash.grabTotalTicks = (int) Math.max(10.0D, Math.round(Config.custardTartGrabTicks()));
        dash.grabTicks = dash.grabTotalTicks;
        dash.damaged = false;
        dash.hadNoGravity = target.m_20068_();
        target.m_20242_(true);
        target.m_20256_(Vec3.f_82478_);
        target.f_19864_ = true;
        if (target instanceof Mob mob) {
            dash.hadNoAi = mob.m_21525_();
            mob.m_21557_(true);
            mob.m_6710_(null);
            mob.m_21573_().m_26573_();
        } else if (target instanceof ServerPlayer victim) {
            // A player target has no AI to switch off, so it gets slowness at level 10, lasting 40
            // ticks past the grab. Release removes it early.
            victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, dash.grabTotalTicks + 40, 10, false, false, false));
        }
        // The player is placed 1.2 blocks behind the target along the dash direction. Yaw and
        // pitch are stored once so tickGrab keeps the view fixed.
        Vec3 hold = dash.grabBase.m_82546_(dash.direction.m_82490_(1.2D));
        dash.holdYaw = player.m_146908_();
        dash.holdPitch = player.m_146909_();
        player.m_8999_(dash.level, hold.f_82479_, dash.grabBase.f_82480_, hold.f_82481_, dash.holdYaw, dash.holdPitch);
        player.m_20256_(Vec3.f_82478_);
        // The bone is kept only if it was created, and release discards it only when it is present
        // and alive.
        GiantBoneEntity bone = ModEntities.GIANT_BONE.get().m_20615_(dash.level);
        if (bone != null) {
            bone.m_7678_(dash.grabBase.f_82479_, dash.grabBase.f_82480_, dash.grabBase.f_82481_, player.m_146908_(), 0.0F);
            dash.level.m_7967_(bone);
            dash.bone = bone;
        }
        dash.level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                SoundEvents.f_11711_, SoundSource.PLAYERS, 1.5F, 0.7F);
    }

    /**
     * A missing or dead target clears the id and ends the dash, so the later release skips
     * restoring the target and only removes the bone.
     */
    private static void tickGrab(Dash dash, ServerPlayer player) {
        Entity entity = dash.level.m_8791_(dash.grabbedId);
        if (!(entity instanceof LivingEntity target) || !target.m_6084_()) {
            dash.grabbedId = null;
            dash.dashTicks = 0;
            return;
        }
        // Small random shake while the target is held in place
        double jitterX = (target.m_217043_().m_188500_() - 0.5D) * 0.16D;
        double jitterZ = (target.m_217043_().m_188500_() - 0.5D) * 0.16D;
        target.m_6034_(dash.grabBase.f_82479_ + jitterX, dash.grabBase.f_82480_, dash.grabBase.f_82481_ + jitterZ);
        target.m_20256_(Vec3.f_82478_);
        target.f_19864_ = true;
        Vec3 hold = dash.grabBase.m_82546_(dash.direction.m_82490_(1.2D));
        player.m_8999_(dash.level, hold.f_82479_, dash.grabBase.f_82480_, hold.f_82481_, dash.holdYaw, dash.holdPitch);
        player.m_20256_(Vec3.f_82478_);
        dash.grabTicks--;
        // Damage lands once, the first time the remaining ticks reach half. With a total of 20, it
        // happens after the 10th tick. With 15, integer division gives 7, so it happens on the 8th
        // tick.
        if (!dash.damaged && dash.grabTicks <= dash.grabTotalTicks / 2) {
            dash.damaged = true;
            impale(dash, player, target);
        }
        // Release runs here, and clearing the id with zero dashTicks makes onServerTick finish the
        // dash. Its second release call then finds no target.
        if (dash.grabTicks <= 0) {
            release(dash);
            dash.grabbedId = null;
            dash.dashTicks = 0;
            player.m_5661_(Component.m_237110_("message.determination_extractor_addon.custard_tart_hit",
                    new Object[]{target.m_5446_()}), true);
        }
    }

    /**
     * Damage is the attacking player's maximum health times the multiplier, floored at 0. A player
     * with 20 max health and a multiplier of 1.5 deals 30. A negative config deals 0.
     */
    private static void impale(Dash dash, ServerPlayer player, LivingEntity target) {
        float damage = (float) (player.m_21233_() * Math.max(0.0D, Config.custardTartDamageMultiplier()));
        CombatHelper.applyTrueDamage(target, damage, player);
        dash.level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(),
                target.m_20186_() + target.m_20206_() * 0.5D, target.m_20189_(), 60, 0.5D, 1.0D, 0.5D, 0.2D);
        dash.level.m_8767_(ParticleTypes.f_123798_, target.m_20185_(),
                target.m_20186_() + target.m_20206_() * 0.5D, target.m_20189_(), 20, 0.3D, 0.8D, 0.3D, 0.1D);
        dash.level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                SoundEvents.f_11913_, SoundSource.PLAYERS, 1.5F, 0.6F);
    }

    /**
     * Puts the target back on its base position without the jitter, restores the saved gravity and
     * AI flags, and lifts slowness from a player target. Clearing the id means a repeat call only
     * rechecks the bone.
     */
    private static void release(Dash dash) {
        if (dash.grabbedId != null) {
            Entity entity = dash.level.m_8791_(dash.grabbedId);
            if (entity instanceof LivingEntity target) {
                if (dash.grabBase != null) {
                    target.m_6034_(dash.grabBase.f_82479_, dash.grabBase.f_82480_, dash.grabBase.f_82481_);
                }
                target.m_20242_(dash.hadNoGravity);
                target.m_20256_(Vec3.f_82478_);
                target.f_19864_ = true;
                if (target instanceof Mob mob) {
                    mob.m_21557_(dash.hadNoAi);
                } else if (target instanceof ServerPlayer victim) {
                    victim.m_21195_(MobEffects.f_19597_);
                }
            }
        }
        if (dash.bone != null && dash.bone.m_6084_()) {
            dash.bone.m_146870_();
        }
        dash.grabbedId = null;
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Canceled deaths and client-side events are ignored, so each real death is counted once
        // on the server.
        if (event.isCanceled() || event.getEntity().m_9236_().f_46443_) {
            return;
        }
        if (event.getEntity() instanceof ServerPlayer player) {
            if (killedByChara(event) && StomachAcheItem.isEquipped(player)) {
                CompoundTag data = player.getPersistentData();
                // With 3 deaths required, deaths one and two are stored with a progress message.
                // The third resets the count to 0 and sets the pending flag, which is granted on
                // respawn. The required count is rounded with a floor of 1.
                int deaths = data.m_128451_(DEATHS_KEY) + 1;
                int required = (int) Math.max(1.0D, Math.round(Config.custardTartDeathsRequired()));
                if (deaths >= required) {
                    data.m_128405_(DEATHS_KEY, 0);
                    data.m_128379_(PENDING_REWARD_KEY, true);
                    player.m_5661_(Component.m_237115_("message.determination_extractor_addon.custard_tart_obtained"), false);
                } else {
                    data.m_128405_(DEATHS_KEY, deaths);
                    player.m_5661_(Component.m_237110_("message.determination_extractor_addon.custard_tart_progress",
                            new Object[]{deaths, required}), false);
                }
            }
            // A dying player's own dash is removed and released here rather than waiting for the
            // tick loop.
            Dash dash = DASHES.remove(player.m_20148_());
            if (dash != null) {
                release(dash);
            }
            return;
        }

        // When a held non-player entity dies, its dash drops the id and ends, so the next tick's
        // release only removes the bone.
        for (Dash dash : new ArrayList<>(DASHES.values())) {
            if (event.getEntity().m_20148_().equals(dash.grabbedId)) {
                dash.grabbedId = null;
                dash.dashTicks = 0;
            }
        }
    }

    /**
     * Uses the responsible entity, falling back to the direct one. A projectile counts when the
     * boss owns it.
     */
    private static boolean killedByChara(LivingDeathEvent event) {
        Entity source = event.getSource().m_7639_();
        if (source == null) {
            source = event.getSource().m_7640_();
        }
        if (source instanceof CharaBossEntity) {
            return true;
        }
        return source instanceof Projectile projectile && projectile.m_19749_() instanceof CharaBossEntity;
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        CompoundTag original = event.getOriginal().getPersistentData();
        CompoundTag data = event.getEntity().getPersistentData();
        // Only copies the count when the key is present, so a player who never died to the boss
        // gets no entry.
        if (original.m_128441_(DEATHS_KEY)) {
            data.m_128405_(DEATHS_KEY, original.m_128451_(DEATHS_KEY));
        }
        if (original.m_128471_(PENDING_REWARD_KEY)) {
            data.m_128379_(PENDING_REWARD_KEY, true);
        }
        // The flag is removed before the item is made, so one pending reward yields one item. If
        // the inventory cannot take it, the item drops at the player's block position.
        if (event.getEntity() instanceof ServerPlayer player && data.m_128471_(PENDING_REWARD_KEY)) {
            data.m_128473_(PENDING_REWARD_KEY);
            ItemStack reward = new ItemStack(ModItems.CUSTARD_TART.get());
            if (!player.m_150109_().m_36054_(reward) && player.m_9236_() instanceof ServerLevel level) {
                Block.m_49840_(level, player.m_20183_(), reward);
            }
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // The leaving player's own dash is released first, so anything they held gets its flags
        // back before they disappear.
        if (event.getEntity() instanceof ServerPlayer player) {
            Dash dash = DASHES.remove(player.m_20148_());
            if (dash != null) {
                release(dash);
            }
            // A held player who logs out is let go first, so the flags saved with them are their
            // own.
            for (Dash holder : new ArrayList<>(DASHES.values())) {
                if (player.m_20148_().equals(holder.grabbedId)) {
                    release(holder);
                    holder.dashTicks = 0;
                }
            }
        }
    }

    /**
     * Stays true from startDash until the dash finishes, including the whole grab phase.
     */
    public static boolean isDashing(ServerPlayer player) {
        return DASHES.containsKey(player.m_20148_());
    }

    /**
     * Per-dash state. The player, level and unit horizontal direction are fixed when the dash
     * starts.
     */
    private static final class Dash {
        final ServerPlayer player;
        final ServerLevel level;
        final Vec3 direction;
        /**
         * Remaining movement ticks, rounded from config with a floor of 1.
         */
        int dashTicks;
        /**
         * Null while dashing. Set while holding a target, and cleared by release or when the
         * target is lost.
         */
        UUID grabbedId;
        Vec3 grabBase;
        int grabTicks;
        int grabTotalTicks;
        boolean damaged;
        boolean hadNoGravity;
        /**
         * Meaningful only when the grabbed target is a mob. It stays false for any other target.
         */
        boolean hadNoAi;
        GiantBoneEntity bone;
        float holdYaw;
        float holdPitch;

        Dash(ServerPlayer player, ServerLevel level, Vec3 direction) {
            this.player = player;
            this.level = level;
            this.direction = direction;
            this.dashTicks = (int) Math.max(1.0D, Math.round(Config.custardTartDashTicks()));
        }
    }
}
