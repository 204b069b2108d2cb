/*
 * Marks entities that own a HuntCycle, and lets a caller start the cycle of every Feeder passing
 * m_6084_ within radius of a point. ringDinnerBell returns how many cycles it started.
 */
package com.ixnonex.entity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public interface Feeder {
    HuntCycle huntCycle();

    static int ringDinnerBell(Level level, Vec3 centre, double radius) {
        AABB range = new AABB(centre, centre).m_82400_(radius);
        int called = 0;
        for (LivingEntity nearby : level.m_6443_(LivingEntity.class, range, LivingEntity::m_6084_)) {
            if (nearby instanceof Feeder feeder) {
                feeder.huntCycle().begin();
                called++;
            }
        }
        return called;
    }
}
