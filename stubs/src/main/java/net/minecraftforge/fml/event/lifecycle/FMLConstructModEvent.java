// Stand-in host: Forge's FMLConstructModEvent. Plain stand-in.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

/** Posted on each mod bus right after the mod's @Mod class is constructed. */
public class FMLConstructModEvent extends Event {
}
