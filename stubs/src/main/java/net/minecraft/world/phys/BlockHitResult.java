// Stand-in host: Minecraft's BlockHitResult. Plain stand-in.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** A ray's hit on a block, or its miss. */
public class BlockHitResult extends HitResult {
    private final BlockPos pos;
    private final Direction direction;
    private final boolean miss;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean miss) {
        super(location);
        this.pos = pos;
        this.direction = direction;
        this.miss = miss;
    }

    /** getBlockPos */
    public BlockPos m_82425_() {
        return pos;
    }

    /** getDirection */
    public Direction m_82434_() {
        return direction;
    }

    @Override
    public Type m_6662_() {
        return miss ? Type.MISS : Type.BLOCK;
    }
}
