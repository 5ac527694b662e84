// Stand-in host: Minecraft's BlockState. Plain stand-in: a block's one state.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** A block in the world. */
public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    /** getBlock */
    public Block m_60734_() {
        return block;
    }

    /** is(Block) */
    public boolean m_60713_(Block other) {
        return block == other;
    }

    /** is(TagKey) */
    public boolean m_204336_(TagKey<Block> tag) {
        return standin.Tags.has(tag, block);
    }

    /** isAir */
    public boolean m_60795_() {
        return block == Blocks.AIR;
    }

    /** canBeReplaced: air and replaceable plants. */
    public boolean m_247087_() {
        return m_60795_() || block.replaceableForHost();
    }

    /** getDestroySpeed: the hardness; negative is unbreakable. */
    public float m_60800_(Level level, BlockPos pos) {
        return block.destroyTimeForHost();
    }

    /** isSolidRender: a full block that hides what is behind it. */
    public boolean m_60804_(Level level, BlockPos pos) {
        return !m_60795_() && block.hasCollisionForHost();
    }

    /** Whether an entity is stopped by it. */
    public boolean blocksMotionForHost() {
        return !m_60795_() && block.hasCollisionForHost();
    }

    /** getFluidState: no fluids in the stand-in world. */
    public FluidState getFluidState() {
        return FluidState.EMPTY;
    }

    // Mojang names SanityManager calls; each hands on to the member above.

    public boolean isAir() {
        return m_60795_();
    }

    public float getDestroySpeed(Level level, BlockPos pos) {
        return m_60800_(level, pos);
    }

    /** A block's fluid: always empty here. */
    public static final class FluidState {
        static final FluidState EMPTY = new FluidState();

        public boolean isEmpty() {
            return true;
        }
    }

    @Override
    public String toString() {
        return "Block{" + block + "}";
    }
}
