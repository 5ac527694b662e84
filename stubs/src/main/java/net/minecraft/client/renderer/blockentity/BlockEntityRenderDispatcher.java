// Stand-in host: Minecraft's BlockEntityRenderDispatcher. Plain stand-in: a type only (an item
// renderer is built with one); no block entity is drawn through it.
package net.minecraft.client.renderer.blockentity;

/** Draws block entities. */
public class BlockEntityRenderDispatcher {
}
