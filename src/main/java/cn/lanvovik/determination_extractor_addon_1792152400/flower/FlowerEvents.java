package cn.lanvovik.determination_extractor_addon_1792152400.flower;

import cn.lanvovik.determination_extractor_mod_1789827457.entity.AsgoreEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * 交互：
 * <ol>
 *   <li>记「仇」—— Asgore 受击时将活体攻击者记入仇恨名册。</li>
 *   <li>梦饰品的恢复与被动维持（每 20 tick）。</li>
 *   <li>每 tick 服务 GB 队列；每 200 tick 保存配置。</li>
 * </ol>
 */
@Mod.EventBusSubscriber(modid = FlowerMod.MODID)
public final class FlowerEvents {

    private FlowerEvents() {}

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof AsgoreEntity asgore)) return;
        if (!(asgore.m_9236_() instanceof ServerLevel lvl)) return;
        // Self-inflicted damage is not recorded, and neither is damage whose source has no living
        // entity.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker && attacker != asgore) {
            // Each hit resets the deadline to now plus the full duration rather than adding to it.
            FlowerHateData.get(lvl).mark(attacker.m_20148_(), lvl.m_46467_());
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        var player = event.player;
        if (player.m_9236_().f_46443_) return;
        // Regen and passive upkeep run only when the tick counter is a multiple of 20.
        if (player.f_19797_ % 20 != 0) return;   // every 20 ticks (~1 s)
        // The field stays null when the item was never registered, and the whole check is skipped.
        if (FlowerMod.FLOWER_DREAM == null) return;

        boolean wearing = CuriosApi.getCuriosInventory(player)
                .map(h -> h.findFirstCurio(FlowerMod.FLOWER_DREAM).isPresent()).orElse(false);
        if (wearing) {
            // 每 20 tick 回复最大生命的 FlowerConfig.dreamRegenPercent()%
            player.m_5634_(player.m_21233_() * (float) FlowerConfig.dreamRegenPercent() / 100.0F);
            FlowerDreamItem.apply(player);   // 补发/维持六项被动（已存在的同等级无限时长效果跳过）
        } else {
            // This runs every interval while the item is not worn. clear acts only once after the
            // item gave its passives, so other sources' infinite effects are kept.
            FlowerDreamItem.clear(player);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Every level is served every tick, and each call spawns only that level's entries.
        for (ServerLevel lvl : event.getServer().m_129785_()) FlowerGbCompat.tick(lvl);
        if ((event.getServer().m_129921_() % 200) == 0) FlowerConfig.save();              // 每 200 tick 保存一次配置
    }
}
