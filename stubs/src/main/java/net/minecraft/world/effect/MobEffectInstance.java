// Stand-in for Minecraft's MobEffectInstance: only what this mod calls, plain behaviour.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private final boolean ambient, visible, showIcon;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true, true); }
    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(MobEffectInstance other) { this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon); }

    public MobEffect m_19544_() { return effect; }
    public int m_19557_() { return duration; }
    public int m_19564_() { return amplifier; }

    /** Takes the stronger or longer of the two; true when anything changed. */
    public boolean m_19558_(MobEffectInstance other) {
        boolean changed = false;
        if (other.amplifier > amplifier) { amplifier = other.amplifier; duration = other.duration; changed = true; }
        else if (other.amplifier == amplifier && other.duration > duration) { duration = other.duration; changed = true; }
        return changed;
    }

    /** One tick: applies the effect when due, counts down; false once it has run out. */
    public boolean m_19552_(LivingEntity entity) {
        if (duration > 0) {
            if (effect.m_6584_(duration, amplifier)) effect.m_6742_(entity, amplifier);
            duration--;
        }
        return duration > 0;
    }

    @Override
    public String toString() { return effect + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
