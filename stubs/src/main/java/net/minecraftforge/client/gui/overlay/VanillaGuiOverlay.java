// Stand-in host: Forge's VanillaGuiOverlay. Plain stand-in: only the vanilla overlay the addon
// orders against (the stand-in draws no vanilla HUD).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** The vanilla HUD overlays. */
public enum VanillaGuiOverlay {
    FOOD_LEVEL("food_level");

    private final ResourceLocation id;

    VanillaGuiOverlay(String id) {
        this.id = new ResourceLocation("minecraft", id);
    }

    public ResourceLocation id() {
        return id;
    }
}
