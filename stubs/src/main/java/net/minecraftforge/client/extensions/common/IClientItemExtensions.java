// Stand-in host: Forge's IClientItemExtensions. Plain stand-in: only what the addon uses.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

/** An item's client-side extras, handed over by Item.initializeClient. */
public interface IClientItemExtensions {
    /**
     * The renderer of the item's "builtin/entity" model. None by default here (Forge's default is
     * vanilla's own renderer, which draws nothing for a mod's item).
     */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }
}
