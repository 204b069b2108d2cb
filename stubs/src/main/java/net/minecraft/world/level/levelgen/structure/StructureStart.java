// Stand-in for Minecraft's StructureStart: one generated structure, its pieces, and their placement into a level.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;

/**
 * Unlike the game's start, this one keeps no chunk position or reference count and cannot be saved
 * to a tag.
 */
public final class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(null, List.of());

    @Nullable
    private final Structure structure;
    private final List<StructurePiece> pieces;
    @Nullable
    private final BoundingBox box;

    public StructureStart(@Nullable Structure structure, List<StructurePiece> pieces) {
        this.structure = structure;
        this.pieces = List.copyOf(pieces);
        BoundingBox all = null;
        for (StructurePiece piece : this.pieces) {
            all = all == null ? piece.getBoundingBox() : all.encapsulate(piece.getBoundingBox());
        }
        this.box = all;
    }

    public boolean m_73603_() {
        return !pieces.isEmpty();
    }

    /** The box around all pieces; an invalid start has none. */
    public BoundingBox m_73601_() {
        if (box == null) throw new IllegalStateException("Invalid structure start has no bounding box");
        return box;
    }

    @Nullable
    public Structure getStructure() { return structure; }

    public List<StructurePiece> getPieces() { return pieces; }

    /** Runs every piece that reaches into the chunk box; pieces place only what lies inside it. */
    public void placeInChunk(WorldGenLevel level, StructureManager structures, ChunkGenerator generator,
                             RandomSource random, BoundingBox chunkBox, ChunkPos pos) {
        if (pieces.isEmpty()) return;
        BlockPos origin = pieces.get(0).getBoundingBox().m_162394_();
        // The game calls the structure's afterPlace once the pieces have run; this stub does not.
        for (StructurePiece piece : pieces) {
            if (piece.getBoundingBox().intersects(chunkBox)) {
                piece.m_213694_(level, structures, generator, random, chunkBox, pos, origin);
            }
        }
    }

    /** Places the whole structure, chunk by chunk over every chunk its box covers. */
    public void place(WorldGenLevel level, StructureManager structures, ChunkGenerator generator, long seed) {
        if (box == null) return;
        for (int cx = box.m_162395_() >> 4; cx <= box.m_162399_() >> 4; cx++) {
            for (int cz = box.m_162398_() >> 4; cz <= box.m_162401_() >> 4; cz++) {
                BoundingBox chunkBox = new BoundingBox(cx << 4, generator.minY(), cz << 4,
                        (cx << 4) + 15, generator.minY() + generator.height() - 1, (cz << 4) + 15);
                RandomSource random = RandomSource.m_216335_(seed ^ (cx * 341873128712L + cz * 132897987541L));
                placeInChunk(level, structures, generator, random, chunkBox, new ChunkPos(cx, cz));
            }
        }
    }
}
