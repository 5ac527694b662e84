// Stand-in host: Forge's NetworkEvent. Plain stand-in: only its Context, as a SimpleChannel
// handler receives it.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

import javax.annotation.Nullable;
import java.util.concurrent.CompletableFuture;

/** A network event. */
public class NetworkEvent extends Event {

    /** What a message handler is told about the message it handles. */
    public static class Context {
        @Nullable
        private final ServerPlayer sender;
        private boolean packetHandled;

        /** A context for a message from this sender (null: a message the client receives). */
        public Context(@Nullable ServerPlayer sender) {
            this.sender = sender;
        }

        /**
         * enqueueWork: Forge hands the work to the main thread of the receiving side. The stand-in
         * has one thread, so the work runs at once; an exception from it reaches the sender.
         */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        /** getSender: the player who sent a message to the server; null on the client. */
        @Nullable
        public ServerPlayer getSender() {
            return sender;
        }

        /** setPacketHandled */
        public void setPacketHandled(boolean handled) {
            this.packetHandled = handled;
        }

        /** getPacketHandled */
        public boolean getPacketHandled() {
            return packetHandled;
        }
    }
}
