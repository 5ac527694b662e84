// Stand-in host: Minecraft's EntityModelSet. Plain stand-in: baking a layer gives a part that
// remembers the layer.
package net.minecraft.client.model.geom;

/** The baked entity model layers. */
public class EntityModelSet {
    /** bakeLayer */
    public ModelPart m_171103_(ModelLayerLocation layer) {
        return new ModelPart(layer);
    }
}
