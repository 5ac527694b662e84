// Stand-in host: Forge's FMLCommonSetupEvent. Plain stand-in.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/** Common setup; work queued here runs on the main thread once every listener returned. */
public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        work.add(() -> {
            runnable.run();
            done.complete(null);
        });
        return done;
    }

    /** Runs the queued work, in order. */
    public void runQueuedWork() {
        work.forEach(Runnable::run);
        work.clear();
    }
}
