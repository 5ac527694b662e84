// Stand-in host: Minecraft's Registries keys. Plain stand-in: only what the addon uses.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** Keys of the game's registries. */
public final class Registries {
    /** ITEM */
    public static final ResourceKey<Registry<Item>> f_256913_ = ResourceKey.m_135788_(new ResourceLocation("item"));

    private Registries() {
    }
}
