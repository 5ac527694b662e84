/*
 * Runs the server-side behaviour of an equipped Cross Bone item, keeping every per-player timer
 * and flag in static maps keyed by player UUID. Keybind actions come in through handleAction,
 * which routes to parry, grapple, ketchup placement or refill toggling. fireGun is called
 * separately with a gun stack and a mode. The hurt and death handlers read the parry window and
 * the fatal-save cooldown that those actions write. The server tick handler drives grapple motion,
 * refill and gun upkeep for each online player, and every 20th tick it grants rewards near spared
 * Sans bosses and prunes old entries.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.crossbone;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.ModItems;
import cn.lanvovik.determination_extractor_addon_1792152400.ModSounds;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.KetchupBulletEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.KetchupEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.SignboardEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.item.CrossBoneItem;
import cn.lanvovik.determination_extractor_addon_1792152400.item.KetchupGunItem;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.SansBossEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;
import cn.lanvovik.determination_extractor_mod_1789827457.util.LoveSystem;
import cn.lanvovik.determination_extractor_mod_1789827457.util.PermanentGod;
import cn.lanvovik.determination_extractor_mod_1789827457.util.StaminaManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cross Bone runtime.
 *
 * <p>Server-side owner of all cross-bone state: action cooldowns, the
 * parry window, the fatal-hit/death save, the grapple, the ketchup refill,
 * gun fire, the Cross Bone reward around Sans and counterattacks with
 * wall slams.</p>
 */
@Mod.EventBusSubscriber(modid = "determination_extractor_addon_1792152400")
public final class CrossBoneManager {

    /**
     * Action codes accepted by handleAction; any other value is ignored there.
     */
    public static final int ACTION_PARRY = 0;
    public static final int ACTION_GRAPPLE = 1;
    public static final int ACTION_KETCHUP = 2;
    public static final int ACTION_REFILL = 3;

    /**
     * Firing modes for fireGun; any value other than MODE_BIG or MODE_SNIPER, including unknown
     * ones, fires as the small mode.
     */
    public static final int MODE_SMALL = 0;
    public static final int MODE_BIG = 1;
    public static final int MODE_SNIPER = 2;

    /**
     * End of each player's parry window, compared with `now` as an exclusive bound: a hit is
     * parried only while now < value.
     */
    private static final Map<UUID, Long> PARRY_UNTIL = new HashMap<>();
    /**
     * Each *_READY_AT map holds the time value at which that action may be used again. A missing
     * entry reads as 0, so the action is ready.
     */
    private static final Map<UUID, Long> PARRY_READY_AT = new HashMap<>();
    private static final Map<UUID, Long> FATAL_READY_AT = new HashMap<>();
    private static final Map<UUID, Long> KETCHUP_READY_AT = new HashMap<>();
    private static final Map<UUID, Long> GRAPPLE_READY_AT = new HashMap<>();
    private static final Map<UUID, Long> SMALL_READY_AT = new HashMap<>();
    private static final Map<UUID, Long> BIG_READY_AT = new HashMap<>();
    /**
     * Presence of a UUID here means a grapple is in progress; the hurt handler cancels all damage
     * for that player while it is.
     */
    private static final Map<UUID, GrappleState> GRAPPLES = new HashMap<>();
    /**
     * Players whose gun is refilled a little on every tick until it is full, the gun is gone, or
     * the toggle is pressed again.
     */
    private static final Set<UUID> REFILLING = new HashSet<>();

    private CrossBoneManager() {
    }

    /**
     * In-flight grapple. Phase 0 is the upward climb
     * (invulnerable, suspended); phase 1 is the slam toward the landing spot.
     */
    private static final class GrappleState {
        /**
         * Time value when the climb began; the plunge timeout is measured from here too, not from
         * when phase 1 starts.
         */
        final long start;
        /**
         * The result of m_20147_ at grapple start, so endGrapple only turns m_20331_ off when it
         * was not already on before the grapple.
         */
        final boolean wasInvulnerable;
        int phase;
        /**
         * Landing point picked when phase 1 begins; it stays null only during phase 0.
         */
        Vec3 target;

        GrappleState(long start, boolean wasInvulnerable) {
            this.start = start;
            this.wasInvulnerable = wasInvulnerable;
        }
    }

    // --- Keybind dispatch ---------------------------------------------------

    public static void handleAction(ServerPlayer player, int action) {
        // Every action needs the Cross Bone equipped; without it the key press does nothing.
        if (!CrossBoneItem.isEquipped(player)) {
            return;
        }
        switch (action) {
            case ACTION_PARRY -> tryParry(player);
            case ACTION_GRAPPLE -> tryGrapple(player);
            case ACTION_KETCHUP -> placeKetchup(player);
            case ACTION_REFILL -> toggleRefill(player);
            default -> { }
        }
    }

    /**
     * Players passing the PermanentGod check skip every cooldown test and never have a ready-at
     * time written for them.
     */
    private static boolean noCooldown(ServerPlayer player) {
        return PermanentGod.isPermanentGod(player);
    }

    // --- Parry --------------------------------------------------------------

    public static void tryParry(ServerPlayer player) {
        long now = player.m_9236_().m_46467_();
        // Example: if the ready-at value is 1200 and now is 1150, the press is ignored; from 1200
        // onward it goes through.
        if (!noCooldown(player)
                && now < PARRY_READY_AT.getOrDefault(player.m_20148_(), 0L)) {
            return;
        }
        // The window opens even when it is already open, replacing the old end with now plus the
        // configured length.
        long until = now + Config.crossBoneParryTicks();
        PARRY_UNTIL.put(player.m_20148_(), until);
        // The cooldown starts at the press, not when the window ends, so it overlaps the window.
        if (!noCooldown(player)) {
            PARRY_READY_AT.put(player.m_20148_(), now + Config.crossBoneParryCooldownTicks());
        }
        if (player.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123808_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                    24, 0.6, 0.8, 0.6, 0.15);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12346_, SoundSource.PLAYERS, 1.2F, 0.8F);
        }
        player.m_5661_(Component.m_237115_("message.determination_extractor_addon.cross_bone_parry"), true);
    }

    /**
     * While grappling, all damage is cancelled. A fatal hit with the fatal
     * save off cooldown is cancelled instead: full heal, full stamina and a
     * fresh parry window. Otherwise a hit inside the parry window is
     * cancelled and answered with a counterattack.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.isCanceled() || !(event.getEntity() instanceof ServerPlayer player)
                || !CrossBoneItem.isEquipped(player)) {
            return;
        }
        long now = player.m_9236_().m_46467_();
        // Checked before the fatal test, so a hit during a grapple never uses up the fatal save.
        if (GRAPPLES.containsKey(player.m_20148_())) {
            event.setCanceled(true);
            return;
        }
        // A hit counts as fatal when its amount is at least the value from m_21223_. With the
        // amount equal to that value it still counts, and the save applies only once the fatal
        // cooldown has passed.
        boolean fatal = event.getAmount() >= player.m_21223_()
                && (noCooldown(player) || now >= FATAL_READY_AT.getOrDefault(player.m_20148_(), 0L));
        if (fatal) {
            event.setCanceled(true);
            player.m_21153_(player.m_21233_());
            StaminaManager.setStamina(player, StaminaManager.getMax(player));
            // The save also opens a fresh parry window, so the next hit soon after is parried and
            // answered with a counterattack.
            PARRY_UNTIL.put(player.m_20148_(), now + Config.crossBoneParryTicks());
            if (!noCooldown(player)) {
                FATAL_READY_AT.put(player.m_20148_(), now + Config.crossBoneFatalCooldownTicks());
            }
            if (player.m_9236_() instanceof ServerLevel level) {
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        ModSounds.CROSS_BONE_TERROR.get(), SoundSource.PLAYERS, 3.0F, 1.0F);
                level.m_8767_(ParticleTypes.f_123812_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                        3, 0.8, 1.0, 0.8, 0.0);
            }
            player.m_5661_(
                    Component.m_237115_("message.determination_extractor_addon.cross_bone_fatal_saved")
                            .m_130940_(ChatFormatting.DARK_RED), false);
            return;
        }
        // The fatal save takes precedence: a fatal hit inside an open window is handled above and
        // never reaches this counterattack path.
        if (now < PARRY_UNTIL.getOrDefault(player.m_20148_(), 0L)) {
            event.setCanceled(true);
            // Removed on use, so a single window parries only one hit even if it still has time
            // left.
            PARRY_UNTIL.remove(player.m_20148_());
            counterAttack(player, event.getSource().m_7639_());
        }
        // Outside the window: real damage passes through untouched.
    }

    /**
     * Fallback save for deaths that do not go through the hurt event; it
     * shares the fatal save cooldown.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.isCanceled() || !(event.getEntity() instanceof ServerPlayer player)
                || !CrossBoneItem.isEquipped(player)) {
            return;
        }
        long now = player.m_9236_().m_46467_();
        // The cooldown is shared with the hurt-event save, so a death just after that save has
        // fired is not stopped unless the player skips cooldowns.
        if (!noCooldown(player) && now < FATAL_READY_AT.getOrDefault(player.m_20148_(), 0L)) {
            return;
        }
        event.setCanceled(true);
        player.m_21153_(player.m_21233_());
        StaminaManager.setStamina(player, StaminaManager.getMax(player));
        // Reset together with motion and the f_19864_ flag so the player continues from a standing
        // state after the cancelled death.
        player.f_20919_ = 0;
        player.m_20256_(Vec3.f_82478_);
        player.f_19864_ = true;
        PARRY_UNTIL.put(player.m_20148_(), now + Config.crossBoneParryTicks());
        if (!noCooldown(player)) {
            FATAL_READY_AT.put(player.m_20148_(), now + Config.crossBoneFatalCooldownTicks());
        }
        if (player.m_9236_() instanceof ServerLevel level) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    ModSounds.CROSS_BONE_TERROR.get(), SoundSource.PLAYERS, 3.0F, 1.0F);
            level.m_8767_(ParticleTypes.f_123812_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                    3, 0.8, 1.0, 0.8, 0.0);
        }
        player.m_5661_(
                Component.m_237115_("message.determination_extractor_addon.cross_bone_fatal_saved")
                        .m_130940_(ChatFormatting.DARK_RED), false);
    }

    /** Spawns a signboard decoy and knocks the attacker away; a wall slam deals true damage. */
    private static void counterAttack(ServerPlayer player, Entity attackerEntity) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // The decoy spawns on every parry, even when the damage has no living attacker or the
        // attacker is the player.
        SignboardEntity sign = new SignboardEntity(level, player);
        level.m_7967_(sign);
        if (!(attackerEntity instanceof LivingEntity attacker) || attacker == player) {
            return;
        }
        if (attacker instanceof Mob mob) {
            // Mob attackers are pointed at the decoy through m_6710_, turning their attention away
            // from the player.
            mob.m_6710_(sign);
        }
        // Knockback runs horizontally from the player to the attacker. Example: attacker 3 blocks
        // east and 4 north gives flat (3,0,-4), normalised (0.6,0,-0.8), velocity
        // (1.32,0.55,-1.76).
        Vec3 away = attacker.m_20182_().m_82546_(player.m_20182_());
        Vec3 flat = new Vec3(away.f_82479_, 0.0, away.f_82481_);
        // When the two stand almost in the same column the flat vector is near zero and cannot be
        // normalised. The vector from player.m_20154_ is used instead.
        if (flat.m_82556_() < 1.0e-4) {
            flat = player.m_20154_();
        }
        flat = flat.m_82541_();
        attacker.m_20334_(flat.f_82479_ * 2.2, 0.55, flat.f_82481_ * 2.2);
        attacker.f_19864_ = true;

        // Wall-slam: clip a short ray along the knockback; if it meets a block,
        // the attacker takes heavy true damage plus two status effects.
        Vec3 eye = attacker.m_146892_();
        // The ray runs 2.5 blocks from the attacker's m_146892_ point along the knockback
        // direction. Any block collider it meets counts as a wall, and fluids are ignored.
        BlockHitResult wall = level.m_45547_(new ClipContext(eye, eye.m_82549_(flat.m_82490_(2.5)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, attacker));
        if (wall.m_6662_() != HitResult.Type.MISS) {
            CombatHelper.applyTrueDamage(attacker, 20.0F, player);
            attacker.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 6));
            attacker.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 0));
        }
        // The particle is placed 1.5 blocks further along the knockback direction, behind the
        // attacker.
        Vec3 behind = attacker.m_20182_().m_82549_(flat.m_82490_(1.5));
        level.m_8767_(ParticleTypes.f_123766_, behind.f_82479_, behind.f_82480_ + 1.0, behind.f_82481_, 1,
                0.0, 0.0, 0.0, 0.0);
        level.m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                SoundEvents.f_12314_, SoundSource.PLAYERS, 1.5F, 0.9F);
    }

    // --- Grapple ------------------------------------------------------------

    public static void tryGrapple(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        long now = level.m_46467_();
        UUID id = player.m_20148_();
        GrappleState state = GRAPPLES.get(id);
        // No state means no grapple is running, so this press starts one; any later press while
        // the state exists starts the plunge.
        if (state == null) {
            // First press: climb.
            if (!noCooldown(player)
                    && now < GRAPPLE_READY_AT.getOrDefault(id, 0L)) {
                return;
            }
            // The cooldown is checked and set only on the first press; the second press is always
            // accepted.
            GRAPPLES.put(id, new GrappleState(now, player.m_20147_()));
            if (!noCooldown(player)) {
                GRAPPLE_READY_AT.put(id, now + Config.crossBoneGrappleCooldownTicks());
            }
            player.m_20242_(true);
            player.m_20331_(true);
            // Zeroed here and on every climb and landing tick so the climb and the plunge build up
            // no f_19789_ value.
            player.f_19789_ = 0.0F;
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11745_, SoundSource.PLAYERS, 1.5F, 0.7F);
            player.m_5661_(
                    Component.m_237115_("message.determination_extractor_addon.cross_bone_grapple_up"), true);
            return;
        }
        // Second press: plunge onto the crosshair.
        state.phase = 1;
        state.target = pickLanding(player);
    }

    private static Vec3 pickLanding(ServerPlayer player) {
        // Uses the first non-miss hit within 100 blocks. With no hit, the landing point is 40
        // blocks ahead of the m_146892_ point along m_20154_.
        HitResult hit = player.m_19907_(100.0, 0.0F, false);
        if (hit.m_6662_() != HitResult.Type.MISS) {
            return hit.m_82450_();
        }
        return player.m_146892_().m_82549_(player.m_20154_().m_82490_(40.0));
    }

    /** Per-tick climb (phase 0) and plunge (phase 1) of the grapple. */
    private static void tickGrapple(ServerPlayer player, ServerLevel level) {
        UUID id = player.m_20148_();
        GrappleState state = GRAPPLES.get(id);
        if (state == null) {
            return;
        }
        long elapsed = level.m_46467_() - state.start;
        int maxTicks = Config.crossBoneGrappleTicks();

        // Phase 0 forces a straight upward velocity of 0.5 per tick; if the key is never pressed
        // again, the plunge starts by itself once elapsed reaches the configured length.
        if (state.phase == 0) {
            player.m_20334_(0.0, 0.5, 0.0);
            player.f_19864_ = true;
            player.f_19789_ = 0.0F;
            for (int i = 0; i < 4; i++) {
                level.m_8767_(ParticleTypes.f_123810_,
                        player.m_20185_(), player.m_20186_() + 2.0 + i * 1.5, player.m_20189_(),
                        1, 0.05, 0.0, 0.05, 0.0);
            }
            if (elapsed >= maxTicks) {
                state.phase = 1;
                state.target = pickLanding(player);
            }
        }

        // Not an else branch, so the tick that switches from phase 0 to phase 1 already moves the
        // player toward the target.
        if (state.phase == 1) {
            Vec3 target = state.target != null ? state.target : player.m_20182_();
            Vec3 delta = target.m_82546_(player.m_20182_());
            // Movement is a fixed 0.8 per tick toward the target, and the grapple ends once within
            // 0.8. Example: a target 8 blocks away is reached in about 10 ticks.
            if (delta.m_82553_() > 0.8) {
                player.m_20256_(delta.m_82541_().m_82490_(0.8));
                player.f_19864_ = true;
                level.m_8767_(ParticleTypes.f_123810_,
                        player.m_20185_(), player.m_20186_() + 2.2, player.m_20189_(), 2, 0.05, 0.0, 0.05, 0.0);
                // Elapsed counts from the grapple start. With a configured length of 20 the plunge
                // is cut off 60 ticks after the climb began, whatever phase 1 has done.
                if (elapsed >= maxTicks * 3L) {
                    // Safety timeout: land on the target instead of drifting forever.
                    endGrapple(player, level, state.target != null ? state.target : player.m_20182_());
                }
            } else {
                endGrapple(player, level, target);
            }
        }
    }

    private static void endGrapple(ServerPlayer player, ServerLevel level, Vec3 target) {
        // Removing the state first ends the grapple for every check that tests GRAPPLES, including
        // the damage cancelling in onLivingHurt.
        GrappleState state = GRAPPLES.remove(player.m_20148_());
        player.m_20242_(false);
        // If no state was found, m_20331_ is still switched off.
        if (state == null || !state.wasInvulnerable) {
            player.m_20331_(false);
        }
        // The player is put straight onto the target position, keeping the current yaw and pitch.
        player.m_8999_(level, target.f_82479_, target.f_82480_, target.f_82481_,
                player.m_146908_(), player.m_146909_());
        player.f_19789_ = 0.0F;
        player.m_20256_(Vec3.f_82478_);
        player.f_19864_ = true;
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11794_, SoundSource.PLAYERS, 1.2F, 0.8F);
    }

    /** A grapple cut short by logging out lands where the player is, so no flag is saved set. */
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && GRAPPLES.containsKey(player.m_20148_())
                && player.m_9236_() instanceof ServerLevel level) {
            endGrapple(player, level, player.m_20182_());
        }
    }

    // --- Ketchup placement --------------------------------------------------

    public static void placeKetchup(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        long now = level.m_46467_();
        // The cooldown is written before the entity is spawned, so a failed spawn still costs the
        // cooldown.
        if (!noCooldown(player)
                && now < KETCHUP_READY_AT.getOrDefault(player.m_20148_(), 0L)) {
            return;
        }
        if (!noCooldown(player)) {
            KETCHUP_READY_AT.put(player.m_20148_(), now + Config.crossBoneKetchupCooldownTicks());
        }
        Vec3 look = player.m_20154_();
        // Offset 1.5 blocks horizontally along the look direction. The entity is placed at the
        // player's own height from m_20186_, not at the value from spawn.
        Vec3 spawn = player.m_20182_().m_82520_(look.f_82479_ * 1.5, 0.0, look.f_82481_ * 1.5);
        KetchupEntity ketchup = new KetchupEntity(level, player);
        ketchup.m_6034_(spawn.f_82479_, player.m_20186_(), spawn.f_82481_);
        level.m_7967_(ketchup);
        level.m_6263_(null, spawn.f_82479_, spawn.f_82480_, spawn.f_82481_,
                SoundEvents.f_12392_, SoundSource.PLAYERS, 1.0F, 0.7F);
    }

    // --- Refill toggle ------------------------------------------------------

    public static void toggleRefill(ServerPlayer player) {
        UUID id = player.m_20148_();
        // Set.remove returns true only if the player was refilling, so one call both tests for and
        // stops a running refill.
        if (REFILLING.remove(id)) {
            player.m_5661_(
                    Component.m_237115_("message.determination_extractor_addon.ketchup_refill_stop"), true);
            return;
        }
        ItemStack gun = findGun(player);
        if (gun == null) {
            return;
        }
        // Nothing starts, and no message is shown, when the gun is already at capacity or when no
        // gun is found.
        if (KetchupGunItem.getKetchup(gun) >= Config.crossBoneGunCapacity()) {
            return;
        }
        REFILLING.add(id);
        player.m_5661_(
                Component.m_237115_("message.determination_extractor_addon.ketchup_refill_start"), true);
    }

    // --- Gun fire -----------------------------------------------------------

    public static void fireGun(ServerPlayer player, ItemStack stack, int mode) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        float damage;
        double speed;
        double range;
        int cost;
        int cooldown;
        // Each mode fixes projectile speed in code and reads damage, range and ammo cost from
        // Config. Only the small mode costs a fixed 1.
        switch (mode) {
            case MODE_BIG -> {
                damage = Config.crossBoneBigDamage();
                speed = 2.6;
                range = Config.crossBoneBigRange();
                cost = Config.crossBoneBigCost();
                cooldown = Config.crossBoneBigCooldownTicks();
            }
            case MODE_SNIPER -> {
                damage = Config.crossBoneSniperDamage();
                speed = 5.0;
                range = Config.crossBoneSniperRange();
                cost = Config.crossBoneSniperCost();
                // Sniper shots have no cooldown: the ready-at switch below returns 0 for this
                // mode, and the item cooldown step is skipped.
                cooldown = 0;
            }
            default -> {
                damage = Config.crossBoneSmallDamage();
                speed = 3.5;
                range = Config.crossBoneSmallRange();
                cost = 1;
                cooldown = Config.crossBoneSmallCooldownTicks();
            }
        }
        boolean god = PermanentGod.isPermanentGod(player);
        long now = level.m_46467_();
        UUID id = player.m_20148_();
        // Cooldown and ammo are checked only for other players; those passing the PermanentGod
        // check instead have the gun topped up to capacity on every shot.
        if (!god) {
            long readyAt = switch (mode) {
                case MODE_BIG -> BIG_READY_AT.getOrDefault(id, 0L);
                case MODE_SMALL -> SMALL_READY_AT.getOrDefault(id, 0L);
                default -> 0L;
            };
            if (now < readyAt) {
                return;
            }
            // The ready-at check comes before the ammo check, so a shot blocked by cooldown never
            // shows the empty message.
            if (KetchupGunItem.getKetchup(stack) < cost) {
                player.m_5661_(
                        Component.m_237115_("message.determination_extractor_addon.ketchup_empty")
                                .m_130940_(ChatFormatting.RED), true);
                return;
            }
            // Ammo is taken before the bullet spawns. Example: 10 ketchup and a big-shot cost of 3
            // leaves 7.
            KetchupGunItem.setKetchup(stack, KetchupGunItem.getKetchup(stack) - cost);
        } else {
            KetchupGunItem.setKetchup(stack, Config.crossBoneGunCapacity());
        }
        KetchupBulletEntity bullet = new KetchupBulletEntity(level, player, mode, damage, range);
        bullet.m_20256_(player.m_20154_().m_82490_(speed));
        level.m_7967_(bullet);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                mode == MODE_BIG ? SoundEvents.f_11913_ : SoundEvents.f_11687_,
                SoundSource.PLAYERS, mode == MODE_BIG ? 1.2F : 0.8F,
                mode == MODE_BIG ? 0.6F : 1.3F);
        // The per-player ready-at time and the item cooldown from m_41524_ are set together, after
        // the shot has been fired.
        if (!god && cooldown > 0) {
            if (mode == MODE_BIG) {
                BIG_READY_AT.put(id, now + cooldown);
            } else if (mode == MODE_SMALL) {
                SMALL_READY_AT.put(id, now + cooldown);
            }
            player.m_36335_().m_41524_(stack.m_41720_(), cooldown);
        }
    }

    // --- Per-tick -----------------------------------------------------------

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per server tick, at the END phase only.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        event.getServer().m_6846_().m_11314_().forEach(CrossBoneManager::tickPlayer);
        // Runs only when m_129921_ is a multiple of 20, that is on one tick in twenty.
        if (event.getServer().m_129921_() % 20 == 0) {
            scanSparedSans(event.getServer());
            cleanup(event.getServer());
        }
    }

    private static void tickPlayer(ServerPlayer player) {
        // Computed once per tick, so the gun upkeep and the refill below see the same equipped
        // state.
        boolean equipped = CrossBoneItem.isEquipped(player);
        if (equipped) {
            // While the Cross Bone is equipped, a gun is created whenever none is found and a slot
            // is free, starting full, so a full inventory does not drop a new gun every tick. If
            // m_36054_ still returns false, the gun goes to m_36176_ instead.
            if (findGun(player) == null && player.m_150109_().m_36062_() >= 0) {
                ItemStack gun = new ItemStack(ModItems.KETCHUP_GUN.get());
                KetchupGunItem.setKetchup(gun, Config.crossBoneGunCapacity());
                if (!player.m_150109_().m_36054_(gun)) {
                    player.m_36176_(gun, false);
                }
            }
        } else {
            // Taking the Cross Bone off removes every ketchup gun from both inventory lists and
            // stops any refill on each tick it stays off.
            removeGuns(player);
            REFILLING.remove(player.m_20148_());
        }
        if (equipped && REFILLING.contains(player.m_20148_())) {
            ItemStack gun = findGun(player);
            if (gun == null) {
                REFILLING.remove(player.m_20148_());
            } else {
                int before = KetchupGunItem.getKetchup(gun);
                int max = Config.crossBoneGunCapacity();
                if (before >= max) {
                    REFILLING.remove(player.m_20148_());
                } else {
                    // At least one unit per tick, because the configured rate is rounded. Example:
                    // 0.3 rounds to 0 and becomes 1; 2.6 becomes 3.
                    int step = Math.max(1, Math.round(Config.crossBoneRefillPerTick()));
                    KetchupGunItem.setKetchup(gun, before + step);
                }
            }
        }
        if (player.m_9236_() instanceof ServerLevel level) {
            // The grapple keeps ticking even if the Cross Bone is taken off mid-grapple.
            tickGrapple(player, level);
        }
    }

    private static void cleanup(MinecraftServer server) {
        // The time value is read from the level returned by m_129783_ and used for every player,
        // whichever level they are in.
        long now = server.m_129783_().m_46467_();
        // Entries far enough in the past are dropped. Because lookups default to 0, a missing
        // entry behaves the same as a time that has already passed.
        PARRY_UNTIL.entrySet().removeIf(entry -> entry.getValue() < now - 200L);
        PARRY_READY_AT.entrySet().removeIf(entry -> entry.getValue() < now - 1200L);
        FATAL_READY_AT.entrySet().removeIf(entry -> entry.getValue() < now - 1200L);
        KETCHUP_READY_AT.entrySet().removeIf(entry -> entry.getValue() < now - 1200L);
        GRAPPLE_READY_AT.entrySet().removeIf(entry -> entry.getValue() < now - 1200L);
        SMALL_READY_AT.entrySet().removeIf(entry -> entry.getValue() < now - 1200L);
        BIG_READY_AT.entrySet().removeIf(entry -> entry.getValue() < now - 1200L);
        // Grapple and refill entries are dropped for UUIDs that no longer resolve to an online
        // player.
        GRAPPLES.keySet().removeIf(id -> server.m_6846_().m_11259_(id) == null);
        REFILLING.removeIf(id -> server.m_6846_().m_11259_(id) == null);
    }

    // --- Gun bookkeeping ----------------------------------------------------

    private static ItemStack findGun(ServerPlayer player) {
        // The f_35974_ list is searched before f_35976_, and the first matching stack is returned.
        // The live stack is returned, so changes to its ketchup count apply to the inventory.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_150930_(ModItems.KETCHUP_GUN.get())) {
                return stack;
            }
        }
        for (ItemStack stack : player.m_150109_().f_35976_) {
            if (stack.m_150930_(ModItems.KETCHUP_GUN.get())) {
                return stack;
            }
        }
        return null;
    }

    private static void removeGuns(ServerPlayer player) {
        // Every match is cleared, not just the first, by setting the slot to ItemStack.f_41583_.
        for (int i = 0; i < player.m_150109_().f_35974_.size(); i++) {
            if (player.m_150109_().f_35974_.get(i).m_150930_(ModItems.KETCHUP_GUN.get())) {
                player.m_150109_().f_35974_.set(i, ItemStack.f_41583_);
            }
        }
        for (int i = 0; i < player.m_150109_().f_35976_.size(); i++) {
            if (player.m_150109_().f_35976_.get(i).m_150930_(ModItems.KETCHUP_GUN.get())) {
                player.m_150109_().f_35976_.set(i, ItemStack.f_41583_);
            }
        }
    }

    // --- Sans epilogue ------------------------------------------------------

    /** Grants the Cross Bone to a Sans killer at LOVE level 1. */
    public static void awardForSansKill(ServerPlayer killer) {
        if (killer == null) {
            return;
        }
        // The kill grants the item only when LoveSystem reports level 1 for the killer;
        // giveCrossBone also skips players already granted it.
        if (LoveSystem.getLevel(killer) == 1) {
            giveCrossBone(killer);
        }
    }

    /** Grants the Cross Bone around each spared Sans, once per Sans. */
    private static void scanSparedSans(MinecraftServer server) {
        for (ServerLevel level : server.m_129785_()) {
            for (Entity entity : level.m_8583_()) {
                // A Sans is considered only when m_6084_ is true and it carries the dex_sparing
                // tag without the marker this method writes.
                if (!(entity instanceof SansBossEntity sans) || !sans.m_6084_()) {
                    continue;
                }
                CompoundTag tag = sans.getPersistentData();
                if (!tag.m_128471_("dex_sparing") || tag.m_128471_("addon_cross_bone_spared")) {
                    continue;
                }
                // Nearest LOVE level 1 player within 64 blocks.
                ServerPlayer best = null;
                // Starts at 64 squared, so only players strictly closer than that bound qualify.
                // On equal values the first player found is kept.
                double bestDist = 64.0 * 64.0;
                for (ServerPlayer player : level.m_45976_(ServerPlayer.class,
                        sans.m_20191_().m_82400_(64.0))) {
                    if (LoveSystem.getLevel(player) != 1) {
                        continue;
                    }
                    double dist = player.m_20280_(sans);
                    if (dist < bestDist) {
                        bestDist = dist;
                        best = player;
                    }
                }
                if (best != null) {
                    // The marker is written only when a player qualifies, so a spared Sans with
                    // nobody eligible nearby is checked again on later scans.
                    tag.m_128379_("addon_cross_bone_spared", true);
                    // If that player already holds the grant flag, nothing is given, yet the Sans
                    // stays marked and is not scanned again.
                    giveCrossBone(best);
                }
            }
        }
    }

    private static void giveCrossBone(ServerPlayer player) {
        // The flag is stored in the player's persistent data, so each player receives the reward
        // only once until resetGrant clears it.
        if (player.getPersistentData().m_128471_("addon_cross_bone_granted")) {
            return;
        }
        player.getPersistentData().m_128379_("addon_cross_bone_granted", true);
        ItemStack reward = new ItemStack(ModItems.CROSS_BONE.get());
        // When m_36054_ returns false, the reward goes to m_36176_ instead.
        if (!player.m_150109_().m_36054_(reward)) {
            player.m_36176_(reward, false);
        }
        player.m_5661_(
                Component.m_237115_("message.determination_extractor_addon.cross_bone_obtained")
                        .m_130940_(ChatFormatting.DARK_RED), false);
    }

    /** Clears the grant flag so the Cross Bone can be granted again. */
    public static void resetGrant(ServerPlayer player) {
        player.getPersistentData().m_128473_("addon_cross_bone_granted");
    }

    // --- Queries ------------------------------------------------------------

    public static boolean isGrappling(Player player) {
        // Only server-side code fills this map, so a client-side player object always reads false.
        return GRAPPLES.containsKey(player.m_20148_());
    }

    public static boolean isParrying(Player player) {
        // Returns false for anything that is not a ServerPlayer in a ServerLevel. Otherwise it
        // uses the same exclusive end test as onLivingHurt.
        if (player instanceof ServerPlayer && player.m_9236_() instanceof ServerLevel level) {
            return level.m_46467_() < PARRY_UNTIL.getOrDefault(player.m_20148_(), 0L);
        }
        return false;
    }

    /** Position at the level's minimum build height below the given point. */
    public static BlockPos groundBelow(ServerLevel level, Vec3 pos) {
        // The x and z come from the given point and y is the value from m_141937_, so the height
        // of the point itself is ignored.
        return BlockPos.m_274561_(pos.f_82479_, level.m_141937_(), pos.f_82481_);
    }
}
