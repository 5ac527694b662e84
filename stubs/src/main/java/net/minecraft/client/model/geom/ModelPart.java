// Stand-in host: Minecraft's ModelPart. Plain stand-in: no cubes; a baked part remembers the layer
// it was baked from.
package net.minecraft.client.model.geom;

/** A baked model part. */
public final class ModelPart {
    private final ModelLayerLocation layer;

    public ModelPart(ModelLayerLocation layer) {
        this.layer = layer;
    }

    /** The layer this part was baked from. */
    public ModelLayerLocation layerForHost() {
        return layer;
    }
}
