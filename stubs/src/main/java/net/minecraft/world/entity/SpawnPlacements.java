// Stand-in for Minecraft's SpawnPlacements: only what this mod calls, plain behaviour.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public final class SpawnPlacements {
    public enum Type { ON_GROUND, IN_WATER, NO_RESTRICTIONS }

    public interface SpawnPredicate<T extends Entity> {
        boolean test(EntityType<T> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random);
    }

    private record Data(Type placement, Heightmap.Types heightmap, SpawnPredicate<?> predicate) { }

    private static final Map<EntityType<?>, Data> DATA = new HashMap<>();

    private SpawnPlacements() { }

    public static <T extends Mob> void m_21754_(EntityType<T> type, Type placement, Heightmap.Types heightmap, SpawnPredicate<T> predicate) {
        if (DATA.put(type, new Data(placement, heightmap, predicate)) != null) {
            throw new IllegalStateException("Duplicate spawn placement registration for " + type);
        }
    }

    public static int registeredCount() { return DATA.size(); }

    /** The placement test for the type's registered kind, then its own rule. */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> boolean m_217074_(EntityType<T> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        Data d = DATA.get(type);
        if (d == null) return true;
        // Minecraft's checkSpawnRules tests only the registered predicate; this stub also runs the
        // placement check first.
        if (!placementOk(d.placement, level, pos)) return false;
        return ((SpawnPredicate<T>) d.predicate).test(type, level, reason, pos, random);
    }

    /** Whether a mob of the given placement kind could stand at pos. */
    public static boolean placementOk(Type placement, ServerLevelAccessor level, BlockPos pos) {
        switch (placement) {
            case IN_WATER: {
                return level.m_6425_(pos).m_205070_(FluidTags.f_13131_) && !level.m_8055_(pos.m_7494_()).m_60804_(level, pos.m_7494_());
            }
            case ON_GROUND: {
                BlockPos below = pos.m_7495_();
                BlockState ground = level.m_8055_(below);
                // Minecraft also rejects fluids and signal sources in the two spaces but lets in
                // blocks whose shape isn't full, while here any collision shape blocks and fluids
                // pass.
                return ground.m_60804_(level, below) && open(level, pos) && open(level, pos.m_7494_());
            }
            default:
                return true;
        }
    }

    private static boolean open(ServerLevelAccessor level, BlockPos pos) {
        return level.m_8055_(pos).m_60812_(level, pos).m_83281_();
    }
}
