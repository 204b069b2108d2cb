// Stand-in for Forge's MobSpawnEvent: posted around a mob's spawn; FinalizeSpawn can cancel the spawn.
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.event.entity.EntityEvent;

public class MobSpawnEvent extends EntityEvent {
    private final ServerLevelAccessor level;
    private final double x;
    private final double y;
    private final double z;

    protected MobSpawnEvent(Mob mob, ServerLevelAccessor level, double x, double y, double z) {
        super(mob);
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Mob getEntity() {
        return (Mob) super.getEntity();
    }

    public ServerLevelAccessor getLevel() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /** Posted before the mob's finalizeSpawn; a cancelled spawn never enters the level. */
    public static class FinalizeSpawn extends MobSpawnEvent {
        private final DifficultyInstance difficulty;
        private final MobSpawnType spawnType;
        @Nullable
        private final SpawnGroupData spawnData;
        @Nullable
        private final CompoundTag spawnTag;
        private boolean spawnCancelled;

        public FinalizeSpawn(Mob mob, ServerLevelAccessor level, double x, double y, double z, DifficultyInstance difficulty,
                             MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag spawnTag) {
            super(mob, level, x, y, z);
            this.difficulty = difficulty;
            this.spawnType = spawnType;
            this.spawnData = spawnData;
            this.spawnTag = spawnTag;
        }

        public DifficultyInstance getDifficulty() {
            return difficulty;
        }

        public MobSpawnType getSpawnType() {
            return spawnType;
        }

        @Nullable
        public SpawnGroupData getSpawnData() {
            return spawnData;
        }

        @Nullable
        public CompoundTag getSpawnTag() {
            return spawnTag;
        }

        /**
         * This only marks the mob to be kept out of the level. In Forge the FinalizeSpawn event is
         * also cancelable in its own right, and cancelling it skips finalizeSpawn, but this stub
         * class is not cancelable.
         */
        public void setSpawnCancelled(boolean cancel) {
            this.spawnCancelled = cancel;
        }

        public boolean isSpawnCancelled() {
            return spawnCancelled;
        }
    }
}
