// Stand-in for Minecraft's MobEffect: only what this mod calls, plain behaviour.
package net.minecraft.world.effect;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    /** What one effect does on its ticks: (entity, amplifier). */
    public interface Ticker { void tick(LivingEntity entity, int amplifier); }

    private final String id;
    private final int interval;
    @Nullable private final Ticker ticker;
    @Nullable private final Attribute attribute;
    private final double perLevel;
    private final UUID modifierId;

    public MobEffect(String id, int interval, @Nullable Ticker ticker, @Nullable Attribute attribute, double perLevel) {
        this.id = id;
        this.interval = interval;
        this.ticker = ticker;
        this.attribute = attribute;
        this.perLevel = perLevel;
        this.modifierId = UUID.nameUUIDFromBytes(("effect." + id).getBytes());
    }

    /**
     * Minecraft's base effect answers false here, and each effect sets its own tick rule; this one
     * fires every interval >> amplifier ticks, e.g. 50 with amplifier 1 fires every 25th tick.
     */
    public boolean m_6584_(int duration, int amplifier) {
        if (ticker == null) return false;
        int every = interval >> amplifier;
        return every <= 0 || duration % every == 0;
    }

    public void m_6742_(LivingEntity entity, int amplifier) { if (ticker != null) ticker.tick(entity, amplifier); }

    public void m_6385_(LivingEntity entity, int amplifier) {
        AttributeInstance inst = attribute == null ? null : entity.m_21051_(attribute);
        if (inst == null) return;
        inst.m_22120_(modifierId);
        inst.m_22118_(new AttributeModifier(modifierId, id, perLevel * (amplifier + 1), AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    public void m_6386_(LivingEntity entity, int amplifier) {
        AttributeInstance inst = attribute == null ? null : entity.m_21051_(attribute);
        if (inst != null) inst.m_22120_(modifierId);
    }

    @Override
    public String toString() { return id; }
}
