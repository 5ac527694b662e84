/*
 * Moves a player's sanity display values from server to client. The server builds an instance with
 * the active flag, rounded sanity, max and madness, and encode writes them in a fixed order. On
 * the client, handle copies them into the static volatile fields that rendering reads. The statics
 * hold only the latest packet's values and are shared by every reader on the client.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** S2C：把玩家的当前理智与疯狂状态同步给客户端。 */
public class SanitySyncPacket {

    /**
     * Per-packet copies, prefixed with p so they stay apart from the static fields the handler
     * fills.
     */
    private final boolean pActive;
    private final int pSanity;
    private final int pMax;
    private final boolean pMadness;

    /**
     * Values seen before any packet arrives: inactive, 0 of 100, not mad.
     */
    public static volatile boolean active = false;
    public static volatile int sanity = 0;
    public static volatile int max = 100;
    public static volatile boolean madness = false;

    public SanitySyncPacket(boolean active, int sanity, int max, boolean madness) {
        this.pActive = active;
        this.pSanity = sanity;
        this.pMax = max;
        this.pMadness = madness;
    }

    /**
     * Reads in the exact order encode writes them: boolean, int, int, boolean.
     */
    public SanitySyncPacket(FriendlyByteBuf buf) {
        this.pActive = buf.readBoolean();
        this.pSanity = buf.readInt();
        this.pMax = buf.readInt();
        this.pMadness = buf.readBoolean();
    }

    public static void encode(SanitySyncPacket m, FriendlyByteBuf buf) {
        buf.writeBoolean(m.pActive);
        buf.writeInt(m.pSanity);
        buf.writeInt(m.pMax);
        buf.writeBoolean(m.pMadness);
    }

    public static SanitySyncPacket decode(FriendlyByteBuf buf) {
        return new SanitySyncPacket(buf);
    }

    public static void handle(SanitySyncPacket m, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        // The stores are deferred to the main thread through enqueueWork; volatile makes each
        // store visible to other threads.
        c.enqueueWork(() -> {
            active = m.pActive;
            sanity = m.pSanity;
            max = m.pMax;
            madness = m.pMadness;
        });
        c.setPacketHandled(true);
    }
}
