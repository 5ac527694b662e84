package cn.lanvovik.determination_extractor_addon_1792152400.client;

import cn.lanvovik.determination_extractor_addon_1792152400.network.SanitySyncPacket;
import cn.lanvovik.determination_extractor_addon_1792152400.network.TpSyncPacket;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side Forge event handlers: polls the cross bone keys every client tick
 * and resets the client-side sync packet states when the local player logs out,
 * so stale gauge data does not carry over into the next session.
 */
@Mod.EventBusSubscriber(modid = "determination_extractor_addon_1792152400",
        value = Dist.CLIENT)
public class ClientForgeEvents {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Keys are polled once per tick in the END phase. This is when click presses queued during
        // that tick are drained.
        if (event.phase == TickEvent.Phase.END) {
            CrossBoneKeys.tick();
        }
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // These static client fields outlive the connection. Clearing them stops one server's
        // sanity and TP gauges from showing on the next server.
        SanitySyncPacket.active   = false;
        SanitySyncPacket.madness  = false;
        SanitySyncPacket.sanity   = 0;
        TpSyncPacket.active = false;
        TpSyncPacket.tp     = 0f;
        // The max resets to 100 rather than 0.
        TpSyncPacket.max    = 100;
    }
}
