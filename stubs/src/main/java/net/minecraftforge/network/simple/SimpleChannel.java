// Stand-in host: Forge's SimpleChannel. Plain stand-in: delivers in the same process. Every message
// is written by its encoder into a FriendlyByteBuf (after its index byte, as Forge does) and read
// back by the decoder the index names before the handler runs. Server to client runs the handler
// with no sender (the client side); client to server runs it with the local client's server player.
package net.minecraftforge.network.simple;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.ModLoader;

import javax.annotation.Nullable;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

/** A channel of indexed messages. */
public class SimpleChannel {
    /** The server player of the client in this process; null while none has joined. */
    private static Supplier<ServerPlayer> localPlayer = () -> null;

    private final ResourceLocation name;
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Codec<?>> byClass = new HashMap<>();

    private record Codec<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                            Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        void encode(Object msg, FriendlyByteBuf buf) {
            encoder.accept(type.cast(msg), buf);
        }

        void handle(Object msg, NetworkEvent.Context context) {
            handler.accept(type.cast(msg), () -> context);
        }
    }

    /** Made by NetworkRegistry.ChannelBuilder.simpleChannel(). */
    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    /**
     * Host: sets who the local client's player is on the server (the sender of sendToServer, and
     * the one player whose client receives messages sent to it). Until it is set, no message
     * reaches the server, and every message to a player reaches the local client.
     */
    public static void setLocalPlayerForHost(Supplier<ServerPlayer> player) {
        localPlayer = player == null ? () -> null : player;
    }

    /** registerMessage (no direction: the handler runs on whichever side receives it) */
    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (index < 0 || index > 255) throw new IllegalArgumentException("Message index " + index + " out of range on " + name);
        if (byIndex.containsKey(index)) throw new IllegalArgumentException("Message index " + index + " already registered on " + name);
        if (byClass.containsKey(messageType)) throw new IllegalArgumentException(messageType.getName() + " already registered on " + name);
        Codec<M> codec = new Codec<>(index, messageType, encoder, decoder, messageConsumer);
        byIndex.put(index, codec);
        byClass.put(messageType, codec);
    }

    /** send: from the server to the target; the local client handles it if it is that player's. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        FriendlyByteBuf buf = encode(message);
        ServerPlayer local = localPlayer.get();
        boolean hasClient = ModLoader.dist() != Dist.DEDICATED_SERVER;
        if (hasClient && (local == null || local == target.playerForHost())) receive(buf, null);
    }

    /** sendToServer: from the local client; the server handles it with the local player as sender. */
    public <M> void sendToServer(M message) {
        FriendlyByteBuf buf = encode(message);
        ServerPlayer sender = localPlayer.get();
        if (sender != null) receive(buf, sender);
    }

    /** Every index registered, with the message class (host: what was registered). */
    public Map<Integer, Class<?>> messagesForHost() {
        Map<Integer, Class<?>> out = new HashMap<>();
        byIndex.forEach((i, c) -> out.put(i, c.type()));
        return out;
    }

    private FriendlyByteBuf encode(Object message) {
        Codec<?> codec = byClass.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(codec.index());
        codec.encode(message, buf);
        return buf;
    }

    private void receive(FriendlyByteBuf buf, @Nullable ServerPlayer sender) {
        int index = buf.readUnsignedByte();
        Codec<?> codec = byIndex.get(index);
        if (codec == null) throw new IllegalStateException("Received unknown message index " + index + " on " + name);
        Object message = codec.decoder().apply(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException("Message " + codec.type().getName() + " on " + name + " was larger than its decoder read: "
                    + buf.readableBytes() + " bytes left");
        }
        codec.handle(message, new NetworkEvent.Context(sender));
    }
}
