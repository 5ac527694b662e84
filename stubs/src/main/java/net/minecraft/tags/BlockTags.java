// Stand-in host: Minecraft's BlockTags. Plain stand-in: only the tag the addon tests.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public final class BlockTags {
    /** SAND */
    public static final TagKey<Block> f_13029_ = TagKey.m_203882_(ForgeRegistries.Keys.BLOCKS, new ResourceLocation("sand"));

    private BlockTags() {
    }
}
