// Stand-in host: the base mod's BluePickupRenderer. Plain stand-in: a GeckoLib entity renderer of
// the Blue Pickup in the base mod's texture, drawn at the body's size; its tint comes from
// getRenderColor (white here; the addon's PickupRenderColorMixin adds its own).
package cn.lanvovik.determination_extractor_mod_1789827457.client;

import cn.lanvovik.determination_extractor_mod_1789827457.entity.BluePickupEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** Draws the Blue Pickup. */
public class BluePickupRenderer extends GeoEntityRenderer<BluePickupEntity> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("determination_extractor_mod_1789827457", "textures/entity/blue_pickup.png");

    public BluePickupRenderer(EntityRendererProvider.Context context) {
        super(context, TEXTURE);
    }

    /** render: the model, scaled to the body's present size (getRenderScale). */
    @Override
    public void m_7392_(BluePickupEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        float scale = entity.getRenderScale();
        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }
}
