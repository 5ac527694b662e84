// Stand-in host: Forge's GatherDataEvent. Plain stand-in: posted on each mod bus by a data run
// (standin.DataGen); mods add their providers to its generator.
package net.minecraftforge.data.event;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.eventbus.api.Event;

import java.util.concurrent.CompletableFuture;

/** Asks the mods for their data providers. */
public class GatherDataEvent extends Event {
    private final DataGenerator generator;
    private final ExistingFileHelper existingFileHelper;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final boolean client;
    private final boolean server;

    public GatherDataEvent(DataGenerator generator, ExistingFileHelper existingFileHelper,
                           CompletableFuture<HolderLookup.Provider> lookupProvider, boolean client, boolean server) {
        this.generator = generator;
        this.existingFileHelper = existingFileHelper;
        this.lookupProvider = lookupProvider;
        this.client = client;
        this.server = server;
    }

    /** getGenerator */
    public DataGenerator getGenerator() {
        return generator;
    }

    /** getPackOutput */
    public PackOutput getPackOutput() {
        return generator.getPackOutput();
    }

    /** getLookupProvider */
    public CompletableFuture<HolderLookup.Provider> getLookupProvider() {
        return lookupProvider;
    }

    /** getExistingFileHelper */
    public ExistingFileHelper getExistingFileHelper() {
        return existingFileHelper;
    }

    /** includeClient: client assets (models, ...) are generated */
    public boolean includeClient() {
        return client;
    }

    /** includeServer: server data (tags, ...) is generated */
    public boolean includeServer() {
        return server;
    }
}
