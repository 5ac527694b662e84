/*
 * Draws a vertical TP gauge near the left screen edge from TpSyncPacket's static client fields. It
 * fills a texture slice from the bottom up and lays a red copy over it that grows more opaque as
 * TP falls. A label beside it shifts from deep red toward pale pink as TP rises.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.client;

import cn.lanvovik.determination_extractor_addon_1792152400.network.TpSyncPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * TP 竖直量槽。
 * <p>
 * 纹理 25×196，用 UV 裁剪画出当前百分比，底部对齐，从下往上填充；
 * TP 越低，叠加的红色越浓。
 */
public class TpHudOverlay implements IGuiOverlay {

    private static final ResourceLocation BAR =
            new ResourceLocation("determination_extractor_addon_1792152400", "textures/gui/tp_bar.png");
    private static final ResourceLocation BAR_FULL =
            new ResourceLocation("determination_extractor_addon_1792152400", "textures/gui/tp_bar_full.png");

    /**
     * Texture and on-screen sizes are equal, so each texture row maps to one screen row without
     * stretching.
     */
    private static final int TEXTURE_WIDTH = 25;
    private static final int TEXTURE_HEIGHT = 196;
    private static final int BAR_WIDTH = 25;
    private static final int BAR_HEIGHT = 196;

    @Override
    public void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        if (!TpSyncPacket.active) return;

        // Max is floored at 1 and TP is clamped to 0..max, which keeps fill within 0..1.
        int maxTp = Math.max(1, TpSyncPacket.max);
        float tp = Mth.m_14036_(TpSyncPacket.tp, 0f, maxTp);
        float fill = tp / maxTp;

        int barX = 8;
        // Centres the 196-pixel bar vertically, 8 pixels from the left edge.
        int barY = screenHeight / 2 - BAR_HEIGHT / 2;

        // 外描边
        graphics.m_280509_(barX - 2, barY - 2, barX + BAR_WIDTH + 2, barY + BAR_HEIGHT + 2, 0x70000000);

        // 从下往上"切片"绘制：裁剪纹理的底部 drawHeight 行画到 widget 底部，
        // 形成从下往上的填充效果。
        int drawHeight = Math.max(0, Math.round(BAR_HEIGHT * fill));
        if (drawHeight > 0) {
            // The source row and the destination row are both offset by the unfilled height, so
            // the visible part is always the texture's bottom. For example, at 25% fill drawHeight
            // is 49, srcV is 147, and the slice starts 147 pixels below barY.
            int srcV = TEXTURE_HEIGHT - drawHeight;
            int dstY = barY + BAR_HEIGHT - drawHeight;
            graphics.m_280163_(
                    BAR,
                    barX,
                    dstY,
                    0F,
                    srcV,
                    TEXTURE_WIDTH,
                    drawHeight,
                    TEXTURE_WIDTH,
                    TEXTURE_HEIGHT
            );

            // TP 越低，叠加的红色越不透明
            float redAmount = Mth.m_14036_(1.0F - fill, 0.0F, 1.0F);
            if (redAmount > 0.0F) {
                // The colour multiplies the second blit with alpha 1 − fill, so at 25% fill the
                // red copy is 75% opaque. It must be reset to white afterwards, or later HUD
                // drawing would inherit the tint.
                graphics.m_280246_(1.0F, 0.15F, 0.15F, redAmount);
                graphics.m_280163_(
                        BAR,
                        barX,
                        dstY,
                        0F,
                        srcV,
                        TEXTURE_WIDTH,
                        drawHeight,
                        TEXTURE_WIDTH,
                        TEXTURE_HEIGHT
                );
                graphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
            }
        }

        // Shade runs from 32 when empty to 160 when full and goes into the green and blue bytes.
        // For example, 50% fill gives 96, so the colour is 0xFFFF6060.
        int shade = (int) (32.0F + 128.0F * fill);
        int labelColor = 0xFFFF0000 | (shade << 8) | shade;
        // TP is rounded for display only; the bar uses the unrounded float.
        String label = "TP " + Math.round(tp) + "/" + maxTp;
        graphics.m_280056_(Minecraft.m_91087_().f_91062_, label,
                barX + BAR_WIDTH + 4, barY + BAR_HEIGHT / 2 - 4, labelColor, true);
    }
}
