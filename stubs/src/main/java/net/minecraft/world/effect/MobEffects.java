// Stand-in for Minecraft's MobEffects: only what this mod calls, plain behaviour.
package net.minecraft.world.effect;

import net.minecraft.world.entity.ai.attributes.Attributes;

public final class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect("slowness", 0, null, Attributes.f_22279_, -0.15);
    /**
     * No attack-speed modifier here, unlike Minecraft, where mining fatigue also lowers attack
     * speed.
     */
    public static final MobEffect f_19599_ = new MobEffect("mining_fatigue", 0, null, null, 0);
    public static final MobEffect f_19604_ = new MobEffect("nausea", 0, null, null, 0);
    public static final MobEffect f_19610_ = new MobEffect("blindness", 0, null, null, 0);
    public static final MobEffect f_19614_ = new MobEffect("poison", 25, (e, amp) -> {
        if (e.m_21223_() > 1.0F) e.m_6469_(e.m_269291_().m_269425_(), 1.0F);
    }, null, 0);
    public static final MobEffect f_216964_ = new MobEffect("darkness", 0, null, null, 0);

    private MobEffects() { }
}
