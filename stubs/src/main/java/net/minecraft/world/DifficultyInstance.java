// Stand-in host: Minecraft's DifficultyInstance. Plain stand-in.
package net.minecraft.world;

/** The local difficulty at a place (normal difficulty here). */
public class DifficultyInstance {
    public DifficultyInstance(float effectiveDifficulty) {
    }
}
