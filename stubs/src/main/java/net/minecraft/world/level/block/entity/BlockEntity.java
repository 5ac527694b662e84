// Stand-in host: Minecraft's BlockEntity. Plain stand-in: data kept with a block, saved and loaded.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Data kept with one block. */
public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    private final BlockPos pos;
    private final BlockState state;
    private Level level;
    private boolean changed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.pos = pos;
        this.state = state;
    }

    /** getType */
    public BlockEntityType<?> m_58903_() {
        return type;
    }

    /** getBlockPos */
    public BlockPos m_58899_() {
        return pos;
    }

    /** getBlockState */
    public BlockState m_58900_() {
        return state;
    }

    /** getLevel */
    public Level m_58904_() {
        return level;
    }

    /** setLevel */
    public void m_142339_(Level level) {
        this.level = level;
    }

    /** load */
    public void m_142466_(CompoundTag tag) {
    }

    /** saveAdditional */
    protected void m_183515_(CompoundTag tag) {
    }

    /** saveWithoutMetadata */
    public CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    /** setChanged: marks the data for saving. */
    public void m_6596_() {
        changed = true;
    }

    /** Whether setChanged ran since the level last saved it. */
    public boolean isChangedForHost() {
        return changed;
    }
}
