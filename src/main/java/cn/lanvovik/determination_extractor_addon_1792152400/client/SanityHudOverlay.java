/*
 * Draws a horizontal sanity bar with a value label while SanitySyncPacket marks it active. Sanity,
 * max and the madness flag are read from that packet's static client fields on every frame.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.client;

import cn.lanvovik.determination_extractor_addon_1792152400.network.SanitySyncPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * 精神值 / 狂状态 HUD。
 * 正常：暗红色条 + 数字；狂化：条变为亮红色。
 */
public class SanityHudOverlay implements IGuiOverlay {

    private static final int BAR_WIDTH = 81;
    private static final int BAR_HEIGHT = 7;

    @Override
    public void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        if (!SanitySyncPacket.active) return;

        // Max is floored at 1 to avoid dividing by zero, and sanity is clamped to 0..max so the
        // fill never overflows the slot.
        int maxSanity = Math.max(1, SanitySyncPacket.max);
        int sanity = Mth.m_14045_(SanitySyncPacket.sanity, 0, maxSanity);

        // The bar starts 10 pixels right of screen centre and 49 pixels above the bottom edge, and
        // the label sits 9 pixels above it.
        int barX = screenWidth / 2 + 10;
        int barY = screenHeight - 49;

        // 边框
        graphics.m_280509_(barX - 1, barY - 1, barX + BAR_WIDTH + 1, barY + BAR_HEIGHT + 1, 0xD0000000);
        // 底槽
        graphics.m_280509_(barX, barY, barX + BAR_WIDTH, barY + BAR_HEIGHT, 0xFF2A0000);

        // Fill width scales with the ratio. For example, sanity 30 of 100 gives round(81 × 0.3) =
        // 24 pixels, while zero sanity skips both the fill and the highlight.
        int filled = (int) Math.round(BAR_WIDTH * (sanity / (double) maxSanity));
        int fillColor = SanitySyncPacket.madness ? 0xFFFF3B30 : 0xFFC40000;
        if (filled > 0) {
            graphics.m_280509_(barX, barY, barX + filled, barY + BAR_HEIGHT, fillColor);
            // 顶部高光条
            graphics.m_280509_(barX, barY, barX + filled, barY + 1, 0x55FFFFFF);
        }

        String text = sanity + "/" + maxSanity;
        graphics.m_280056_(Minecraft.m_91087_().f_91062_, text, barX, barY - 9, 0xFFFF6060, true);
    }
}
