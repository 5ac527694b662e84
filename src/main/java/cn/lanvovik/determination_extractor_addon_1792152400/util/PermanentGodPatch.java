/*
 * Called with a player, tick returns at once unless PermanentGod marks that player as a permanent
 * god. For such a player it clears item cooldowns for the non-empty stacks in all three inventory
 * lists. If TP lock is enabled, it raises TP to the maximum. If action immunity is enabled, it
 * deletes the listed persistent-data keys and removes every active harmful effect. Under the same
 * immunity setting, the effect event denies harmful effects before they apply, so tick clears ones
 * already present while the event blocks new ones.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.util;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_mod_1789827457.util.PermanentGod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Tick + effect interception for permanent gods: optional TP lock at max,
 * item cooldown clearing, action-lock key removal and harmful effect removal
 * and blocking.
 */
@Mod.EventBusSubscriber(modid = "determination_extractor_addon_1792152400")
public final class PermanentGodPatch {

    /**
     * These keys are removed on every tick; removing a key that is absent has no effect.
     */
    private static final String[] ACTION_LOCK_KEYS = {
            "dex_desperate_weak_until", "dex_slaughter_weak_until",
            "dex_slaughter_weak_stamina", "dex_overlord_no_attack",
            "pjj_no_attack_until", "dex_no_ai",
            "addon_fatal_error_no_attack", "addon_fatal_error_broken"
    };

    private PermanentGodPatch() {}

    public static void tick(ServerPlayer player) {
        if (!PermanentGod.isPermanentGod(player)) return;
        clearItemCooldowns(player);
        // TP is only raised to the maximum and is never lowered.
        if (Config.permanentGodTpLock() && TpManager.getTp(player) < Config.tpMax()) {
            TpManager.setTp(player, Config.tpMax());
        }
        if (!Config.permanentGodActionImmunity()) return;
        CompoundTag data = player.getPersistentData();
        for (String key : ACTION_LOCK_KEYS) data.m_128473_(key);
        // A copy is iterated because removing effects while looping over the live collection would
        // throw a ConcurrentModificationException.
        List<MobEffectInstance> active = new ArrayList<>(player.m_21220_());
        for (MobEffectInstance instance : active) {
            if (instance.m_19544_().m_19483_() == MobEffectCategory.HARMFUL) {
                player.m_21195_(instance.m_19544_());
            }
        }
    }

    private static void clearItemCooldowns(ServerPlayer player) {
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (!stack.m_41619_()) player.m_36335_().m_41527_(stack.m_41720_());
        }
        for (ItemStack stack : player.m_150109_().f_35976_) {
            if (!stack.m_41619_()) player.m_36335_().m_41527_(stack.m_41720_());
        }
        for (ItemStack stack : player.m_150109_().f_35975_) {
            if (!stack.m_41619_()) player.m_36335_().m_41527_(stack.m_41720_());
        }
    }

    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        if (!Config.permanentGodActionImmunity()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!PermanentGod.isPermanentGod(player)) return;
        if (event.getEffectInstance().m_19544_().m_19483_() != MobEffectCategory.HARMFUL) return;
        // DENY stops the harmful effect from being applied at all.
        event.setResult(Event.Result.DENY);
    }
}
