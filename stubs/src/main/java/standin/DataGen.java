// Stand-in host: Forge's data run (runData). Posts one GatherDataEvent on every mod bus, then runs
// every provider the mods added, writing under the given folder.
package standin;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

/** The host's data generation run. */
public final class DataGen {
    private DataGen() {
    }

    /**
     * Runs data generation (client and server providers) into outputDir. The mods must be loaded
     * (ModLoader.load). Fails, naming the provider, when a provider fails (e.g. a missing texture).
     */
    public static void run(Path outputDir) {
        if (ModLoader.dist() == null) throw new IllegalStateException("Load the mods (ModLoader.load) before a data run");
        DataGenerator generator = new DataGenerator(outputDir);
        ExistingFileHelper helper = new ExistingFileHelper();
        CompletableFuture<HolderLookup.Provider> lookup = CompletableFuture.completedFuture(new HolderLookup.Provider() {
        });
        ModLoader.postModBus(() -> new GatherDataEvent(generator, helper, lookup, true, true));
        try {
            generator.m_123917_();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
