// Stand-in host: GeckoLib's GeoAnimatable. Plain stand-in: a marker type (nothing is animated).
package software.bernie.geckolib.core.animatable;

/** Something GeckoLib animates and renders. */
public interface GeoAnimatable {
}
