// Stand-in host: Minecraft's BaseFireBlock. Plain stand-in.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Fire. */
public abstract class BaseFireBlock extends Block {
    protected BaseFireBlock(Properties properties) {
        super(properties);
    }

    /** getState: the fire state for a place. */
    public static BlockState m_49245_(Level level, BlockPos pos) {
        return Blocks.FIRE.m_49966_();
    }

    /** canBePlacedAt: fire goes in air above a solid block. */
    public static boolean m_49255_(Level level, BlockPos pos, Direction direction) {
        return level.m_8055_(pos).m_60795_() && level.m_8055_(pos.m_7495_()).blocksMotionForHost();
    }
}
