// Stand-in host: Minecraft's ItemInHandLayer. Plain stand-in: draws the main-hand item in the
// right hand and the off-hand item in the left.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;

/** The held-item layer. */
public class ItemInHandLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    private final ItemInHandRenderer itemInHandRenderer;

    public ItemInHandLayer(RenderLayerParent<T, M> parent, ItemInHandRenderer itemInHandRenderer) {
        super(parent);
        this.itemInHandRenderer = itemInHandRenderer;
    }

    @Override
    public void renderForHost(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float partialTick) {
        poseStack.m_85836_();
        // The main-hand item always goes in the right hand in this stub, while vanilla swaps the
        // hands for a left-handed entity and moves each item to its arm first.
        itemInHandRenderer.renderItemForHost(entity, entity.m_21205_(), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                poseStack, buffer, packedLight);
        itemInHandRenderer.renderItemForHost(entity, entity.m_21206_(), ItemDisplayContext.THIRD_PERSON_LEFT_HAND,
                poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }
}
