// Stand-in host: Minecraft's SoundType. Plain stand-in.
package net.minecraft.world.level.block;

/** The sounds of a block. */
public class SoundType {
    public static final SoundType STONE = new SoundType("stone");
    /** GRASS */
    public static final SoundType f_56740_ = new SoundType("grass");

    private final String name;

    public SoundType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
