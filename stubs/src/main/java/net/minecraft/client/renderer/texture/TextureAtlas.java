// Stand-in host: Minecraft's TextureAtlas. Plain stand-in: only the constant the addon uses.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** A stitched texture atlas. */
public class TextureAtlas {
    /** LOCATION_BLOCKS */
    public static final ResourceLocation f_118259_ = new ResourceLocation("textures/atlas/blocks.png");

    private TextureAtlas() {
    }
}
