// Stand-in host: Minecraft's DataGenerator with Forge's getPackOutput/addProvider. Plain stand-in:
// keeps the providers the mods add and runs them in order.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionException;

/** Runs data providers that write under one output folder. */
public class DataGenerator {
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path outputFolder) {
        this.packOutput = new PackOutput(outputFolder);
    }

    /** getPackOutput (Forge) */
    public PackOutput getPackOutput() {
        return packOutput;
    }

    /** addProvider (Forge): the provider runs only when run is true; returns it. */
    public <P extends DataProvider> P addProvider(boolean run, P provider) {
        if (run) providers.add(provider);
        return provider;
    }

    /** run: every added provider in turn; the first one that fails stops the run. */
    public void m_123917_() throws IOException {
        CachedOutput output = (path, data) -> {
            Files.createDirectories(path.getParent());
            Files.write(path, data);
        };
        for (DataProvider provider : providers) {
            try {
                provider.m_213708_(output).join();
            } catch (RuntimeException e) {
                Throwable cause = e instanceof CompletionException && e.getCause() != null ? e.getCause() : e;
                throw new IllegalStateException("Data provider '" + provider.m_6055_() + "' failed: " + cause.getMessage(), cause);
            }
        }
    }
}
