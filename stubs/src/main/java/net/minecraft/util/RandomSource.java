// Stand-in for Minecraft's RandomSource: a real seeded random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216335_(long seed) {
        return new Seeded(seed);
    }

    static RandomSource m_216327_() {
        return new Seeded(new Random().nextLong());
    }

    int m_188503_(int bound);

    long m_188505_();

    boolean m_188499_();

    float m_188501_();

    double m_188500_();

    /** A normally distributed double with mean 0 and deviation 1. */
    default double m_188583_() {
        double u = 1.0 - m_188500_(), v = m_188500_();
        return Math.sqrt(-2.0 * Math.log(u)) * Math.cos(2.0 * Math.PI * v);
    }

    /** A random int from min to max, both included. */
    default int m_216339_(int min, int max) {
        return min + m_188503_(max - min + 1);
    }

    /**
     * Every RandomSource here, seeded or not, is this wrapper around java.util.Random; Minecraft
     * has several generator classes behind the same interface.
     */
    final class Seeded implements RandomSource {
        private final Random random;

        Seeded(long seed) {
            random = new Random(seed);
        }

        @Override
        public int m_188503_(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public long m_188505_() {
            return random.nextLong();
        }

        @Override
        public boolean m_188499_() {
            return random.nextBoolean();
        }

        @Override
        public float m_188501_() {
            return random.nextFloat();
        }

        @Override
        public double m_188500_() {
            return random.nextDouble();
        }

        @Override
        public double m_188583_() {
            return random.nextGaussian();
        }
    }
}
