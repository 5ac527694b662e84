// Stand-in host: Minecraft's BushBlock. Plain stand-in.
package net.minecraft.world.level.block;

/** A plant block. */
public class BushBlock extends Block {
    public BushBlock(Properties properties) {
        super(properties);
    }
}
