// Stand-in host: Forge's MinecraftForge holder of the game event bus. Plain stand-in.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;
import standin.EventBus;

/** The FORGE bus: game events. */
public final class MinecraftForge {
    public static final IEventBus EVENT_BUS = new EventBus("forge");

    private MinecraftForge() {
    }
}
