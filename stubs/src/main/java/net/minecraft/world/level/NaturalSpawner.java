// Stand-in for Minecraft's NaturalSpawner: mobs of the ocean's spawn lists appear around players by their placement and spawn rules, within their category caps.
package net.minecraft.world.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.WeightedRandom;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.world.ForgeBiomeModifiers;

public final class NaturalSpawner {
    /** Nearer than this to a player nothing spawns, in blocks. */
    private static final double MIN_DISTANCE = 24.0;
    /** How far from a player a pack may start, in blocks. */
    private static final int RANGE = 128;

    private NaturalSpawner() {
    }

    /**
     * One spawn pass: each category still under its cap (its maximum for each player) tries one pack
     * near each player; categories whose mobs stay try only every 400 ticks.
     */
    public static void tick(ServerLevel level) {
        List<? extends Player> players = level.m_6907_();
        if (players.isEmpty()) return;
        for (MobCategory category : MobCategory.values()) {
            if (category.m_21608_() <= 0 || category.persistent() && level.m_46467_() % 400 != 0) continue;
            List<ForgeBiomeModifiers.Spawner> spawners = ForgeBiomeModifiers.spawners().stream()
                    .filter(s -> s.type().m_20674_() == category).toList();
            if (spawners.isEmpty()) continue;
            for (Player player : players) {
                if (count(level, category) >= (long) category.m_21608_() * players.size()) break;
                spawnPack(level, category, spawners, player);
            }
        }
    }

    /** The category's mobs that count against its cap: those that may still despawn. */
    private static long count(ServerLevel level, MobCategory category) {
        return level.allEntities().stream().filter(e -> e instanceof Mob mob && !mob.m_213877_()
                && mob.m_6095_().m_20674_() == category && !mob.m_21532_() && !mob.m_8023_()).count();
    }

    /**
     * A pack of one type, drawn by weight, from a random spot within RANGE of the player and below the
     * surface: each member a random step on, where the type's placement and spawn rules allow it, no
     * nearer the player than MIN_DISTANCE and no farther than the category's despawn distance.
     */
    private static void spawnPack(ServerLevel level, MobCategory category, List<ForgeBiomeModifiers.Spawner> spawners, Player player) {
        RandomSource random = level.f_46441_;
        ForgeBiomeModifiers.Spawner spawner = WeightedRandom.pick(random, spawners, ForgeBiomeModifiers.Spawner::weight);
        if (spawner == null) return;
        BlockPos at = player.m_20183_();
        int x = at.m_123341_() + random.m_188503_(2 * RANGE + 1) - RANGE;
        int z = at.m_123343_() + random.m_188503_(2 * RANGE + 1) - RANGE;
        int bottom = level.m_141937_();
        int y = bottom + random.m_188503_(Math.max(1, level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z) - bottom));
        double far = category.m_21611_();
        for (int i = random.m_216339_(spawner.minCount(), spawner.maxCount()); i > 0; i--) {
            x += random.m_188503_(6) - random.m_188503_(6);
            z += random.m_188503_(6) - random.m_188503_(6);
            BlockPos pos = new BlockPos(x, y, z);
            double distance = player.m_20275_(x + 0.5, y, z + 0.5);
            if (distance < MIN_DISTANCE * MIN_DISTANCE || distance > far * far
                    || !SpawnPlacements.m_217074_(spawner.type(), level, MobSpawnType.NATURAL, pos, random)) continue;
            Entity probe = spawner.type().m_20615_(level);
            if (!(probe instanceof Mob mob)) continue;
            mob.m_7678_(x + 0.5, y, z + 0.5, 0.0F, 0.0F);
            if (mob.m_6914_(level)) spawner.type().m_262496_(level, pos, MobSpawnType.NATURAL);
        }
    }
}
