// Stand-in host: Minecraft's BlockEntityWithoutLevelRenderer. Plain stand-in: the base draws
// nothing (vanilla's own chests, shields and tridents are not rebuilt); an item's custom renderer
// extends it.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Draws items whose model is "builtin/entity". */
public class BlockEntityWithoutLevelRenderer {
    public BlockEntityWithoutLevelRenderer(BlockEntityRenderDispatcher dispatcher, EntityModelSet models) {
    }

    /** onResourceManagerReload: vanilla re-bakes its own models here; the stand-in has none. */
    public void m_6213_(ResourceManager resourceManager) {
    }

    /** renderByItem: vanilla draws its own block-entity items here; the stand-in has none. */
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
                          MultiBufferSource buffer, int packedLight, int packedOverlay) {
    }
}
