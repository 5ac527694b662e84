// Stand-in host: the base mod's BluePickupRenderer. Plain stand-in: a GeckoLib entity renderer of
// the Blue Pickup in the base mod's texture; its tint comes from getRenderColor (white here; the
// addon's PickupRenderColorMixin adds its own).
package cn.lanvovik.determination_extractor_mod_1789827457.client;

import cn.lanvovik.determination_extractor_mod_1789827457.entity.BluePickupEntity;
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
}
