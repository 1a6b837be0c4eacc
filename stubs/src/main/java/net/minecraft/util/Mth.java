// Stand-in for Minecraft 1.20.1's Mth: only what the quaderio mod and the host use.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static int m_14107_(double v) { return (int) Math.floor(v); }
    public static int m_14045_(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float m_14179_(float delta, float a, float b) { return a + delta * (b - a); }
    public static float m_14031_(float v) { return (float) Math.sin(v); }
    public static float m_14089_(float v) { return (float) Math.cos(v); }

    /** Wraps an angle in degrees into [-180, 180). */
    public static float m_14177_(float deg) {
        float f = deg % 360f;
        if (f >= 180f) f -= 360f;
        if (f < -180f) f += 360f;
        return f;
    }
}
