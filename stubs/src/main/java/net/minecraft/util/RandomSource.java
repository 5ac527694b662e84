// Stand-in host: Minecraft's RandomSource. Plain stand-in: a seeded java.util.Random.
package net.minecraft.util;

import java.util.Random;

/** Random numbers from a seed. */
public class RandomSource {
    private final Random random;

    public RandomSource(long seed) {
        this.random = new Random(seed);
    }

    /** nextDouble */
    public double m_188500_() {
        return random.nextDouble();
    }

    /** nextFloat */
    public float m_188501_() {
        return random.nextFloat();
    }

    /** nextInt(bound) */
    public int m_188503_(int bound) {
        return random.nextInt(bound);
    }

    /** nextLong */
    public long m_188505_() {
        return random.nextLong();
    }

    /** nextGaussian */
    public double m_188583_() {
        return random.nextGaussian();
    }
}
