/*
 * Renders the god spear item with the vanilla trident model and a base-mod texture. The model is
 * tinted by a colour from AsgoreGodManager.soulColor, which advances with wall-clock time. One
 * shared instance is created lazily through get. The model is baked on first render or on each
 * resource reload, and the item-render call does the tinted draw.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.client;

import cn.lanvovik.determination_extractor_addon_1792152400.entity.AsgoreGodManager;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.TridentModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * 3D trident-style renderer for the God Spear.
 * The model is tinted with a soul color that changes over time.
 */
public class GodSpearRenderer extends BlockEntityWithoutLevelRenderer {

    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "determination_extractor_mod_1789827457", "textures/entity/imperial_trident.png");

    /**
     * Lazily created singleton. get must run on the client after Minecraft exists, because the
     * constructor reads its renderers and model set.
     */
    private static GodSpearRenderer instance;

    /**
     * Null until the first bake, and rebuilt on every resource reload.
     */
    private TridentModel model;

    private GodSpearRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    public static GodSpearRenderer get() {
        if (instance == null) {
            instance = new GodSpearRenderer();
        }
        return instance;
    }

    private void bake() {
        // Build the model from the vanilla trident layer
        model = new TridentModel(Minecraft.m_91087_().m_167973_()
                .m_171103_(ModelLayers.f_171255_));
    }

    /**
     * Re-bakes on resource reload, so the model follows changed model layers.
     */
    @Override
    public void m_6213_(ResourceManager resourceManager) {
        bake();
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
                          MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Covers rendering that happens before any reload has baked the model.
        if (model == null) {
            bake();
        }

        long now = System.currentTimeMillis();
        // The colour index advances every 90 ms, about eleven steps a second. Masking to 31 bits
        // keeps the int cast non-negative.
        int soulColor = AsgoreGodManager.soulColor((int) ((now / 90L) & 0x7FFFFFFFL));
        // Unpacks a 0xRRGGBB value into floats from 0 to 1. For example, 0xFF8000 gives r 1.0, g
        // about 0.502 and b 0.
        float r = ((soulColor >> 16) & 0xFF) / 255f;
        float g = ((soulColor >> 8) & 0xFF) / 255f;
        float b = (soulColor & 0xFF) / 255f;

        poseStack.m_85836_();
        // Doubles the size and negates Y and Z, which flips the trident model's orientation for
        // item display.
        poseStack.m_85841_(2f, -2f, -2f);
        // The foil buffer adds the enchantment glint when the stack has foil.
        VertexConsumer consumer = ItemRenderer.m_115222_(buffer, model.m_103119_(TEXTURE), false, stack.m_41790_());
        model.m_7695_(poseStack, consumer, packedLight, packedOverlay,
                r, g, b, 1.0f);
        poseStack.m_85849_();
    }
}
