// Stand-in for Minecraft's StructureManager: the structure starts placed in a level and lookups by position.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private record Placed(ResourceKey<Structure> key, StructureStart start) {
    }

    private final List<Placed> starts = new ArrayList<>();

    /** Records a structure start placed into this level under its registry key. */
    public void addStart(ResourceKey<Structure> key, StructureStart start) {
        if (start.m_73603_()) starts.add(new Placed(key, start));
    }

    /** The first start of the given structure with a piece whose box holds the position, or the invalid start. */
    public StructureStart m_220488_(BlockPos pos, ResourceKey<Structure> key) {
        return withPieceAt(pos, p -> p.key().equals(key));
    }

    public StructureStart m_220491_(BlockPos pos, TagKey<Structure> tag) {
        return withPieceAt(pos, p -> tag.contains(p.start().getStructure()));
    }

    private StructureStart withPieceAt(BlockPos pos, Predicate<Placed> match) {
        for (Placed p : starts) {
            if (!match.test(p) || !p.start().m_73601_().m_71051_(pos)) continue;
            for (StructurePiece piece : p.start().getPieces()) {
                if (piece.getBoundingBox().m_71051_(pos)) return p.start();
            }
        }
        return StructureStart.INVALID_START;
    }
}
