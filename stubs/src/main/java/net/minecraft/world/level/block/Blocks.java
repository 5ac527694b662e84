// Stand-in host: Minecraft's Blocks. Plain stand-in: the blocks the addon names, and the few the
// stand-in world is built from.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.m_284310_().m_60910_().m_280170_()));
    public static final Block STONE = register("stone", new Block(Properties.m_284310_()));
    public static final Block SAND = register("sand", new Block(Properties.m_284310_().m_60978_(0.5F)));
    /**
     * Vanilla grass also sets the grass sound and an XYZ offset; this stub leaves the stone sound
     * and no offset.
     */
    public static final Block GRASS = register("grass", new Block(Properties.m_284310_().m_60966_().m_60910_().m_280170_()));
    public static final Block FIRE = register("fire", new FireBlock(Properties.m_284310_().m_60966_().m_60910_().m_280170_()));
    /** OBSIDIAN */
    public static final Block f_50080_ = register("obsidian", new Block(Properties.m_284310_().m_60978_(50.0F)));
    /** BEDROCK */
    public static final Block f_50752_ = register("bedrock", new Block(Properties.m_284310_().m_60978_(-1.0F)));
    /** BONE_BLOCK */
    public static final Block f_50453_ = register("bone_block", new Block(Properties.m_284310_().m_60978_(2.0F)));

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(name), block);
        return block;
    }
}
