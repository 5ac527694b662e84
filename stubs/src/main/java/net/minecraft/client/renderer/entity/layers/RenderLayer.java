// Stand-in host: Minecraft's RenderLayer. Plain stand-in: a layer drawn after its parent's model.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.Entity;

/** Something drawn on top of an entity's model. */
public abstract class RenderLayer<T extends Entity, M extends EntityModel<T>> {
    public RenderLayer(RenderLayerParent<T, M> parent) {
    }

    /** Host (vanilla render): draws the layer for the entity. */
    public abstract void renderForHost(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity,
                                       float partialTick);
}
