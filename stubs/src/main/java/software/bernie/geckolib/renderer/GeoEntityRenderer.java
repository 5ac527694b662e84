// Stand-in host: GeckoLib's GeoEntityRenderer. Plain stand-in: no bones or animations; the model is
// drawn once in its texture, tinted with getRenderColor (GeckoLib takes the texture from a
// GeoModel; here the renderer is given it).
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.Color;

/** Draws a GeckoLib entity. */
public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
    private final ResourceLocation texture;

    public GeoEntityRenderer(EntityRendererProvider.Context context, ResourceLocation texture) {
        super(context);
        this.texture = texture;
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return texture;
    }

    /** render: the model in its texture, tinted with getRenderColor. */
    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        Color color = getRenderColor(entity, partialTick, packedLight);
        buffer.m_6299_(RenderType.entityForHost("entity_translucent", m_5478_(entity)))
                .modelForHost("geo " + texture, poseStack, packedLight, OverlayTexture.f_118083_,
                        color.getRedFloat(), color.getGreenFloat(), color.getBlueFloat(), color.getAlphaFloat());
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }
}
