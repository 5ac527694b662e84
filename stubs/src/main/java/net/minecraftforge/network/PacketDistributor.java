// Stand-in host: Forge's PacketDistributor. Plain stand-in: only PLAYER (one player), the target
// the addon sends to.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

import java.util.function.Supplier;

/** Where a message from the server goes. */
public class PacketDistributor<T> {
    /** PLAYER: to the one player given. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    private PacketDistributor() {
    }

    /** with: a target for this input (for PLAYER, the player). */
    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget((ServerPlayer) input.get());
    }

    /** A resolved target. */
    public static final class PacketTarget {
        private final ServerPlayer player;

        PacketTarget(ServerPlayer player) {
            this.player = player;
        }

        /** The player the message goes to. */
        public ServerPlayer playerForHost() {
            return player;
        }
    }
}
