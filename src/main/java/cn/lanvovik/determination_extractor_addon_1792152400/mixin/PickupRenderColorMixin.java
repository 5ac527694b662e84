/*
 * Changes how BluePickupRenderer draws blue pickups on the client. It supplies a getRenderColor
 * that tints each pickup by its PickupMods colour. After the renderer's m_7392_ finishes, it hands
 * the same pose stack, buffers and light to PickupDecorationRenderer.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.mixin;

import cn.lanvovik.determination_extractor_addon_1792152400.client.PickupDecorationRenderer;
import cn.lanvovik.determination_extractor_addon_1792152400.util.PickupMods;
import cn.lanvovik.determination_extractor_mod_1789827457.client.BluePickupRenderer;
import cn.lanvovik.determination_extractor_mod_1789827457.entity.BluePickupEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.Color;

@Mixin(value = BluePickupRenderer.class, remap = false)
public abstract class PickupRenderColorMixin {

    /**
     * Non-pickups, and pickups whose tint is 0, render white, which means no tint.
     */
    public Color getRenderColor(GeoAnimatable animatable, float partialTick, int packedLight) {
        if (animatable instanceof BluePickupEntity pickup) {
            int tint = PickupMods.tintColor(pickup);
            // Zero means no tint. Any other value has its top byte forced to 0xFF, so it is fully
            // opaque; for example, 0x3366CC becomes 0xFF3366CC.
            if (tint != 0) {
                return new Color(0xFF000000 | tint);
            }
        }
        return Color.WHITE;
    }

    /** Draws the mod decorations after the model, in the entity's pose. */
    @Inject(method = "m_7392_", at = @At("TAIL"))
    private void addon$drawDecorations(BluePickupEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, CallbackInfo ci) { PickupDecorationRenderer.render(entity, poseStack, buffer, packedLight); }
}
