package cn.lanvovik.determination_extractor_addon_1792152400.flower;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Remembers which of the six souls the flower has already drawn in. */
public class GoldenFlowerBlockEntity extends BlockEntity {
    /**
     * Bits 0 to 5 are the six souls that complete() checks. Java masks shift counts to 0..31, so
     * index 32 would alias bit 0.
     */
    private int mask;

    public GoldenFlowerBlockEntity(BlockPos pos, BlockState state) {
        super(FlowerMod.GOLDEN_FLOWER_BE, pos, state);
    }

    /** Bitmask of the souls already fed to the flower, one bit per soul index. */
    public int mask() { return mask; }

    /** Whether the soul at the given index has already been fed in. */
    public boolean hasSoul(int index) { return (mask & 1 << index) != 0; }

    /** Marks the soul at the given index as fed and flags the block entity as changed. */
    public void addSoul(int index) {
        mask |= 1 << index;
        // This marks the entity changed so the new mask is written when the chunk saves.
        m_6596_();
    }

    /** Whether all six souls have been gathered, completing the flower. */
    public boolean complete() { return (mask & FlowerMod.SOUL_MASK_ALL) == FlowerMod.SOUL_MASK_ALL; }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // When the tag is absent, getInt yields 0, so the flower starts with no souls.
        mask = tag.m_128451_("SoulMask");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("SoulMask", mask);
    }
}
