package cn.lanvovik.determination_extractor_addon_1792152400.event;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.ModItems;
import cn.lanvovik.determination_extractor_addon_1792152400.combat.ChainLightningManager;
import cn.lanvovik.determination_extractor_addon_1792152400.crossbone.CrossBoneManager;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.AsgoreGodManager;
import cn.lanvovik.determination_extractor_addon_1792152400.item.FftboItem;
import cn.lanvovik.determination_extractor_addon_1792152400.sanity.SanityManager;
import cn.lanvovik.determination_extractor_addon_1792152400.sans.SansAuraAccess;
import cn.lanvovik.determination_extractor_addon_1792152400.util.PermanentGodPatch;
import cn.lanvovik.determination_extractor_mod_1789827457.effect.ModEffects;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.AsgoreEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.SansBossEntity;
import cn.lanvovik.determination_extractor_mod_1789827457.item.DirtyBloodItem;
import cn.lanvovik.determination_extractor_mod_1789827457.item.HardstoneItem;
import cn.lanvovik.determination_extractor_mod_1789827457.item.JudgmentEyeItem;
import cn.lanvovik.determination_extractor_mod_1789827457.item.PlayerSoulItem;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;
import cn.lanvovik.determination_extractor_mod_1789827457.util.DirtyBloodManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.SoulQuality;
import cn.lanvovik.determination_extractor_mod_1789827457.util.SoulQualityManager;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "determination_extractor_addon_1792152400")
public class ModForgeEvents {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        // Only hits whose attacker is a player wearing the Sanity item get a damage bonus, but
        // both attacker and victim are marked as in combat.
        if (source.m_7639_() instanceof ServerPlayer attacker && SanityManager.isEquipped(attacker)) {
            SanityManager.markCombat(attacker);
            // Direct entity equal to the attacker means a melee hit; projectile hits keep their
            // amount.
            if (source.m_7640_() == attacker) {
                float amount = event.getAmount();
                // A dash adds a flat bonus instead of the percent bonus; the two never stack.
                if (HardstoneItem.isDashing(attacker)) {
                    amount += (float) Config.hardStoneBonusDamage();
                } else {
                    // Example: a 50 percent bonus turns a 10 damage hit into 15.
                    amount *= (float) (1.0 + Config.meleeDamageBonusPercent() / 100.0);
                }
                event.setAmount(amount);
            }
        }
        if (event.getEntity() instanceof ServerPlayer victim && SanityManager.isEquipped(victim)) {
            SanityManager.markCombat(victim);
        }
    }

    /** Runs at lowest priority and chains lightning from an FFTBO wearer's hit using the final amount. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onFftboChain(LivingHurtEvent event) {
        // Lowest priority, so the amount passed on already includes the melee bonus and any other
        // changes made by earlier handlers.
        if (event.isCanceled()) return;
        if (event.getSource().m_7639_() instanceof ServerPlayer attacker
                && attacker != event.getEntity() && FftboItem.isEquipped(attacker)) {
            ChainLightningManager.trigger(attacker, event.getEntity(), event.getAmount());
        }
    }


    /**
     * A hit from a six-soul Asgore is replaced by true damage and heals Asgore for a percent
     * of the health actually lost. A Determination-soul player killed by a non-god six-soul
     * Asgore ascends it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onSixSoulAsgoreHurt(LivingHurtEvent event) {
        if (event.isCanceled()) return;
        AsgoreEntity asgore = resolveSixSoulAsgore(event.getSource());
        LivingEntity victim = event.getEntity();
        // The helper does not check six-soul status, so it is checked here; Asgore hurting itself
        // is ignored.
        if (asgore == null || !asgore.isSixSoul() || asgore == victim) return;

        float hit = event.getAmount();
        // Zero or negative hits are left alone, even though god form would replace the amount.
        if (hit <= 0.0F) return;

        float lifestealPercent;
        if (AsgoreGodManager.isGod(asgore)) {
            // In god form the hit uses Asgore's full attack damage attribute.
            hit = (float) asgore.m_21133_(Attributes.f_22281_);
            lifestealPercent = Config.asgoreGodLifestealPercent();
        } else {
            lifestealPercent = Config.asgoreLifestealPercent();
        }

        // Cancelling stops the normal damage, so only the true damage below lands. Forge also
        // skips handlers that do not receive cancelled events, so the melee and chain handlers
        // never see this hit.
        event.setCanceled(true);
        float before = victim.m_21223_();
        CombatHelper.applyTrueDamage(victim, hit, asgore);
        // Heals a percent of the damage actually dealt.
        float dealt = before - Math.max(0.0F, victim.m_21223_());
        if (dealt > 0.0F) asgore.m_5634_(dealt * lifestealPercent / 100.0F);
        // Ascension only applies when the true damage killed a player.
        if (!(victim instanceof ServerPlayer sp) || victim.m_6084_()) return;

        // A Determination soul killed by a non-god six-soul Asgore ascends it.
        if (!AsgoreGodManager.isGod(asgore) && asgore.isSixSoul()
                && SoulQualityManager.getQuality(sp) == SoulQuality.DETERMINATION) {
            AsgoreGodManager.ascend(asgore);
        }
    }

    /** The Asgore behind this hit, whether it struck directly or owns the projectile. */
    private static AsgoreEntity resolveSixSoulAsgore(DamageSource source) {
        Entity attacker = source.m_7639_();
        if (attacker instanceof AsgoreEntity asgore) return asgore;
        Entity direct = source.m_7640_();
        // A projectile counts when its owner is an Asgore.
        if (direct instanceof Projectile proj
                && proj.m_19749_() instanceof AsgoreEntity owner) {
            return owner;
        }
        return null;
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // A kill by an FFTBO wearer chains lightning from the victim.
        if (!event.isCanceled()
                && event.getSource().m_7639_() instanceof ServerPlayer chainKiller
                && chainKiller != event.getEntity() && FftboItem.isEquipped(chainKiller)) {
            ChainLightningManager.triggerOnDeath(chainKiller, event.getEntity());
        }
        if (event.getEntity() instanceof ServerPlayer player) {
            // A player killed while in Creative may award their player killer a Fatal Error.
            awardFatalErrorForCreativeKill(player, event);
            // A Determination soul killed by a six-soul Asgore ascends it.
            ascendSixSoulAsgoreFromSoulKill(player, event);
            // A player who dies wearing FFTBO self-destructs.
            if (FftboItem.isEquipped(player)) ChainLightningManager.selfDestruct(player);
            SanityManager.onDeath(player);
        } else if (!event.isCanceled() && event.getEntity() instanceof SansBossEntity) {
            // Sans killed by a player gives that player the Cross Bone reward.
            if (event.getSource().m_7639_() instanceof ServerPlayer sansKiller) {
                CrossBoneManager.awardForSansKill(sansKiller);
            }
        }
        // The Hardmode check does not depend on the Sans branch above, so it also runs when the
        // death event is cancelled.
        if (event.getEntity() instanceof SansBossEntity sans && ((SansAuraAccess) sans).addon$isAuraActive()) {
            // Sans killed while its aura is active drops Hardmode, handed to the killing player if there is one.
            ServerPlayer killer = event.getSource().m_7639_() instanceof ServerPlayer p ? p : null;
            ItemStack reward = new ItemStack(ModItems.HARDMODE.get());
            if (killer != null) {
                // If the inventory cannot take the item, it drops at the Sans position instead.
                // The message is sent either way.
                if (!killer.m_150109_().m_36054_(reward) && sans.m_9236_() instanceof ServerLevel level) {
                    Block.m_49840_(level, sans.m_20183_(), reward);
                }
                killer.m_5661_(Component.m_237115_("message.determination_extractor_addon.hardmode_obtained"), false);
            } else if (sans.m_9236_() instanceof ServerLevel level) {
                Block.m_49840_(level, sans.m_20183_(), reward);
            }
        } else if (event.getEntity() instanceof Warden warden && event.getSource().m_7639_() instanceof ServerPlayer killer
                && isDirtyBloodKill(killer) && warden.m_9236_() instanceof ServerLevel level) {
            // A Warden killed by a player under Dirty Blood awards I Have Mental Illness.
            ItemStack reward = new ItemStack(ModItems.I_HAVE_MENTAL_ILLNESS.get());
            if (!killer.m_150109_().m_36054_(reward)) {
                Block.m_49840_(level, warden.m_20183_(), reward);
            }
            killer.m_5661_(Component.m_237115_("message.determination_extractor_addon.i_have_mental_illness_obtained"), false);
        }
    }

    /** A Determination-soul player killed by another six-soul Asgore ascends it. */
    private static void ascendSixSoulAsgoreFromSoulKill(ServerPlayer victim, LivingDeathEvent event) {
        if (SoulQualityManager.getQuality(victim) != SoulQuality.DETERMINATION) return;
        Entity src = event.getSource().m_7639_();
        // The killer is compared by UUID so a victim that is itself the Asgore never ascends it.
        if (!(src instanceof AsgoreEntity asgore) || asgore.m_20148_().equals(victim.m_20148_())) return;
        if (!asgore.isSixSoul()) return;
        AsgoreGodManager.ascend(asgore);
    }

    // ===== Six-Soul Asgore ascension =====

    /** Right-clicking a six-soul Asgore with a Determination soul ascends it into a god. */
    @SubscribeEvent
    public static void onAscendAsgoreInteract(PlayerInteractEvent.EntityInteract event) {
        // Runs on the server only, so the ascension and the item use happen once.
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getTarget() instanceof AsgoreEntity asgore) || !asgore.isSixSoul()) return;
        ItemStack stack = event.getItemStack();
        if (!(stack.m_41720_() instanceof PlayerSoulItem soul)) return;
        if (soul.getQuality() != SoulQuality.DETERMINATION) return;

        // The soul is used up only if ascension succeeds, and never in Creative.
        if (AsgoreGodManager.ascend(asgore)) {
            if (!event.getEntity().m_7500_()) stack.m_41774_(1);
            // Cancelling with SUCCESS stops any other interaction with the Asgore for this click.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    /** A god Asgore cannot receive KR. */
    @SubscribeEvent
    public static void onGodKrApplicable(MobEffectEvent.Applicable event) {
        if (!(event.getEntity() instanceof AsgoreEntity asgore)) return;
        if (!AsgoreGodManager.isGod(asgore)) return;
        if (event.getEffectInstance().m_19544_() == ModEffects.KR.get()) {
            // DENY prevents KR from being applied at all, rather than removing it later.
            event.setResult(Event.Result.DENY);
        }
    }

    /**
     * If a player in Creative is killed by another player, the killer receives a Fatal Error,
     * unless they already carry one.
     */
    private static void awardFatalErrorForCreativeKill(ServerPlayer victim, LivingDeathEvent event) {
        if (!victim.m_7500_()) return;
        if (!(event.getSource().m_7639_() instanceof ServerPlayer killer) || killer == victim) return;

        // A killer who already holds a Fatal Error gets nothing and no message.
        if (killer.m_150109_().m_36063_(new ItemStack(ModItems.FATAL_ERROR.get()))) return;

        ItemStack reward = new ItemStack(ModItems.FATAL_ERROR.get());
        // A full inventory drops the reward at the killer's feet, not the victim's.
        if (!killer.m_150109_().m_36054_(reward) && killer.m_9236_() instanceof ServerLevel level) {
            Block.m_49840_(level, killer.m_20183_(), reward);
        }
        killer.m_5661_(Component.m_237115_("message.determination_extractor_addon.fatal_error_obtained"), false);
    }

    /** True if Dirty Blood is active on the player or a Dirty Blood item is held in either hand. */
    private static boolean isDirtyBloodKill(ServerPlayer player) {
        return DirtyBloodManager.isActive(player)
                || player.m_21205_().m_41720_() instanceof DirtyBloodItem
                || player.m_21206_().m_41720_() instanceof DirtyBloodItem;
    }

    // ===== FFTBO from lightning =====

    @SubscribeEvent
    public static void onLightningStruck(EntityStruckByLightningEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!JudgmentEyeItem.isWorn(player)) return;
        // Only one FFTBO is granted: nothing happens if it is worn or anywhere in the inventory.
        if (FftboItem.isEquipped(player) || player.m_150109_().m_36063_(new ItemStack(ModItems.FFTBO.get()))) {
            return;
        }
        ItemStack reward = new ItemStack(ModItems.FFTBO.get());
        if (!player.m_150109_().m_36054_(reward) && player.m_9236_() instanceof ServerLevel level) {
            Block.m_49840_(level, player.m_20183_(), reward);
        }
        player.m_5661_(Component.m_237115_("message.determination_extractor_addon.fftbo_obtained"), false);
    }

    // ===== Sanity =====

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The tick event fires in both phases; filtering to END on the server runs each update
        // once per tick.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        SanityManager.onPlayerTick(player);
        PermanentGodPatch.tick(player);
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) SanityManager.onLogout(player);
    }

    // ===== Config persistence across stop/restart =====

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // Saves the config on server stop if it was loaded.
        Config.saveIfLoaded();
    }

}
