// Stand-in host: Minecraft's DifficultyInstance. Plain stand-in.
package net.minecraft.world;

/** The local difficulty at a place (normal difficulty here). */
public class DifficultyInstance {
    private final float effectiveDifficulty;

    public DifficultyInstance(float effectiveDifficulty) {
        this.effectiveDifficulty = effectiveDifficulty;
    }

    /** getEffectiveDifficulty */
    public float m_19048_() {
        return effectiveDifficulty;
    }
}
