/*
 * Draws the giant bone entity as a vanilla item model scaled up sevenfold, turned to the entity's
 * yaw and tilted. It then hands off to the base renderer for its usual extras, such as the name
 * tag.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.client;

import cn.lanvovik.determination_extractor_addon_1792152400.entity.GiantBoneEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class GiantBoneRenderer extends EntityRenderer<GiantBoneEntity> {
    /**
     * Returned by the texture lookup, although the drawing itself goes through the item renderer.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/item/bone.png");

    public GiantBoneRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override
    public void m_7392_(GiantBoneEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The push and pop around the transforms keep them from leaking into later rendering.
        poseStack.m_85836_();
        poseStack.m_85837_(0.0D, 1.4D, 0.0D);
        // The model is raised 1.4 blocks, then scaled by 7 on every axis, so a one-unit item model
        // spans seven blocks.
        poseStack.m_85841_(7.0F, 7.0F, 7.0F);
        // The yaw turn about Y follows the entity's facing. The fixed 35-degree roll about Z is
        // then applied inside that turned frame.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(entity.m_146908_()));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(35.0F));
        Minecraft.m_91087_().m_91291_()
                .m_269128_(new ItemStack(Items.f_42500_), ItemDisplayContext.FIXED, packedLight,
                        OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), entity.m_19879_());
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(GiantBoneEntity entity) { return TEXTURE; }
}
