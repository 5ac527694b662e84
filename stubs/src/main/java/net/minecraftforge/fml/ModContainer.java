// Stand-in host: Forge's ModContainer. Plain stand-in.
package net.minecraftforge.fml;

import net.minecraftforge.eventbus.api.IEventBus;
import standin.EventBus;

/** One loaded mod: its id, its mod event bus and the configs it registered. */
public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;

    public ModContainer(String modId) {
        this.modId = modId;
        this.eventBus = new EventBus(modId);
    }

    public String getModId() {
        return modId;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }
}
