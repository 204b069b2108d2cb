// Stand-in for Minecraft's DifficultyInstance: only what this mod calls, plain behaviour.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;
    private final float effective;

    /** Local difficulty from the level's difficulty, the day count and how long the chunk was inhabited. */
    public DifficultyInstance(Difficulty base, long dayTime, long inhabitedTime, float moonBrightness) {
        this.base = base;
        this.effective = base == Difficulty.PEACEFUL ? 0.0F : compute(base, dayTime, inhabitedTime, moonBrightness);
    }

    private static float compute(Difficulty base, long dayTime, long inhabited, float moon) {
        boolean hard = base == Difficulty.HARD;
        float scale = 0.75F + Math.max(0, Math.min(1, (dayTime - 72000.0F) / 1440000.0F)) * 0.25F;
        float chunk = Math.max(0, Math.min(1, inhabited / 3600000.0F)) * (hard ? 1.0F : 0.75F);
        chunk += Math.max(0, Math.min(moon * 0.25F, scale));
        if (base == Difficulty.EASY) chunk *= 0.5F;
        return base.m_19028_() * (scale + chunk);
    }

    public float m_19056_() { return effective; }
}
