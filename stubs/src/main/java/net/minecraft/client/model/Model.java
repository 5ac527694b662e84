// Stand-in host: Minecraft's Model. Plain stand-in: a model is the layer it was baked from; drawing
// it hands that layer, with the pose, light and colour, to the vertex consumer.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/** A model with the render type it is drawn in. */
public abstract class Model {
    private final ModelPart root;
    private final String renderType;

    protected Model(ModelPart root, String renderType) {
        this.root = root;
        this.renderType = renderType;
    }

    /** renderType: the render type that draws this model with a texture. */
    public final RenderType m_103119_(ResourceLocation texture) {
        return RenderType.entityForHost(renderType, texture);
    }

    /** renderToBuffer */
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        consumer.modelForHost(root.layerForHost().toString(), poseStack, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
