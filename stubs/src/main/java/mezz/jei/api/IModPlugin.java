// Stand-in host: JEI's IModPlugin. Plain stand-in: only what the addon uses.
package mezz.jei.api;

import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.resources.ResourceLocation;

/** A JEI plugin. */
public interface IModPlugin {
    /** The plugin's unique id. */
    ResourceLocation getPluginUid();

    /** Adds recipes and info pages. */
    default void registerRecipes(IRecipeRegistration registration) {
    }
}
