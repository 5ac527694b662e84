/*
 * Fires a grid of blasters behind a player whose stamina runs out while the error tree item is
 * equipped. A boolean latch in the player's persistent data ensures one trigger per depletion and
 * clears only once stamina climbs back above the reset threshold. Each trigger stores a pending
 * charge in a static per-player map. Every end-phase server tick shows particles at each blaster
 * origin until the fire tick. Then it spawns the blasters and applies the timed effect. The charge
 * and last-stamina maps are per player UUID and are cleared on logout and death; the latch is not.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.error;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.item.ErrorTreeItem;
import cn.lanvovik.determination_extractor_mod_1789827457.particle.ModParticles;
import cn.lanvovik.determination_extractor_mod_1789827457.util.GasterBlasterManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.PermanentGod;
import cn.lanvovik.determination_extractor_mod_1789827457.util.StaminaManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "determination_extractor_addon_1792152400")
public final class ErrorTreeManager {
    /**
     * Set when a trigger fires; while true, onStaminaDepleted returns early, so resting at zero
     * stamina fires only once.
     */
    private static final String ZERO_LATCH_KEY = "addon_error_tree_zero_latched";
    private static final float RESET_THRESHOLD = 10.0F;
    private static final String WEAK_UNTIL_KEY = "dex_desperate_weak_until";
    /**
     * Stamina at or below this counts as empty; the edge check in onPlayerTick also needs the
     * previous value above four times this (0.24).
     */
    private static final float DEPLETED_EPSILON = 0.06F;

    /**
     * Holds at most one pending charge per player; a new trigger replaces any charge not yet
     * fired.
     */
    private static final Map<UUID, Charge> CHARGES = new HashMap<>();
    private static final Map<UUID, Float> LAST_STAMINA = new HashMap<>();

    private ErrorTreeManager() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        // Charges advance before the equip check, so a charge still fires after the item is taken
        // off.
        Charge charge = CHARGES.get(player.m_20148_());
        if (charge != null) {
            tickCharge(player, charge);
        }

        if (!ErrorTreeItem.isEquipped(player)) {
            LAST_STAMINA.remove(player.m_20148_());
            return;
        }

        // Called every tick, so a player already at zero fires as soon as the item is equipped and
        // the latch is clear.
        onStaminaDepleted(player);

        float current = StaminaManager.getStamina(player);
        Float previous = LAST_STAMINA.put(player.m_20148_(), current);
        // Catches a drop from above 0.24 to at most 0.06 between two ticks.
        if (previous != null && previous > DEPLETED_EPSILON * 4.0F && current <= DEPLETED_EPSILON) {
            onStaminaDepleted(player);
        }
        if (current > RESET_THRESHOLD) {
            player.getPersistentData().m_128379_(ZERO_LATCH_KEY, false);
        }
    }

    public static void onStaminaDepleted(ServerPlayer player) {
        if (!ErrorTreeItem.isEquipped(player)) {
            return;
        }
        CompoundTag data = player.getPersistentData();
        if (data.m_128471_(ZERO_LATCH_KEY)) {
            return;
        }
        if (StaminaManager.getStamina(player) > DEPLETED_EPSILON) {
            return;
        }
        data.m_128379_(ZERO_LATCH_KEY, true);
        trigger(player);
    }

    private static void trigger(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        Vec3 look = player.m_20154_();
        // Only the horizontal part of the look is used; looking nearly straight up or down leaves
        // almost no length, so +Z is used instead.
        Vec3 horizontal = new Vec3(look.f_82479_, 0.0, look.f_82481_);
        if (horizontal.m_82556_() < 1.0E-4) {
            horizontal = new Vec3(0.0, 0.0, 1.0);
        }
        horizontal = horizontal.m_82541_();
        Vec3 behind = horizontal.m_82490_(-1.0);
        // Rotates the horizontal direction a quarter turn about the vertical axis to get the
        // sideways axis of the grid.
        Vec3 right = new Vec3(-horizontal.f_82481_, 0.0, horizontal.f_82479_);

        int count = Config.errorTreeBlasterCount();
        // At most ten blasters per row; rows is the ceiling of count over columns. With a count of
        // 13 there are 10 columns and 2 rows. Side offsets run from -5.4 to 5.4 and up offsets are
        // -0.6 and 0.6, so the grid is centred 4 blocks behind the eyes. A count of 0 gives no
        // origins.
        int columns = Math.max(1, Math.min(10, count));
        int rows = (count + columns - 1) / columns;
        List<Vec3> origins = new ArrayList<>(count);
        Vec3 base = player.m_146892_().m_82549_(behind.m_82490_(4.0));
        for (int i = 0; i < count; i++) {
            int col = i % columns;
            int row = i / columns;
            double sideOffset = (col - (columns - 1) / 2.0) * 1.2;
            double upOffset = (row - (rows - 1) / 2.0) * 1.2;
            origins.add(base.m_82549_(right.m_82490_(sideOffset)).m_82520_(0.0, upOffset, 0.0));
        }
        long now = level.m_46467_();
        // The fire tick is counted from the game time of the level the player was in when the
        // trigger fired.
        CHARGES.put(player.m_20148_(), new Charge(level, now + Config.errorTreeChargeTicks(), origins));
    }

    private static void tickCharge(ServerPlayer player, Charge charge) {
        long now = charge.level.m_46467_();
        Vec3 look = player.m_20154_();
        // One particle per origin with no spread or speed, sent every tick while charging.
        for (Vec3 origin : charge.origins) {
            charge.level.m_8767_((SimpleParticleType) ModParticles.GASTER_BLASTER.get(), origin.f_82479_, origin.f_82480_, origin.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        }
        if (now < charge.fireTick) {
            return;
        }
        // Removed before spawning so the charge cannot fire twice.
        CHARGES.remove(player.m_20148_());
        boolean allowCreative = player.m_7500_() || PermanentGod.isPermanentGod(player);
        for (Vec3 origin : charge.origins) {
            // Blasters aim along the player's look at fire time, not at trigger time.
            GasterBlasterManager.spawn(charge.level, origin, look, player.m_20148_(), allowCreative);
        }
        applyWeakness(player, now);
    }

    private static void applyWeakness(ServerPlayer player, long now) {
        int ticks = Config.errorTreeWeakTicks();
        CompoundTag data = player.getPersistentData();
        // Stores the absolute game tick when the effect ends, next to the effect itself.
        data.m_128356_(WEAK_UNTIL_KEY, now + ticks);
        // Amplifier 0, with the three display flags all false.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, ticks, 0, false, false, false));
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            CHARGES.remove(player.m_20148_());
            LAST_STAMINA.remove(player.m_20148_());
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            CHARGES.remove(player.m_20148_());
            LAST_STAMINA.remove(player.m_20148_());
        }
    }

    private static final class Charge {
        final ServerLevel level;
        final long fireTick;
        final List<Vec3> origins;

        /**
         * Keeps the level captured at trigger time; particles, spawns and the time check all use
         * it.
         */
        Charge(ServerLevel level, long fireTick, List<Vec3> origins) {
            this.level = level;
            this.fireTick = fireTick;
            this.origins = origins;
        }
    }
}
