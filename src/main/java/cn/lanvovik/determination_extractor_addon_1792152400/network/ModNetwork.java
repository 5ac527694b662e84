/*
 * Builds the mod's one SimpleChannel and registers the three packet types on it. register must run
 * before any packet is sent, because each message's discriminator id comes from its registration
 * order. Client and server accept each other only when their protocol string equals VERSION
 * exactly.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {

    /**
     * Peers whose value differs from this string are refused on this channel.
     */
    private static final String VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(new ResourceLocation("determination_extractor_addon_1792152400", "main"))
            .networkProtocolVersion(() -> VERSION)
            .clientAcceptedVersions(VERSION::equals)
            .serverAcceptedVersions(VERSION::equals)
            .simpleChannel();

    private ModNetwork() {}

    public static void register() {
        // Ids become 0, 1 and 2 in call order, so both sides must register the same types in the
        // same sequence; inserting a packet in the middle shifts every later id.
        int id = 0;
        CHANNEL.registerMessage(id++, SanitySyncPacket.class, SanitySyncPacket::encode,
                SanitySyncPacket::decode, SanitySyncPacket::handle);
        CHANNEL.registerMessage(id++, TpSyncPacket.class, TpSyncPacket::encode,
                TpSyncPacket::decode, TpSyncPacket::handle);
        CHANNEL.registerMessage(id++, CrossBoneActionPacket.class, CrossBoneActionPacket::encode,
                CrossBoneActionPacket::decode, CrossBoneActionPacket::handle);
    }
}
