// Stand-in host: Minecraft's ItemRenderer. Plain stand-in: no item model is drawn; every stack
// rendered is kept (with its display context, light and pose), and an item with a custom renderer
// (Forge's IClientItemExtensions) is drawn by that renderer, as a "builtin/entity" model is.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.joml.Matrix4f;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Draws item stacks. */
public class ItemRenderer {
    /** A stack rendered: a copy of it, the display context, light, overlay, pose, and whether a custom renderer drew it. */
    public record Rendered(ItemStack stack, ItemDisplayContext context, int packedLight, int packedOverlay,
                           Matrix4f pose, int seed, boolean customRenderer) {
    }

    private final List<Rendered> rendered = new ArrayList<>();
    private final Map<Item, BlockEntityWithoutLevelRenderer> customRenderers = new HashMap<>();

    /** renderStatic */
    public void m_269128_(ItemStack stack, ItemDisplayContext displayContext, int packedLight, int packedOverlay,
                          PoseStack poseStack, MultiBufferSource buffer, Level level, int seed) {
        if (stack.m_41619_()) return;
        BlockEntityWithoutLevelRenderer custom = customRenderer(stack.m_41720_());
        rendered.add(new Rendered(stack.m_41777_(), displayContext, packedLight, packedOverlay, poseStack.poseForHost(),
                seed, custom != null));
        if (custom != null) {
            poseStack.m_85836_();
            poseStack.m_85837_(-0.5, -0.5, -0.5);
            custom.m_108829_(stack, displayContext, poseStack, buffer, packedLight, packedOverlay);
            poseStack.m_85849_();
        }
    }

    /** getFoilBufferDirect: the buffer of the render type (the glint of a foil stack is not drawn). */
    public static VertexConsumer m_115222_(MultiBufferSource buffer, RenderType renderType, boolean isItem, boolean foil) {
        return buffer.m_6299_(renderType);
    }

    /** Every stack rendered so far, in order (a live view). */
    public List<Rendered> renderedForHost() {
        return rendered;
    }

    /** The item's custom renderer, asked once from its client extensions (Forge's initializeClient). */
    private BlockEntityWithoutLevelRenderer customRenderer(Item item) {
        if (!customRenderers.containsKey(item)) {
            BlockEntityWithoutLevelRenderer[] found = new BlockEntityWithoutLevelRenderer[1];
            item.initializeClient(extensions -> found[0] = extensions.getCustomRenderer());
            customRenderers.put(item, found[0]);
        }
        return customRenderers.get(item);
    }
}
