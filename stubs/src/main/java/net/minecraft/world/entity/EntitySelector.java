// Stand-in for Minecraft's EntitySelector: only what this mod calls, plain behaviour.
package net.minecraft.world.entity;

import java.util.function.Predicate;

public final class EntitySelector {
    public static final Predicate<Entity> f_20408_ = e -> !e.m_5833_();

    private EntitySelector() { }
}
