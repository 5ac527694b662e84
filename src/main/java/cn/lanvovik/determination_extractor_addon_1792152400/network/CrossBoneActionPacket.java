/*
 * Carries one int action code from client to server, where handle queues the work onto the server
 * thread and passes the sending player and the code to CrossBoneManager.handleAction. The code
 * travels as a four-byte int, so encode and the buffer constructor must keep the same single read
 * and write.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.network;

import cn.lanvovik.determination_extractor_addon_1792152400.crossbone.CrossBoneManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** C2S：把十字骨动作编号交给 CrossBoneManager 处理。 */
public class CrossBoneActionPacket {

    private final int action;

    public CrossBoneActionPacket(int action) { this.action = action; }

    public CrossBoneActionPacket(FriendlyByteBuf buf) { this.action = buf.readInt(); }

    public static void encode(CrossBoneActionPacket m, FriendlyByteBuf buf) {
        buf.writeInt(m.action);
    }

    public static CrossBoneActionPacket decode(FriendlyByteBuf buf) {
        return new CrossBoneActionPacket(buf);
    }

    public static void handle(CrossBoneActionPacket m, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            ServerPlayer player = c.getSender();
            // When there is no sending server player, the code is dropped instead of dispatched.
            if (player != null) CrossBoneManager.handleAction(player, m.action);
        });
        // Marked handled at once on the network thread; the queued lambda runs later on the main
        // thread.
        c.setPacketHandled(true);
    }
}
