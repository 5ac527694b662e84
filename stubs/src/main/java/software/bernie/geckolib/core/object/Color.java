// Stand-in host: GeckoLib's Color. Plain stand-in: an ARGB colour.
package software.bernie.geckolib.core.object;

/** A colour, packed as 0xAARRGGBB. */
public class Color {
    public static final Color WHITE = new Color(0xFFFFFFFF);

    private final int color;

    public Color(int color) {
        this.color = color;
    }

    /** The packed ARGB value. */
    public int getColor() {
        return color;
    }

    public float getAlphaFloat() {
        return ((color >>> 24) & 0xFF) / 255F;
    }

    public float getRedFloat() {
        return ((color >> 16) & 0xFF) / 255F;
    }

    public float getGreenFloat() {
        return ((color >> 8) & 0xFF) / 255F;
    }

    public float getBlueFloat() {
        return (color & 0xFF) / 255F;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color c && c.color == color;
    }

    @Override
    public int hashCode() {
        return color;
    }

    @Override
    public String toString() {
        return String.format("Color(0x%08X)", color);
    }
}
