// Stand-in host: Minecraft's ItemInHandRenderer. Plain stand-in: an item held by an entity is drawn
// by the item renderer in the hand's display context.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Draws held items. */
public class ItemInHandRenderer {
    private final ItemRenderer itemRenderer;

    public ItemInHandRenderer(ItemRenderer itemRenderer) {
        this.itemRenderer = itemRenderer;
    }

    /** Host (vanilla renderItem): draws the stack an entity holds. */
    public void renderItemForHost(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext,
                                  PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (stack.m_41619_()) return;
        itemRenderer.m_269128_(stack, displayContext, packedLight, OverlayTexture.f_118083_, poseStack, buffer,
                entity.m_9236_(), entity.m_19879_() + displayContext.ordinal());
    }
}
