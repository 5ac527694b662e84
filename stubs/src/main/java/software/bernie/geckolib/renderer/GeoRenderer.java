// Stand-in host: GeckoLib's GeoRenderer. Plain stand-in: only the colour hook its renderers call.
package software.bernie.geckolib.renderer;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.Color;

/** A GeckoLib renderer. */
public interface GeoRenderer<T extends GeoAnimatable> {
    /** The colour the model is tinted with when drawn; white (no tint) by default. */
    default Color getRenderColor(T animatable, float partialTick, int packedLight) {
        return Color.WHITE;
    }
}
