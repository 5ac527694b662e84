// Part of the stand-in host: the platform agent through which Mixin learns the side (ModLauncher's
// part for the real Mixin library): system property standin.dist, CLIENT (default) or SERVER.
package standin.agent;

import java.util.Collection;
import java.util.List;

import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;

public class StandinSideAgent extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
    @Override public void init() {}

    @Override
    public String getSideName() {
        return "SERVER".equalsIgnoreCase(System.getProperty("standin.dist", "CLIENT")) ? "SERVER" : "CLIENT";
    }

    @Override public Collection<IContainerHandle> getMixinContainers() { return List.of(); }
}
