// Stand-in for Minecraft's ChunkGenerator: a flat ocean (stone, a sand floor, water up to sea level, air above), its structures and features.
package net.minecraft.world.level.chunk;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraftforge.common.world.ForgeBiomeModifiers;

public class ChunkGenerator {
    private final int minY;
    private final int height;
    private final int seaLevel;
    private final int floorY;
    /** How many structures and features the chunks made so far have placed. */
    public int structuresPlaced, featuresPlaced;

    /** floorY is the top block of the seabed; water fills floorY + 1 up to seaLevel - 1. */
    public ChunkGenerator(int minY, int height, int seaLevel, int floorY) {
        this.minY = minY;
        this.height = height;
        this.seaLevel = seaLevel;
        this.floorY = floorY;
    }

    public int minY() { return minY; }

    public int height() { return height; }

    public int m_6337_() { return seaLevel; }

    /** The block the flat ocean has at this height (the same in every column). */
    public BlockState stateAt(int y) {
        if (y < minY || y >= minY + height) return Blocks.f_50016_.m_49966_();
        if (y <= floorY - 3) return Blocks.f_50069_.m_49966_();
        if (y <= floorY) return Blocks.f_49992_.m_49966_();
        if (y < seaLevel) return Blocks.f_49990_.m_49966_();
        return Blocks.f_50016_.m_49966_();
    }

    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor heights, RandomState randomState) {
        BlockState[] states = new BlockState[height];
        for (int i = 0; i < height; i++) states[i] = stateAt(minY + i);
        return new NoiseColumn(minY, states);
    }

    /** The y of the topmost block this heightmap type counts, or one below the bottom if none does. */
    public int m_223235_(int x, int z, Heightmap.Types type, LevelHeightAccessor heights, RandomState randomState) {
        for (int y = minY + height - 1; y >= minY; y--) {
            if (type.counts(stateAt(y))) return y;
        }
        return minY - 1;
    }

    /** A chunk made for the first time: the structures whose sets start here, then the ocean's placed features. */
    public void makeChunk(ServerLevel level, ChunkPos chunk) {
        for (StructureSet set : StructureSet.all()) {
            if (set.generate(level, chunk).m_73603_()) structuresPlaced++;
        }
        List<ResourceLocation> features = ForgeBiomeModifiers.features();
        for (int i = 0; i < features.size(); i++) {
            if (PlacedFeature.byId(features.get(i)).placeInChunk(level, WorldgenRandom.forChunk(level.m_7328_() + i, chunk), chunk)) featuresPlaced++;
        }
    }
}
