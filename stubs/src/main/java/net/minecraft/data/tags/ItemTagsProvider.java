// Stand-in host: Minecraft's ItemTagsProvider, with Forge's constructor. Plain stand-in: item tags.
package net.minecraft.data.tags;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

import javax.annotation.Nullable;
import java.util.concurrent.CompletableFuture;

/** Generates item tag files (data/<namespace>/tags/items/<path>.json). */
public abstract class ItemTagsProvider extends TagsProvider<Item> {
    /** The block tags (for copying block tags to item tags; not read here). */
    public ItemTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider,
                            CompletableFuture<TagLookup<Block>> blockTags, String modId,
                            @Nullable ExistingFileHelper existingFileHelper) {
        super(output, ForgeRegistries.Keys.ITEMS, lookupProvider, CompletableFuture.completedFuture(TagLookup.m_274566_()),
                modId, existingFileHelper);
    }
}
