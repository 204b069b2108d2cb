// Stand-in for Minecraft's BossEvent: only what this mod calls, plain behaviour.
package net.minecraft.world;

import java.util.UUID;
import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    public enum BossBarColor { BLUE, GREEN }
    public enum BossBarOverlay { PROGRESS, NOTCHED_10 }

    protected Component f_18840_;
    protected float f_146638_ = 1.0F;
    protected BossBarColor f_18842_;
    protected BossBarOverlay f_18843_;

    /**
     * Unlike Minecraft, this takes no UUID, and the event has no id.
     */
    protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.f_18840_ = name;
        this.f_18842_ = color;
        this.f_18843_ = overlay;
    }

    public Component m_18861_() { return f_18840_; }
    public void m_6456_(Component name) { this.f_18840_ = name; }
    public float m_142717_() { return f_146638_; }
    public void m_142711_(float progress) { this.f_146638_ = progress; }
}
