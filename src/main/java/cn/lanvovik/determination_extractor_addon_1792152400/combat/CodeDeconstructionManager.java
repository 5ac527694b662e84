/*
 * Tracks a per-entity "code" value in persistent data and lowers it when a player with the Fatal
 * Error item equipped attacks a living target. Both the swing event and the hurt event lead to
 * deconstructFor, and the RECENT map stops the hurt event from subtracting a second time on a tick
 * when that target was already deconstructed. When the code reaches zero the target is marked
 * broken: a mob's AI is switched off, while a player gets an attack lock that cancels that
 * player's swings and the hurt events they cause. Death and cloning wipe a player's stored state.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.combat;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.AsgoreGodManager;
import cn.lanvovik.determination_extractor_addon_1792152400.item.FatalErrorItem;
import cn.lanvovik.determination_extractor_mod_1789827457.effect.ModEffects;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.AsgoreEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.CharaBossEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.FriskEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.PinkEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.SansBossEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.util.PermanentGod;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Implements the Fatal Error item's deconstruction-code mechanic.
 *
 * The code value lives in the target's persistent data. Players, bosses and
 * Asgore use different base values while sharing the same per-hit subtraction rule.
 */
@Mod.EventBusSubscriber(modid = "determination_extractor_addon_1792152400")
public final class CodeDeconstructionManager {

    /**
     * Persistent-data keys: CODE_KEY holds a long, while NO_ATTACK_KEY and BROKEN_KEY hold
     * booleans set by applyBroken.
     */
    public static final String CODE_KEY = "addon_fatal_error_code";
    public static final String NO_ATTACK_KEY = "addon_fatal_error_no_attack";
    public static final String BROKEN_KEY = "addon_fatal_error_broken";

    /**
     * Maps a target UUID to the tick of its last deconstruction. An entry is removed when it is
     * read on a different tick, or when a deconstruction is recorded on a later tick.
     */
    private static final Map<UUID, Long> RECENT = new HashMap<>();

    private CodeDeconstructionManager() {}

    /**
     * Lowest priority plus the isCanceled check means a hit cancelled by any other handler never
     * costs code.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.isCanceled() || event.getAmount() <= 0.0f) return;

        // The attack lock is checked before the item check, so a locked player's hurt events are
        // cancelled whether or not they hold the item.
        if (event.getSource().m_7639_() instanceof ServerPlayer locked
                && isAttackLocked(locked)) {
            event.setCanceled(true);
            return;
        }

        // A plain return follows, leaving hurts from non-player sources untouched.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer attacker)) return;
        if (attacker == event.getEntity() || !FatalErrorItem.isEquipped(attacker)) return;

        LivingEntity target = event.getEntity();
        // Skip if this target was already deconstructed this tick (e.g. by onAttackEntity).
        if (justDeconstructed(target)) return;
        deconstructFor(attacker, target);
    }

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        // Runs only on the server, because the persistent data that is read and changed here is
        // server state.
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer attacker)) return;

        // Applies the same rule as isAttackLocked, but cancels the swing itself rather than the
        // hurt.
        if (!PermanentGod.isPermanentGod(attacker)
                && attacker.getPersistentData().m_128471_(NO_ATTACK_KEY)) {
            event.setCanceled(true);
            return;
        }

        if (!(event.getTarget() instanceof LivingEntity target)) return;
        if (target == attacker || !FatalErrorItem.isEquipped(attacker)) return;
        deconstructFor(attacker, target);
    }

    /**
     * Dropping the code on death means the next hit starts again from initialCode.
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) clearPlayerFatalState(player);
    }

    /**
     * Clears the new player object after respawn or dimension copy, so no broken or locked flag
     * carries over.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (event.getEntity() instanceof ServerPlayer player) clearPlayerFatalState(player);
    }

    private static void clearPlayerFatalState(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        data.m_128473_(CODE_KEY);
        data.m_128473_(NO_ATTACK_KEY);
        data.m_128473_(BROKEN_KEY);
    }

    /**
     * Returns true only when the stored tick equals the current game time; an entry from an
     * earlier tick is removed as it is read.
     */
    private static boolean justDeconstructed(LivingEntity target) {
        Long tick = RECENT.get(target.m_20148_());
        if (tick == null) return false;
        if (tick != target.m_9236_().m_46467_()) {
            RECENT.remove(target.m_20148_());
            return false;
        }
        return true;
    }

    /**
     * Checks run in order: client side, permanent-god player target, god Asgore, immunity; only
     * then is code subtracted and the attacker shown the remainder in the action bar.
     */
    private static void deconstructFor(ServerPlayer attacker, LivingEntity target) {
        if (target.m_9236_().f_46443_) return;
        if (target instanceof ServerPlayer playerTarget && PermanentGod.isPermanentGod(playerTarget)) return;

        boolean permanentGod = PermanentGod.isPermanentGod(attacker);
        // God Asgore is reported as infinite and left unchanged, even for a permanent-god
        // attacker.
        if (target instanceof AsgoreEntity asgore && AsgoreGodManager.isGod(asgore)) {
            attacker.m_5661_(Component.m_237110_(
                    "message.determination_extractor_addon.code_infinite",
                    target.m_5446_()), true);
            return;
        }

        if (isDeconstructionImmune(target) && !permanentGod) {
            attacker.m_5661_(Component.m_237110_(
                    "message.determination_extractor_addon.code_immune",
                    target.m_5446_()), true);
            return;
        }

        // A permanent-god attacker passes Long.MAX_VALUE, which deconstruct treats as a full wipe
        // to 0. A negative config value is clamped to 0 so a hit never adds code, and a fractional
        // value is truncated, e.g. 2.7 gives 2.
        long amount = permanentGod ? Long.MAX_VALUE
                : (long) Math.max(0.0, Config.fatalErrorDeconstructPerHit());
        deconstruct(target, amount);
        long now = target.m_9236_().m_46467_();
        // Keeps only entries from the current tick, so the map never grows past the targets hit
        // this tick.
        RECENT.values().removeIf(tick -> tick != now);
        RECENT.put(target.m_20148_(), now);

        long remaining = remainingCode(target);
        String key = permanentGod
                ? "message.determination_extractor_addon.code_forced"
                : "message.determination_extractor_addon.code_remaining";
        attacker.m_5661_(Component.m_237110_(key, target.m_5446_(), Long.toString(remaining)), true);
    }

    /**
     * Six-soul Asgore and any entity carrying the "dex_chara_savepoint" flag resist ordinary
     * attackers.
     */
    public static boolean isDeconstructionImmune(LivingEntity target) {
        return (target instanceof AsgoreEntity asgore && asgore.isSixSoul())
                || target.getPersistentData().m_128471_("dex_chara_savepoint");
    }

    /**
     * Repeats the god guards because this public method can be reached without deconstructFor.
     */
    public static void deconstruct(LivingEntity target, long amount) {
        if (target instanceof ServerPlayer player && PermanentGod.isPermanentGod(player)) return;
        if (target instanceof AsgoreEntity asgore && AsgoreGodManager.isGod(asgore)) return;

        CompoundTag data = target.getPersistentData();
        // The code is created lazily: on the first hit it starts from initialCode rather than a
        // stored value.
        long current = data.m_128441_(CODE_KEY)
                ? data.m_128454_(CODE_KEY) : initialCode(target);
        // A target already at zero or below is broken again without writing a new code.
        if (current <= 0) {
            applyBroken(target);
            return;
        }

        // With current 20, amount 5 stores 15 and amount 30 clamps to 0; Long.MAX_VALUE goes
        // straight to 0.
        long next = amount >= Long.MAX_VALUE ? 0L : Math.max(0L, current - amount);
        data.m_128356_(CODE_KEY, next);
        if (next <= 0) applyBroken(target);
    }

    /**
     * Branch order matters. A non-god, non-six-soul Asgore falls through to the boss path. For
     * example, a player with 20 max HP and a player bonus of 10 starts at 30.
     */
    public static long initialCode(LivingEntity target) {
        if (target instanceof AsgoreEntity asgore && AsgoreGodManager.isGod(asgore)) {
            return Long.MAX_VALUE;
        }
        if (target instanceof ServerPlayer) {
            return (long) Math.ceil(target.m_21233_()) + (long) Config.fatalErrorPlayerBonus();
        }
        if (target instanceof AsgoreEntity sixSoul && sixSoul.isSixSoul()) {
            return (long) Config.fatalErrorAsgoreCode();
        }

        // Max HP is rounded up, so 0.5 HP still gives a code of 1.
        long code = (long) Math.ceil(target.m_21233_());
        if (isBoss(target)) code += (long) Config.fatalErrorBossBonus();
        return code;
    }

    /**
     * Covers the listed mod and vanilla bosses, plus any entity type in Forge's BOSSES tag.
     */
    private static boolean isBoss(LivingEntity target) {
        return target instanceof SansBossEntity || target instanceof PinkEntity
                || target instanceof AsgoreEntity || target instanceof CharaBossEntity
                || target instanceof FriskEntity || target instanceof EnderDragon
                || target instanceof WitherBoss
                || target.m_6095_().m_204039_(Tags.EntityTypes.BOSSES);
    }

    private static void applyBroken(LivingEntity target) {
        CompoundTag data = target.getPersistentData();
        data.m_128379_(BROKEN_KEY, true);

        // Disables AI, clears the attack target and stops navigation, and also records the
        // "dex_no_ai" flag.
        if (target instanceof Mob mob) {
            data.m_128379_("dex_no_ai", true);
            mob.m_21557_(true);
            mob.m_6710_(null);
            mob.m_21573_().m_26573_();
        } else if (target instanceof ServerPlayer player
                && !PermanentGod.isPermanentGod(player)) {
            data.m_128379_(NO_ATTACK_KEY, true);
        }

        // Applies the broken effect for 12000 ticks (20 × 60 × 10) only when it is absent, so
        // repeated breaks do not refresh its duration.
        if (target instanceof AsgoreEntity asgore) {
            data.m_128379_("dex_asgore_broken", true);
            asgore.m_21557_(true);
            asgore.m_6710_(null);
            if (!asgore.m_21023_(ModEffects.ASGORE_BROKEN.get())) {
                asgore.m_7292_(new MobEffectInstance(ModEffects.ASGORE_BROKEN.get(),
                        20 * 60 * 10, 0, false, true, true));
            }
        }
    }

    public static boolean isAttackLocked(ServerPlayer player) {
        return !PermanentGod.isPermanentGod(player)
                && player.getPersistentData().m_128471_(NO_ATTACK_KEY);
    }

    /**
     * Read-only: when nothing is stored yet it reports initialCode without saving it.
     */
    public static long remainingCode(LivingEntity target) {
        CompoundTag data = target.getPersistentData();
        return data.m_128441_(CODE_KEY) ? data.m_128454_(CODE_KEY) : initialCode(target);
    }

}
