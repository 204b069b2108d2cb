// Stand-in for Minecraft's Mth: the math helpers this mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    /**
     * Exact Math.sin here, unlike Minecraft's Mth.sin, which reads a table of 65536 precomputed
     * values, so results can differ slightly.
     */
    public static float m_14031_(float rad) {
        return (float) Math.sin(rad);
    }

    public static float m_14089_(float rad) {
        return (float) Math.cos(rad);
    }

    public static int m_14045_(int v, int min, int max) {
        return Math.min(Math.max(v, min), max);
    }

    public static float m_14036_(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    public static double m_14008_(double v, double min, double max) {
        return v < min ? min : Math.min(v, max);
    }

    public static float m_14179_(float t, float a, float b) {
        return a + t * (b - a);
    }

    public static double m_14139_(double t, double a, double b) {
        return a + t * (b - a);
    }

    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }

    /** Wraps an angle in degrees into [-180, 180). */
    public static float m_14177_(float deg) {
        float d = deg % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }

    public static int m_14107_(double v) {
        return (int) Math.floor(v);
    }

    public static int m_14143_(float v) {
        return (int) Math.floor(v);
    }

    public static int m_14167_(float v) {
        return (int) Math.ceil(v);
    }
}
