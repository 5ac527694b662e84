// Stand-in host: Forge's NetworkRegistry. Plain stand-in: the channel builder the addon uses.
package net.minecraftforge.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

import java.util.function.Predicate;
import java.util.function.Supplier;

/** Makes network channels. */
public final class NetworkRegistry {
    private NetworkRegistry() {
    }

    /** Builds one channel. */
    public static final class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> version;
        private Predicate<String> clientAccepted;
        private Predicate<String> serverAccepted;

        private ChannelBuilder(ResourceLocation name) {
            this.name = name;
        }

        /** named */
        public static ChannelBuilder named(ResourceLocation name) {
            return new ChannelBuilder(name);
        }

        /** networkProtocolVersion */
        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.version = version;
            return this;
        }

        /** clientAcceptedVersions */
        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) {
            this.clientAccepted = accepted;
            return this;
        }

        /** serverAcceptedVersions */
        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
            this.serverAccepted = accepted;
            return this;
        }

        /**
         * simpleChannel. Client and server here are one build in one process, so each side sees
         * the other's version: the channel's own version must be accepted by both sides, or Forge
         * would refuse every connection.
         */
        public SimpleChannel simpleChannel() {
            String v = version.get();
            if (!clientAccepted.test(v) || !serverAccepted.test(v)) {
                throw new IllegalStateException("Channel " + name + ": version " + v + " is refused by its own client or server");
            }
            return new SimpleChannel(name);
        }
    }
}
