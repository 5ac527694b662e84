// Stand-in host: Forge's RegisterKeyMappingsEvent. Plain stand-in: only what the addon uses.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

import java.util.List;

/** Posted on the mod buses: mods add their key mappings (shown in the controls menu). */
public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> keyMappings;

    /** Host: the mappings go into this list. */
    public RegisterKeyMappingsEvent(List<KeyMapping> keyMappings) {
        this.keyMappings = keyMappings;
    }

    public void register(KeyMapping key) {
        keyMappings.add(key);
    }
}
