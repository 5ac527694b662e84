/*
 * Applies shared combat rules to boss entities, where a boss is one of eight listed entity classes
 * or any entity type in the Forge bosses tag. Harmful effects are refused when they would be
 * applied. Hurt events then pass through three handlers in priority order. The highest-priority
 * guard cancels sourceless hits and hits inside a stored invulnerability window. The
 * default-priority handler retargets non-player attackers and strips harmful effects. The
 * lowest-priority handler extends the window in the boss's persistent data. A once-a-second server
 * tick repeats the effect clearing, heals Asgore outside god form and retargets mobs aiming at the
 * boss. Death events let god-form Asgore survive and count player kills toward a full heal.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.boss;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.AsgoreGodManager;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.UndyneEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.AsgoreEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.CharaBossEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.FriskEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.PapyrusEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.PinkEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.SansBossEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.TorielEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Shared rules for the Undertale bosses and any entity tagged as a boss:
 * <ul>
 *   <li>Immunity to harmful effects, retargeting of mobs that attack or target the boss.</li>
 *   <li>Regeneration for Asgore while he is not in god form.</li>
 *   <li>A full heal after a configured number of player kills.</li>
 *   <li>Immunity to damage without a source entity, and a hurt invulnerability window.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "determination_extractor_addon_1792152400")
public final class BossPatchManager {

    /**
     * Key in the boss's persistent data that counts the players it has killed. An absent key reads
     * as 0, so the first kill stores 1.
     */
    private static final String KILL_COUNT_KEY = "addon_boss_player_kills";
    /**
     * Key holding a game time in ticks; until that time is reached, the damage guard cancels every
     * hit. An absent key reads as 0, so a fresh boss starts with no window.
     */
    public static final String INVULN_UNTIL_KEY = "addon_boss_invuln_until";
    /**
     * The tick handler acts only when tickCount is a multiple of this. At 20 ticks a second, its
     * per-second rates are applied once a second.
     */
    private static final int BOSS_TICK_INTERVAL = 20;

    private BossPatchManager() {
    }

    /**
     * True for any of the eight listed classes, or for any entity whose type carries the Forge
     * bosses tag, so bosses outside these classes get the same rules.
     */
    public static boolean isBoss(LivingEntity entity) {
        return entity instanceof UndyneEntity
                || entity instanceof SansBossEntity
                || entity instanceof PinkEntity
                || entity instanceof AsgoreEntity
                || entity instanceof CharaBossEntity
                || entity instanceof FriskEntity
                || entity instanceof TorielEntity
                || entity instanceof PapyrusEntity
                || entity.m_6095_().m_204039_(Tags.EntityTypes.BOSSES);
    }

    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        if (!Config.bossNegativeImmunity()) {
            return;
        }
        // Denying the Applicable event stops a harmful effect before it lands; beneficial and
        // neutral effects still apply.
        if (isBoss(event.getEntity()) && event.getEffectInstance().m_19544_().m_19483_() == MobEffectCategory.HARMFUL) {
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        if (!isBoss(victim)) {
            return;
        }
        // Only a living attacker that is neither a player nor the boss itself causes retargeting,
        // so players never redirect the boss through this path.
        if (Config.bossRetaliation() && event.getSource().m_7639_() instanceof LivingEntity attacker
                && attacker != victim && !(attacker instanceof ServerPlayer) && attacker.m_6084_()) {
            retaliate(victim, attacker);
        }
        // Any harmful effects still present on the boss are stripped after each hit that reaches
        // this handler.
        if (Config.bossNegativeImmunity()) {
            clearHarmful(victim);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onBossDamageGuard(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        if (!isBoss(victim)) {
            return;
        }
        // A hit with no causing entity and no direct entity is treated as environmental and
        // cancelled outright, before the window check runs.
        if (Config.bossEnvironmentImmunity() && event.getSource().m_7639_() == null
                && event.getSource().m_7640_() == null) {
            event.setCanceled(true);
            return;
        }

        long now = victim.m_9236_().m_46467_();
        // Cancels while the game time is below the stored deadline. For example, a deadline of
        // 1020 blocks a hit at tick 1019 but allows one at tick 1020.
        if (now < victim.getPersistentData().m_128454_(INVULN_UNTIL_KEY)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBossHurtInvulnerability(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        // Runs last and skips cancelled events, so only hits that actually go through open a new
        // window.
        if (event.isCanceled() || !isBoss(victim)) {
            return;
        }
        long now = victim.m_9236_().m_46467_();
        // The window is the larger of the configured ticks and the entity's own invulnerableTime.
        // For example, a config of 10, an invulnerableTime of 20 and a game time of 1000 give a
        // deadline of 1020.
        int window = Math.max(Config.bossHurtImmunityTicks(), victim.f_19802_);
        if (victim instanceof AsgoreEntity asgore && asgore.isSixSoul()) {
            // A six-soul Asgore gets a window of at least 120 ticks.
            window = Math.max(window, 120);
        }
        long next = now + window;
        CompoundTag data = victim.getPersistentData();
        // Storing the larger deadline means a shorter new window never cuts off an existing longer
        // one.
        data.m_128356_(INVULN_UNTIL_KEY, Math.max(data.m_128454_(INVULN_UNTIL_KEY), next));
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Acts on the server only, and only on ticks divisible by the interval.
        if (entity.m_9236_().m_5776_() || !isBoss(entity)
                || entity.f_19797_ % BOSS_TICK_INTERVAL != 0) {
            return;
        }
        if (Config.bossNegativeImmunity()) {
            clearHarmful(entity);
        }
        // The heal amount is the per-second config value, applied once per interval. God-form
        // Asgore is skipped, and a value of zero or below disables the heal.
        if (entity instanceof AsgoreEntity asgore && !AsgoreGodManager.isGod(asgore)) {
            double regen = asgore.isSixSoul()
                    ? Config.asgoreSixSoulRegenPerSecond()
                    : Config.asgoreRegenPerSecond();
            if (regen > 0.0) {
                asgore.m_5634_((float) regen);
            }
        }
        if (!Config.bossRetaliation() || !(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Gathers the living mobs that target the boss, inside its bounding box grown by 24 blocks
        // on every side. Retaliating in list order leaves the boss aimed at the last mob in the
        // list.
        List<Mob> aggro = new ArrayList<>();
        for (Mob mob : level.m_45976_(Mob.class, entity.m_20191_().m_82400_(24.0))) {
            if (mob != entity && mob.m_6084_() && mob.m_5448_() == entity) {
                aggro.add(mob);
            }
        }
        for (Mob mob : aggro) {
            retaliate(entity, mob);
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // The death of god-form Asgore is cancelled only when the god manager saves him. Either
        // way, no kill counting follows for him.
        if (event.getEntity() instanceof AsgoreEntity asgore && AsgoreGodManager.isGod(asgore)) {
            if (AsgoreGodManager.trySaveFromFatal(asgore)) {
                event.setCanceled(true);
            }
            return;
        }

        if (!(event.getEntity() instanceof ServerPlayer victim)) {
            return;
        }

        LivingEntity killer = resolveKiller(event.getSource());
        // Self-kills and kills by non-bosses are ignored; the killer may be the owner of a
        // projectile.
        if (killer == null || killer == victim || !isBoss(killer)) {
            return;
        }

        CompoundTag data = killer.getPersistentData();
        int kills = data.m_128451_(KILL_COUNT_KEY) + 1;
        data.m_128405_(KILL_COUNT_KEY, kills);

        // Fully heals the boss on every Nth player kill. N comes from config and is used as the
        // divisor, so it must be non-zero. For example, N=3 heals on kills 3, 6 and 9.
        if (kills % Config.bossKillsPerHeal() == 0) {
            killer.m_21153_(killer.m_21233_());
        }
    }

    private static void retaliate(LivingEntity boss, LivingEntity attacker) {
        // Keeps a boss from being told to target itself.
        if (attacker instanceof Mob own && own == boss) {
            return;
        }
        // Point the boss at the entity that attacked or targeted it.
        if (boss instanceof Mob mob) {
            mob.m_6710_(attacker);
        }
    }

    private static void clearHarmful(LivingEntity entity) {
        // Iterates over a copy, because removing effects from the live collection while walking it
        // would throw ConcurrentModificationException.
        List<MobEffectInstance> active = new ArrayList<>(entity.m_21220_());
        for (MobEffectInstance instance : active) {
            if (instance.m_19544_().m_19483_() == MobEffectCategory.HARMFUL) {
                entity.m_21195_(instance.m_19544_());
            }
        }
    }

    /**
     * Prefers the causing entity. Otherwise it falls back to the owner of a direct projectile, and
     * returns null when neither is a living entity.
     */
    private static LivingEntity resolveKiller(DamageSource source) {
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) {
            return living;
        }
        Entity direct = source.m_7640_();
        if (direct instanceof Projectile projectile && projectile.m_19749_() instanceof LivingEntity living) {
            return living;
        }
        return null;
    }
}
