// Stand-in for Minecraft's EntityDataSerializer: only what this mod calls, plain behaviour.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    /** A copy safe to hand to another side (item stacks are copied, plain values returned as they are). */
    T m_7020_(T value);
}
