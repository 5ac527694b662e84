// Stand-in host: Minecraft's OverlayTexture. Plain stand-in: only the constant the addon uses.
package net.minecraft.client.renderer.texture;

/** The hurt/white-flash overlay coordinates. */
public class OverlayTexture {
    /** NO_OVERLAY: pack(0, 10) */
    public static final int f_118083_ = 10 << 16;

    private OverlayTexture() {
    }
}
