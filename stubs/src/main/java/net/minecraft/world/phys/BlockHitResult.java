// Stand-in host: Minecraft's BlockHitResult. Plain stand-in.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** A ray's hit on a block, or its miss. */
public class BlockHitResult extends HitResult {
    private final boolean miss;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean miss) {
        super(location);
        this.miss = miss;
    }

    @Override
    public Type m_6662_() {
        return miss ? Type.MISS : Type.BLOCK;
    }
}
