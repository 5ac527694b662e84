// Stand-in host: Minecraft's BlockItem. Plain stand-in.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

/** The item of a block. */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    /** getBlock */
    public Block m_40614_() {
        return block;
    }
}
