// Stand-in host: Minecraft's FireBlock. Plain stand-in: fire placed in the world, nothing burns.
package net.minecraft.world.level.block;

/** Fire. */
public class FireBlock extends BaseFireBlock {
    public FireBlock(Properties properties) {
        super(properties);
    }
}
