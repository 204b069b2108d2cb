// Stand-in for Minecraft's StructurePiece: a boxed part of a structure that places its blocks chunk by chunk.
package net.minecraft.world.level.levelgen.structure;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public abstract class StructurePiece {
    protected final StructurePieceType type;
    protected BoundingBox f_73383_;
    protected int genDepth;
    @Nullable
    private Direction orientation;

    protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox box) {
        this.type = type;
        this.genDepth = genDepth;
        this.f_73383_ = box;
    }

    protected StructurePiece(StructurePieceType type, CompoundTag tag) {
        this(type, tag.m_128451_("GD"), new BoundingBox(tag.m_128451_("BBx0"), tag.m_128451_("BBy0"),
                tag.m_128451_("BBz0"), tag.m_128451_("BBx1"), tag.m_128451_("BBy1"), tag.m_128451_("BBz1")));
        int o = tag.m_128451_("O");
        this.orientation = o < 0 ? null : Direction.values()[o];
    }

    /** Writes the box, depth and orientation, then the piece's own keys. */
    public final CompoundTag save(StructurePieceSerializationContext context) {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("GD", genDepth);
        tag.m_128405_("BBx0", f_73383_.m_162395_());
        tag.m_128405_("BBy0", f_73383_.m_162396_());
        tag.m_128405_("BBz0", f_73383_.m_162398_());
        tag.m_128405_("BBx1", f_73383_.m_162399_());
        tag.m_128405_("BBy1", f_73383_.m_162400_());
        tag.m_128405_("BBz1", f_73383_.m_162401_());
        tag.m_128405_("O", orientation == null ? -1 : orientation.ordinal());
        m_183620_(context, tag);
        return tag;
    }

    protected abstract void m_183620_(StructurePieceSerializationContext context, CompoundTag tag);

    public abstract void m_213694_(WorldGenLevel level, StructureManager structures, ChunkGenerator generator,
                                   RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos origin);

    /** The piece's type, which rebuilds it from the tag save() writes. */
    public StructurePieceType getType() { return type; }

    public BoundingBox getBoundingBox() { return f_73383_; }

    public void m_73519_(@Nullable Direction orientation) {
        this.orientation = orientation;
    }

    // local x/z to world: with no orientation the coordinates are world coordinates
    private int worldX(int x, int z) {
        if (orientation == null) return x;
        return switch (orientation) {
            case WEST -> f_73383_.m_162399_() - z;
            case EAST -> f_73383_.m_162395_() + z;
            default -> f_73383_.m_162395_() + x;
        };
    }

    private int worldZ(int x, int z) {
        if (orientation == null) return z;
        return switch (orientation) {
            case NORTH -> f_73383_.m_162401_() - z;
            case SOUTH -> f_73383_.m_162398_() + z;
            default -> f_73383_.m_162398_() + x;
        };
    }

    private int worldY(int y) {
        return orientation == null ? y : f_73383_.m_162396_() + y;
    }

    /** Places a block at local coordinates if that spot lies in the box being generated. */
    protected void m_73434_(WorldGenLevel level, BlockState state, int x, int y, int z, BoundingBox box) {
        BlockPos pos = new BlockPos(worldX(x, z), worldY(y), worldZ(x, z));
        if (box.m_71051_(pos)) {
            level.m_7731_(pos, state, 2);
        }
    }

    /** Fills from the given spot downward through air and fluid until something solid is met. */
    protected void m_73528_(WorldGenLevel level, BlockState state, int x, int y, int z, BoundingBox box) {
        BlockPos pos = new BlockPos(worldX(x, z), worldY(y), worldZ(x, z));
        while (box.m_71051_(pos)) {
            BlockState here = level.m_8055_(pos);
            if (!here.m_60795_() && here.m_60819_().m_76178_()) break;
            level.m_7731_(pos, state, 2);
            pos = pos.m_7495_();
        }
    }

    /** Places a chest (the given state) at a world position in the box and gives it a loot table. */
    protected boolean m_226762_(WorldGenLevel level, BoundingBox box, RandomSource random, BlockPos pos,
                                ResourceLocation lootTable, @Nullable BlockState state) {
        if (!box.m_71051_(pos) || state == null || level.m_8055_(pos).m_60713_(state.m_60734_())) {
            return false;
        }
        level.m_7731_(pos, state, 2);
        if (level.m_7702_(pos) instanceof net.minecraft.world.level.block.entity.BaseContainerBlockEntity chest) {
            chest.setLootTable(lootTable, random.m_188505_());
        }
        return true;
    }
}
