package cn.lanvovik.determination_extractor_addon_1792152400.client;

import cn.lanvovik.determination_extractor_addon_1792152400.ModItems;
import cn.lanvovik.determination_extractor_addon_1792152400.entity.KetchupEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * 番茄酱团实体渲染。
 * <p>
 * 把番茄酱团显示物品以 FIXED 显示模式手动渲染在实体变换矩阵里。
 */
public class KetchupBlobRenderer extends EntityRenderer<KetchupEntity> {

    public KetchupBlobRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(KetchupEntity entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // This push is popped before super runs, so the base renderer draws in the entity's own
        // untransformed pose.
        poseStack.m_85836_();
        // 抬到 0.8×0.8 碰撞箱的中心高度。
        // The item renderer centres the model on the pivot, so lifting it by half the box height
        // puts the blob in the middle of the entity's box.
        poseStack.m_85837_(0.0, 0.4, 0.0);
        // The rotation uses the entity's yaw, so the blob turns with the entity around its middle.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(entity.m_146908_()));
        // The scale comes after the translate, so the 0.4 offset stays in blocks. At 0.8 the blob
        // fills its 0.8-block box.
        poseStack.m_85841_(0.8F, 0.8F, 0.8F);
        // The stack is rebuilt every frame from the registered display item.
        ItemStack stack = new ItemStack(ModItems.KETCHUP_BLOB_DISPLAY.get());
        Minecraft.m_91087_().m_91291_().m_269128_(
                stack, ItemDisplayContext.FIXED, packedLight,
                OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), entity.m_19879_());
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    /**
     * The block atlas is returned only to satisfy the base renderer. The item renderer takes its
     * textures from the stack's model.
     */
    @Override
    public ResourceLocation m_5478_(KetchupEntity entity) { return TextureAtlas.f_118259_; }
}
