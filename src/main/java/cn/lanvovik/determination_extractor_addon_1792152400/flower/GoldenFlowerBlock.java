/*
 * A bush-style block that owns a GoldenFlowerBlockEntity and takes soul items on use. The use
 * handler turns the held stack into a bit index with FlowerMod.soulBit and stores that bit in the
 * block entity's mask. It then takes one item, plays a sound and particles, and reports progress
 * out of 6. FlowerMod.summon runs once the mask is complete. A soul that is already stored is
 * refused with a message, and no item is taken.
 */
package cn.lanvovik.determination_extractor_addon_1792152400.flower;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The Golden Flower. Right-click with each of the six souls to feed it; all six summon the flower boss. */
public class GoldenFlowerBlock extends BushBlock implements EntityBlock {
    public GoldenFlowerBlock() {
        super(BlockBehaviour.Properties.m_284310_()
            .m_60966_().m_60910_().m_60955_().m_60918_(SoundType.f_56740_)
            .m_222979_(BlockBehaviour.OffsetType.XZ));
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new GoldenFlowerBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.m_21120_(hand);
        int bit = FlowerMod.soulBit(stack);
        // A negative index means the stack is not a soul, so PASS lets other use handling run.
        if (bit < 0) return InteractionResult.PASS;
        // When level.f_46443_ is set, this returns SUCCESS before anything is read or changed. The
        // mask, the item count and the summon therefore only change when the flag is clear.
        if (level.f_46443_) return InteractionResult.SUCCESS;

        BlockEntity be = level.m_7702_(pos);
        // A missing block entity, or one of another type, gives PASS instead of failing.
        if (!(be instanceof GoldenFlowerBlockEntity flower)) return InteractionResult.PASS;

        // A soul already in the mask ends the use with CONSUME and a status message, and the stack
        // is left untouched.
        if (flower.hasSoul(bit)) {
            player.m_5661_(Component.m_237115_(
                "message.determination_extractor_addon_1792152400.flower_soul_repeated"), true);
            return InteractionResult.CONSUME;
        }

        // The bit is stored before the count and the complete check below. That way the click that
        // adds the last soul both shows the full count and reaches the summon.
        flower.addSoul(bit);
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        level.m_5594_(null, pos, SoundEvents.f_144243_, SoundSource.BLOCKS, 1.0f, 1.3f);
        if (level instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123810_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5,
                pos.m_123343_() + 0.5, 12, 0.35, 0.35, 0.35, 0.02);
        }

        // Progress is the number of set bits; for example, mask 0b010101 gives 3, shown as 3 of 6.
        int count = Integer.bitCount(flower.mask());
        player.m_5661_(Component.m_237110_(
            "message.determination_extractor_addon_1792152400.flower_soul_fed",
            count, 6), true);

        // While the mask stays full, every further soul takes the repeated branch above, so
        // feeding cannot reach this call a second time.
        if (flower.complete() && level instanceof ServerLevel serverLevel) {
            FlowerMod.summon(serverLevel, pos);
        }
        return InteractionResult.CONSUME;
    }
}
