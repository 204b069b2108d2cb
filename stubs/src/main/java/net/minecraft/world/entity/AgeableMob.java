// Stand-in for Minecraft's AgeableMob: only what this mod calls, plain behaviour.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    @Nullable
    public abstract AgeableMob m_142606_(ServerLevel level, AgeableMob parent);

    public int m_146764_() { return age; }
    /**
     * Only stores the age, unlike Minecraft, which also syncs the baby flag and handles reaching
     * adulthood.
     */
    public void m_146762_(int age) { this.age = age; }
    @Override public boolean m_6162_() { return age < 0; }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_6084_() && age != 0) age += age < 0 ? 1 : -1;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Age", age);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        age = tag.m_128451_("Age");
    }
}
