package com.ixnonex.entity;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;

/** Spawns mobs into the flat ocean (water y 11..62, seabed y 10) and ticks the level. */
final class Sea {

    private Sea() {}

    static <T extends Mob> T spawn(Supplier<EntityType<T>> type, ServerLevel level, double x, double y, double z) {
        T mob = type.get().m_262496_(level, BlockPos.m_274561_(x, y, z), MobSpawnType.SPAWN_EGG);
        mob.m_7678_(x, y, z, 0, 0);
        mob.f_20883_ = 0;
        mob.f_20885_ = 0;
        return mob;
    }

    /** Turns the mob's AI off (NoAI), so it stays where it is put. */
    static <T extends Mob> T still(T mob) {
        CompoundTag tag = mob.m_20240_(new CompoundTag());
        tag.m_128379_("NoAI", true);
        mob.m_20258_(tag);
        return mob;
    }

    /** Sets a hunt clock to a fresh half-day slot with no window open. */
    static void quiet(HuntCycle cycle, ServerLevel level) {
        CompoundTag clock = new CompoundTag();
        clock.m_128356_("HuntPhase", -level.m_46467_());
        clock.m_128356_("HuntSlot", 0);
        cycle.load(clock);
    }

    /** Ticks until the condition holds, at most the given ticks; returns whether it came to hold. */
    static boolean tickUntil(ServerLevel level, int ticks, BooleanSupplier done) {
        for (int i = 0; i < ticks && !done.getAsBoolean(); i++) level.m_8793_(() -> true);
        return done.getAsBoolean();
    }
}
