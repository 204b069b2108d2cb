// Stand-in for Minecraft's Turtle: only what this mod calls, plain behaviour.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Turtle extends AgeableMob {
    public Turtle(EntityType<? extends Turtle> type, Level level) {
        super(type, level);
    }

    @Override public boolean m_6040_() { return true; }
    @Override public AgeableMob m_142606_(ServerLevel level, AgeableMob parent) { return null; }
}
