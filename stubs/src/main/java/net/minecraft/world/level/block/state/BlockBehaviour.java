// Stand-in host: Minecraft's BlockBehaviour. Plain stand-in: the block properties the addon sets,
// and the default use of a block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.BlockHitResult;

/** How a block behaves. */
public abstract class BlockBehaviour {
    /** How a block's model is shifted within its space. */
    public enum OffsetType { NONE, XZ, XYZ }

    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public float destroyTimeForHost() {
        return properties.destroyTime;
    }

    public boolean hasCollisionForHost() {
        return properties.hasCollision;
    }

    public boolean replaceableForHost() {
        return properties.replaceable;
    }

    /** use: right-click on the block. */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** Block settings. */
    public static class Properties {
        float destroyTime = 1.5F;
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean replaceable;
        SoundType soundType = SoundType.STONE;
        OffsetType offsetType = OffsetType.NONE;

        /** of */
        public static Properties m_284310_() {
            return new Properties();
        }

        /** instabreak */
        public Properties m_60966_() {
            destroyTime = 0.0F;
            return this;
        }

        /** strength: the hardness (negative: unbreakable) */
        public Properties m_60978_(float hardness) {
            destroyTime = hardness;
            return this;
        }

        /** noCollission */
        public Properties m_60910_() {
            hasCollision = false;
            canOcclude = false;
            return this;
        }

        /** noOcclusion */
        public Properties m_60955_() {
            canOcclude = false;
            return this;
        }

        /** replaceable */
        public Properties m_280170_() {
            replaceable = true;
            return this;
        }

        /** sound */
        public Properties m_60918_(SoundType sound) {
            soundType = sound;
            return this;
        }

        /** offsetType */
        public Properties m_222979_(OffsetType type) {
            offsetType = type;
            return this;
        }
    }
}
