// Stand-in for Minecraft's EntityDataSerializers: only what this mod calls, plain behaviour.
package net.minecraft.network.syncher;

import net.minecraft.world.item.ItemStack;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> f_135027_ = v -> v;
    public static final EntityDataSerializer<Integer> f_135028_ = v -> v;
    public static final EntityDataSerializer<ItemStack> f_135033_ = ItemStack::m_41777_;
    public static final EntityDataSerializer<Boolean> f_135035_ = v -> v;

    private EntityDataSerializers() { }
}
