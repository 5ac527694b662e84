// Stand-in host: Minecraft's ModelLayerLocation. Plain stand-in.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/** A model layer: a model id and a layer name ("minecraft:player_slim#main"). */
public final class ModelLayerLocation {
    private final ResourceLocation model;
    private final String layer;

    public ModelLayerLocation(ResourceLocation model, String layer) {
        this.model = model;
        this.layer = layer;
    }

    @Override
    public String toString() {
        return model + "#" + layer;
    }
}
