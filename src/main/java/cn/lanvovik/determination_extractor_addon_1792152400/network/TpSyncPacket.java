/*
 * Sends a player's TP value, its maximum and an active flag from server to client. send addresses
 * one player on ModNetwork.CHANNEL, and encode and the buffer constructor share a boolean, float,
 * int order. On the client, handle stores the values into static volatile fields on the main
 * thread, keeping only the latest packet's values.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * S2C：把玩家当前 TP 与是否激活同步给客户端。
 */
public class TpSyncPacket {

    /**
     * Per-packet values, kept apart from the static fields the handler fills.
     */
    private final boolean pActive;
    private final float pTp;
    private final int pMax;

    /**
     * Client values before the first packet: inactive, 0 TP, max 100.
     */
    public static volatile boolean active = false;
    /**
     * A float, so fractional TP reaches the client unrounded, unlike the int sanity in
     * SanitySyncPacket.
     */
    public static volatile float tp = 0f;
    public static volatile int max = 100;

    public TpSyncPacket(boolean active, float tp, int max) {
        this.pActive = active;
        this.pTp = tp;
        this.pMax = max;
    }

    public TpSyncPacket(FriendlyByteBuf buf) {
        this.pActive = buf.readBoolean();
        // Must match encode's order; reading the int before the float would swap their bytes.
        this.pTp = buf.readFloat();
        this.pMax = buf.readInt();
    }

    public static void encode(TpSyncPacket m, FriendlyByteBuf buf) {
        buf.writeBoolean(m.pActive);
        buf.writeFloat(m.pTp);
        buf.writeInt(m.pMax);
    }

    public static TpSyncPacket decode(FriendlyByteBuf buf) {
        return new TpSyncPacket(buf);
    }

    public static void handle(TpSyncPacket m, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            active = m.pActive;
            tp = m.pTp;
            max = m.pMax;
        });
        c.setPacketHandled(true);
    }

    /**
     * Addresses only this player through PacketDistributor.PLAYER; ModNetwork.register must have
     * run first so the channel knows the message id.
     */
    public static void send(ServerPlayer player, boolean active, float tp, int max) {
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new TpSyncPacket(active, tp, max));
    }
}
