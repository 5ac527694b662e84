// Stand-in host: Minecraft's GuiGraphics. Plain stand-in: nothing is drawn; every draw call is
// kept in order, so a run can read what a HUD drew.
package net.minecraft.client.gui;

import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.List;

/** What the HUD draws with. */
public class GuiGraphics {
    /** A kept draw call. */
    public sealed interface Call permits Fill, Blit, Text, SetColor {
    }

    /** fill: a rectangle from (x1, y1) to (x2, y2) in one ARGB colour. */
    public record Fill(int x1, int y1, int x2, int y2, int color) implements Call {
    }

    /** blit: a width × height region of a texture, from (u, v), drawn at (x, y). */
    public record Blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                       int textureWidth, int textureHeight) implements Call {
    }

    /** drawString: a text at (x, y) in one ARGB colour. */
    public record Text(String text, int x, int y, int color, boolean shadow) implements Call {
    }

    /** setColor: the shader colour later calls are tinted with. */
    public record SetColor(float red, float green, float blue, float alpha) implements Call {
    }

    private final List<Call> calls = new ArrayList<>();

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        calls.add(new Fill(x1, y1, x2, y2, color));
    }

    /** blit */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
        calls.add(new Blit(texture, x, y, u, v, width, height, textureWidth, textureHeight));
    }

    /** setColor */
    public void m_280246_(float red, float green, float blue, float alpha) {
        calls.add(new SetColor(red, green, blue, alpha));
    }

    /** drawString: returns the x just past the text. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        calls.add(new Text(text, x, y, color, shadow));
        return x + font.widthForHost(text) + (shadow ? 1 : 0);
    }

    /** Every draw call so far, in order. */
    public List<Call> callsForHost() {
        return List.copyOf(calls);
    }

    /** The texts drawn so far, in order. */
    public List<String> textsForHost() {
        return calls.stream().filter(c -> c instanceof Text).map(c -> ((Text) c).text()).toList();
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("GuiGraphics[");
        for (Call c : calls) out.append("\n  ").append(c);
        return out.append(calls.isEmpty() ? "]" : "\n]").toString();
    }
}
