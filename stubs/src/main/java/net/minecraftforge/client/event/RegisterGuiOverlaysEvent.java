// Stand-in host: Forge's RegisterGuiOverlaysEvent. Plain stand-in: only what the addon uses.
package net.minecraftforge.client.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

import java.util.List;
import java.util.Map;

/** Posted on the mod buses: mods add HUD overlays, ordered against the vanilla ones. */
public class RegisterGuiOverlaysEvent extends Event {
    private final Map<ResourceLocation, IGuiOverlay> overlays;
    private final List<ResourceLocation> order;

    /** Host: the overlays by id, and their drawing order (the vanilla ids already in it). */
    public RegisterGuiOverlaysEvent(Map<ResourceLocation, IGuiOverlay> overlays, List<ResourceLocation> order) {
        this.overlays = overlays;
        this.order = order;
    }

    /**
     * Adds an overlay drawn right after (above) another, under the active mod's namespace. As in
     * Forge, it goes straight after that one: a later overlay registered above the same one is
     * drawn before an earlier one.
     */
    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        ResourceLocation key = new ResourceLocation(ModLoadingContext.get().getActiveContainer().getModId(), id);
        if (overlays.containsKey(key)) throw new IllegalArgumentException("Overlay already registered: " + key);
        int at = order.indexOf(other);
        if (at < 0) throw new IllegalStateException("Attempted to order against an unregistered overlay: " + other);
        overlays.put(key, overlay);
        order.add(at + 1, key);
    }
}
