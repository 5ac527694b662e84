/*
 * Runs these handlers on the server only: client-side levels and non-server players return early.
 * The tick handler also grants a one-time Susie's Idea reward, checked once every 20 ticks while
 * the trial team is full.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.event;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.ModEntities;
import cn.lanvovik.determination_extractor_addon_1792152400.ModItems;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.KrisDrownedEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.UndyneEntity;
import cn.lanvovik.determination_extractor_addon_1792152400.util.SusieIdeaManager;
import cn.lanvovik.determination_extractor_addon_1792152400.util.TpManager;
import cn.lanvovik.determination_extractor_addon_1792152400.util.TrialCompat;
import cn.lanvovik.determination_extractor_mod_1789827457.util.SoulQualityManager;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 本模组独立的事件处理：
 * - 玩家 tick：分发 TP / 苏西的点子 处理器
 * - 玩家受伤：各物品累加 TP
 * - Drowned 生成：按概率替换为 Kris Drowned
 * - 手持特定物品右键特定方块：召唤 Undyne
 */
@Mod.EventBusSubscriber(modid = "determination_extractor_addon_1792152400")
public class AddonNewEvents {

    /**
     * Boolean in the persisted data; once true the reward is never granted again for that player.
     */
    private static final String SUSIE_GRANTED_KEY = "addon_susie_idea_granted";

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        TpManager.tick(player);
        SusieIdeaManager.tick(player);

        // 每 20 tick 检查一次：满队时一次性发放苏西的点子
        if (player.f_19797_ % 20 == 0) {
            // The flag is set before the item is handed out, so the grant cannot repeat even if
            // delivery takes the fallback path.
            CompoundTag data = SoulQualityManager.persisted(player);
            if (!data.m_128471_(SUSIE_GRANTED_KEY) && TrialCompat.isFullTeam(player)) {
                data.m_128379_(SUSIE_GRANTED_KEY, true);
                ItemStack reward = new ItemStack(ModItems.SUSIE_IDEA.get());
                // If inserting into the inventory reports failure, the stack goes through the
                // second call on the player instead, so the one-time reward is not lost.
                if (!player.m_150109_().m_36054_(reward)) {
                    player.m_36176_(reward, false);
                }
                player.m_5661_(
                        Component.m_237115_("message.determination_extractor_addon.susie_idea_obtained")
                                .m_130940_(ChatFormatting.RED), false);
            }
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        // Zero or negative damage gives no TP to either side.
        if (event.getAmount() <= 0.0F) return;
        // 受伤者本身装备 TP 时累加 TP
        if (event.getEntity() instanceof ServerPlayer player && TpManager.isEquipped(player)) {
            // A player who hurts themselves gains TP once here; the attacker branch below excludes
            // that case.
            TpManager.addTp(player, Config.tpGainPerTrigger());
        }
        // 攻击方若是装备 TP 的玩家，且不是自己打自己 → 累加 TP
        if (event.getSource().m_7639_() instanceof ServerPlayer attacker
                && attacker != event.getEntity()
                && TpManager.isEquipped(attacker)) {
            // Both branches can run for one event, so two equipped players each gain TP from the
            // same hit.
            TpManager.addTp(attacker, Config.tpGainPerTrigger());
        }
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        // Skipping entities loaded from disk means only fresh spawns are rolled, and each only
        // once.
        if (event.loadedFromDisk()) return;
        Entity entity = event.getEntity();
        // The replacement is excluded because it re-enters this handler when it joins the level,
        // and would otherwise be rolled again.
        if (!(entity instanceof Drowned) || entity instanceof KrisDrownedEntity) return;
        // The random roll times 100 must be below the configured percent. With 5, a roll of 0.03
        // gives 3 and replaces the Drowned, while 0.07 gives 7 and keeps it.
        if (entity.m_9236_().m_213780_().m_188500_() * 100.0 >= Config.krisDrownedSpawnChancePercent()) return;
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) return;
        KrisDrownedEntity replacement = ModEntities.KRIS_DROWNED.get().m_20615_(serverLevel);
        if (replacement == null) return;
        // Copies position and both rotation angles, then velocity on the next line, so the swap is
        // seamless.
        replacement.m_7678_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity.m_146908_(), entity.m_146909_());
        replacement.m_20256_(entity.m_20184_());
        // Finalised as a natural spawn using the local difficulty at the replacement's block
        // position.
        replacement.m_6518_(serverLevel, serverLevel.m_6436_(replacement.m_20183_()),
                MobSpawnType.NATURAL, null, null);
        // The original is cancelled so only the replacement enters the level.
        event.setCanceled(true);
        serverLevel.m_7967_(replacement);
    }

    @SubscribeEvent
    public static void onSummonUndyne(PlayerInteractEvent.RightClickBlock event) {
        if (!Config.undyneFishSummon()) return;
        if (event.getLevel().m_5776_()) return;
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        ItemStack stack = event.getItemStack();
        // Both the held item and the clicked block must match their tags, or the click is left to
        // normal handling.
        if (!stack.m_204117_(ItemTags.f_13156_)) return;
        BlockState state = serverLevel.m_8055_(event.getPos());
        if (!state.m_204336_(BlockTags.f_13029_)) return;
        BlockPos spawnPos = event.getPos().m_7494_();
        UndyneEntity undyne = ModEntities.UNDYNE.get().m_20615_(serverLevel);
        if (undyne == null) return;
        // Centred on the block above the clicked one, facing the player's yaw with zero pitch.
        undyne.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, event.getEntity().m_146908_(), 0.0F);
        undyne.m_6518_(serverLevel, serverLevel.m_6436_(spawnPos),
                MobSpawnType.MOB_SUMMONED, null, null);
        serverLevel.m_7967_(undyne);
        if (!event.getEntity().m_7500_()) {
            // Takes one item from the held stack, skipped when this check on the player is true.
            stack.m_41774_(1);
        }
        event.setCancellationResult(InteractionResult.SUCCESS);
        // Cancelling with SUCCESS keeps the normal block interaction from also running.
        event.setCanceled(true);
    }
}
