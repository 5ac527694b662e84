// Stand-in host: Minecraft's ItemTags. Plain stand-in: only the tag the addon tests.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemTags {
    /** FISHES */
    public static final TagKey<Item> f_13156_ = TagKey.m_203882_(ForgeRegistries.Keys.ITEMS, new ResourceLocation("fishes"));

    private ItemTags() {
    }
}
