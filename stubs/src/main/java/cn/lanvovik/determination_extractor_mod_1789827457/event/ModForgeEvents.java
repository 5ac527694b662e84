// Stand-in host: the base mod (determination_extractor_mod_1789827457). Plain stand-in: only what the addon uses.
package cn.lanvovik.determination_extractor_mod_1789827457.event;

import cn.lanvovik.determination_extractor_mod_1789827457.DeterminationExtractorMod;
import cn.lanvovik.determination_extractor_mod_1789827457.effect.ModEffects;
import cn.lanvovik.determination_extractor_mod_1789827457.item.ArtifactItem;
import cn.lanvovik.determination_extractor_mod_1789827457.item.DanmuJijiItem;
import cn.lanvovik.determination_extractor_mod_1789827457.item.JudgmentEyeItem;
import cn.lanvovik.determination_extractor_mod_1789827457.util.CombatHelper;
import cn.lanvovik.determination_extractor_mod_1789827457.util.DarkWorldManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.DesperateRunManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.DirtyBloodManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.GasterBlasterManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.SaveManager;
import cn.lanvovik.determination_extractor_mod_1789827457.util.StaminaManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** The base mod's game events: per-tick upkeep, the Judgment Eye's strike, parries and punches. */
@Mod.EventBusSubscriber(modid = DeterminationExtractorMod.MODID)
public final class ModForgeEvents {
    private ModForgeEvents() {
    }

    /** A Judgment Eye wearer's melee hit: the eye's percent true damage and KR on the target. */
    public static void strikeWithEye(ServerPlayer player, LivingEntity target) {
        CombatHelper.applyTrueDamage(target, JudgmentEyeItem.percentDamage(target), player);
        target.m_147207_(new MobEffectInstance(ModEffects.KR.get(), JudgmentEyeItem.krDurationTicks(target)), player);
    }

    /** Melee hits by a player: the eye strikes, and a Dirty Blood run counts the punch. */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        if (target.m_9236_().f_46443_ || event.getAmount() <= 0.0F) return;
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player) || event.getSource().m_7640_() != player || target == player) return;
        DirtyBloodManager.onPunch(player);
        if (JudgmentEyeItem.isWorn(player)) strikeWithEye(player, target);
    }

    /** A parrying Danmu Jiji holder turns every attack away. */
    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && DanmuJijiItem.isParrying(player)) event.setCanceled(true);
    }

    /** Each player tick: stamina, Desperate Run weakness, the Hell Crush. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player) || !player.m_6084_()) return;
        StaminaManager.tick(player);
        DesperateRunManager.tickWeak(player, (ServerLevel) player.m_9236_(), player.getPersistentData());
        ArtifactItem.tick(player);
    }

    /** Followers walk after their owners. */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity() instanceof Mob mob && !mob.m_9236_().f_46443_) SaveManager.tickFollower(mob);
    }

    /** Each server tick: blasters fire, Dark Worlds weaken and close. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        for (ServerLevel level : event.getServer().m_129785_()) GasterBlasterManager.tick(level);
        DarkWorldManager.tick(event.getServer());
    }
}
