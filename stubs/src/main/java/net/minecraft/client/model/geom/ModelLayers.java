// Stand-in host: Minecraft's ModelLayers. Plain stand-in: only the layers the addon names.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/** The vanilla model layers. */
public final class ModelLayers {
    /** PLAYER_SLIM */
    public static final ModelLayerLocation f_171166_ = new ModelLayerLocation(new ResourceLocation("minecraft", "player_slim"), "main");
    /** TRIDENT */
    public static final ModelLayerLocation f_171255_ = new ModelLayerLocation(new ResourceLocation("minecraft", "trident"), "main");

    private ModelLayers() {
    }
}
