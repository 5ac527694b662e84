/*
 * Renders the signboard entity by drawing the SIGNBOARD_DISPLAY item in FIXED display mode, turned
 * to the entity's facing. Afterwards it lets the base entity renderer do its usual extras, such as
 * name tags. The oak planks location only answers the texture query; the item draw takes its look
 * from the item's own model.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.client;

import cn.lanvovik.determination_extractor_addon_1792152400.ModItems;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.SignboardEntity;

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

/**
 * 路牌实体渲染。
 * <p>
 * 把路牌显示物品以 FIXED 显示模式手动渲染在实体变换矩阵里。
 */
public class SignboardRenderer extends EntityRenderer<SignboardEntity> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("minecraft", "textures/block/oak_planks.png");

    public SignboardRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(SignboardEntity entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // 按实体朝向旋转后，把方块从 (0..1) 平移到 (-0.5..0.5)。
        poseStack.m_85837_(0.0, 0.0, 0.0);
        // The rotation comes first, so the following -0.5 shift on x and z happens inside the
        // rotated frame and the item swings around the entity origin as the facing changes.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(entity.m_146908_()));
        poseStack.m_85837_(-0.5, 0.0, -0.5);
        // A new stack is built every frame. The item's model, not this renderer, defines the
        // signboard's shape.
        ItemStack stack = new ItemStack(ModItems.SIGNBOARD_DISPLAY.get());
        Minecraft.m_91087_().m_91291_().m_269128_(
                stack, ItemDisplayContext.FIXED, packedLight,
                OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), entity.m_19879_());
        // Popping before the base call means the base rendering sees the caller's pose, not the
        // rotated one.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(SignboardEntity entity) { return TEXTURE; }
}
