// Stand-in for Minecraft 1.20.1's RandomSource: only what the quaderio mod and the host use.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() { return new JavaRandomSource(new Random()); }
    static RandomSource m_216335_(long seed) { return new JavaRandomSource(new Random(seed)); }

    int m_188503_(int bound);
    int m_188505_();
    double m_188500_();
    float m_188501_();
    boolean m_188499_();
    double m_188583_();
}

/**
 * Backed by java.util.Random; vanilla's legacy source throws when threads race on it.
 */
final class JavaRandomSource implements RandomSource {
    private final Random r;

    JavaRandomSource(Random r) { this.r = r; }

    @Override public int m_188503_(int bound) { return r.nextInt(bound); }
    @Override public int m_188505_() { return r.nextInt(); }
    @Override public double m_188500_() { return r.nextDouble(); }
    @Override public float m_188501_() { return r.nextFloat(); }
    @Override public boolean m_188499_() { return r.nextBoolean(); }
    @Override public double m_188583_() { return r.nextGaussian(); }
}
