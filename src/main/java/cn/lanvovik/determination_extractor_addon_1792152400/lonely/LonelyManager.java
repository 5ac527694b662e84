/*
 * Keeps a loneliness bonus and a loneliness advancement up to date for each server player on every
 * tick. Each tick, applyStats first adds or removes one MULTIPLY_TOTAL modifier on every
 * attribute. The modifier is present only while the server's m_129792_ check holds and
 * WhereDidEveryoneGoItem is equipped. Then a per-UUID count of consecutive ticks grows while
 * m_129792_ holds. Once it reaches the configured tick count, the code sets a persistent flag,
 * awards the advancement and gives the reward item. The static map is cleared per player when the
 * streak breaks, on award and on logout; logout also strips the modifier.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.lonely;

import cn.lanvovik.determination_extractor_addon_1792152400.Config;
import cn.lanvovik.determination_extractor_addon_1792152400.ModItems;
import cn.lanvovik.determination_extractor_addon_1792152400.item.WhereDidEveryoneGoItem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.advancements.Advancement;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "determination_extractor_addon_1792152400")
public final class LonelyManager {
    public static final ResourceLocation ADVANCEMENT = new ResourceLocation("determination_extractor_addon_1792152400", "lonely_insanity");
    /**
     * A fixed UUID lets applyStats find and remove exactly its own modifier on each attribute
     * without touching others.
     */
    private static final UUID STAT_UUID = UUID.fromString("b2c3d4e5-0030-4000-8000-000000000030");
    private static final String AWARDED_KEY = "addon_lonely_advancement_awarded";
    /**
     * The count lives only in memory, so a streak restarts after a relog or restart; only the
     * awarded flag in persistent data survives.
     */
    private static final Map<UUID, Integer> CONTINUOUS_TICKS = new HashMap<>();

    private LonelyManager() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase of server-side players passes, so each tick is counted once.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        // Stats are applied before the early returns, so the modifier is still removed when the
        // check fails or the advancement was already awarded.
        applyStats(player);
        // A single tick where the check is false resets the streak, so the ticks must be
        // continuous.
        if (!player.f_8924_.m_129792_()) { CONTINUOUS_TICKS.remove(player.m_20148_()); return; }
        CompoundTag data = player.getPersistentData();
        if (data.m_128471_(AWARDED_KEY)) return;
        // merge stores 1 for a new UUID or adds 1; with a config of 1200, the award fires on the
        // 1200th consecutive tick.
        int ticks = CONTINUOUS_TICKS.merge(player.m_20148_(), 1, Integer::sum);
        if (ticks < Config.lonelyAdvancementTicks()) return;
        // The flag is set before the advancement lookup, so this branch runs at most once per
        // player.
        data.m_128379_(AWARDED_KEY, true);
        CONTINUOUS_TICKS.remove(player.m_20148_());
        Advancement advancement = player.f_8924_.m_129889_().m_136041_(ADVANCEMENT);
        // The reward item is handed out only when awarding the "impossible" criterion reports
        // true.
        if (advancement != null && player.m_8960_().m_135988_(advancement, "impossible")) {
            ItemStack reward = new ItemStack(ModItems.WHERE_DID_EVERYONE_GO.get());
            // When m_36054_ cannot place the stack, it goes to m_36176_ instead.
            if (!player.m_150109_().m_36054_(reward)) player.m_36176_(reward, false);
        }
    }

    /**
     * The modifier is added only when absent, so a changed multiplier reaches an existing modifier
     * only after it has been removed once. A multiplier of 1.5 gives an amount of 0.5 under
     * MULTIPLY_TOTAL, which scales each final value by 1.5.
     */
    private static void applyStats(ServerPlayer player) {
        boolean active = player.f_8924_.m_129792_() && WhereDidEveryoneGoItem.isEquipped(player);
        float multiplier = Config.lonelyStatMultiplier();
        for (AttributeInstance instance : player.m_21204_().m_22170_()) {
            AttributeModifier existing = instance.m_22111_(STAT_UUID);
            if (active) {
                if (existing == null) instance.m_22118_(new AttributeModifier(STAT_UUID, "lonely_all_stats", multiplier - 1.0, AttributeModifier.Operation.MULTIPLY_TOTAL));
            } else if (existing != null) {
                instance.m_22120_(STAT_UUID);
            }
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        CONTINUOUS_TICKS.remove(player.m_20148_());
        // Removes by UUID on every attribute without checking for it; if the player returns and
        // the conditions still hold, the next tick adds it back.
        for (AttributeInstance instance : player.m_21204_().m_22170_()) instance.m_22120_(STAT_UUID);
    }
}
