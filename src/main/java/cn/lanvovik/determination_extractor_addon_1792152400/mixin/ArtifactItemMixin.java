/*
 * Adds hardmode behaviour to the base mod's ArtifactItem for players wearing HardmodeItem. The
 * hell-crush drain is throttled by pushing its stored deadline forward. Damage dealt through
 * applyBypassingDamage in detonate and selfDestruct is scaled by a config multiplier.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.mixin;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.item.HardmodeItem;
import cn.lanvovik.determination_extractor_mod_1789827457.item.ArtifactItem;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ArtifactItem.class, remap = false)
public abstract class ArtifactItemMixin {
    /**
     * A persistent count of due drains, raised only while the player is equipped and crushing; it
     * is never reset here.
     */
    private static final String ADDON_DRAIN_COUNTER = "addon_hardmode_drain_counter";

    // Only every n-th due drain goes through; the others are postponed by 8 ticks.
    @Inject(method = "tick", at = @At("HEAD"))
    private static void addon$halveHellCrushDrain(ServerPlayer player, CallbackInfo ci) {
        if (!HardmodeItem.isEquipped(player) || !ArtifactItem.isCrushing(player)) return;
        CompoundTag data = player.getPersistentData();
        long now = player.m_9236_().m_46467_();
        long next = data.m_128454_("dex_hell_crush_next");
        // A deadline of zero or less means no drain is scheduled. Running at HEAD lets the
        // deadline be rewritten before tick's own body runs.
        if (next <= 0L || now < next) return;
        long multiplier = Config.hardmodeHellCrushDrainIntervalMultiplier();
        int counter = data.m_128451_(ADDON_DRAIN_COUNTER) + 1;
        data.m_128405_(ADDON_DRAIN_COUNTER, counter);
        // With a multiplier of 2, counter 1 gives 1 % 2 = 1, so that drain is postponed; counter 2
        // gives 0, so it goes through. Each postponed drain is due again after 8 ticks and raises
        // the counter again. A multiplier of 1 or less never postpones, but the counter still
        // grows.
        if (multiplier > 1 && counter % multiplier != 0) data.m_128356_("dex_hell_crush_next", now + 8L);
    }

    /**
     * Replaces every matching applyBypassingDamage call in both methods. The amount is scaled only
     * when the source is a ServerPlayer wearing HardmodeItem; for example, 10 with a multiplier of
     * 2.0 becomes 20.
     */
    @Redirect(method = {"detonate", "selfDestruct"}, at = @At(value = "INVOKE", target = "Lcn/lanvovik/determination_extractor_mod_1789827457/util/CombatHelper;applyBypassingDamage(Lnet/minecraft/world/entity/LivingEntity;FLnet/minecraft/world/entity/Entity;)V"))
    private static void addon$doubleArtifactSelfDestruct(LivingEntity target, float amount, Entity source) {
        if (source instanceof ServerPlayer player && HardmodeItem.isEquipped(player)) amount *= Config.hardmodeArtifactSelfDestructMultiplier();
        CombatHelper.applyBypassingDamage(target, amount, source);
    }
}
