/*
 * Builds one of two small seabed pieces around a loot chest from a stored kind, ground y and seed.
 * Factory methods size a bounding box around the centre, and the tag constructor and save method
 * round-trip those three values. At build time a fresh random is made from the stored seed, so
 * every chunk that overlaps the piece reproduces the same layout. Block writes go through set into
 * the current chunk's box, and each guard mob is spawned only when its position passes the box
 * check.
 */
package com.ixnonex.worldgen;

import com.ixnonex.entity.MorayEelEntity;
import com.ixnonex.entity.TrenchRaiderEntity;
import com.ixnonex.registry.ModEntities;
import com.ixnonex.registry.ModStructures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

/**
 * Small underwater structures built around a single loot chest:
 * <ul>
 *   <li>{@link Kind#REEF_CACHE} - hollow coral dome with the chest inside and a
 *       moray eel at its mouth.</li>
 *   <li>{@link Kind#KELP_STASH} - stone mound in a patch of kelp with the chest
 *       beside its centre and a trench raider nearby.</li>
 * </ul>
 */
public class CachePiece extends StructurePiece {

    /**
     * Loot tables for the reef cache and the kelp stash chests.
     */
    public static final ResourceLocation REEF_LOOT = ResourceLocation.fromNamespaceAndPath("ixnonex", "chests/reef_cache");
    public static final ResourceLocation KELP_LOOT = ResourceLocation.fromNamespaceAndPath("ixnonex", "chests/kelp_stash");

    private static final BlockState WATER = Blocks.f_49990_.m_49966_();
    private static final BlockState BRAIN_CORAL = Blocks.f_50585_.m_49966_();
    private static final BlockState TUBE_CORAL = Blocks.f_50584_.m_49966_();
    private static final BlockState FIRE_CORAL = Blocks.f_50587_.m_49966_();
    private static final BlockState DEAD_CORAL = Blocks.f_50580_.m_49966_();
    private static final BlockState PRISMARINE = Blocks.f_50377_.m_49966_();
    private static final BlockState STONE = Blocks.f_50652_.m_49966_();
    private static final BlockState MOSSY = Blocks.f_50079_.m_49966_();
    private static final BlockState CHAIN = Blocks.f_50184_.m_49966_().m_61124_(BlockStateProperties.f_61362_, true);
    private static final BlockState KELP = Blocks.f_50576_.m_49966_();
    private static final BlockState KELP_TOP = Blocks.f_50575_.m_49966_();

    public enum Kind {
        REEF_CACHE,
        KELP_STASH
    }

    private final Kind kind;
    /** Seabed y at the piece centre. */
    private final int groundY;
    /**
     * Seeds every random choice in the build, so the layout never depends on which chunk is being
     * generated.
     */
    private final long seed;

    private CachePiece(Kind kind, BoundingBox box, int groundY, long seed) {
        super(ModStructures.CACHE_PIECE.get(), 0, box);
        this.kind = kind;
        this.groundY = groundY;
        this.seed = seed;
        this.m_73519_(null);
    }

    /**
     * The stored ordinal is bounded to 0 and kinds.length - 1 before indexing, so a bad value
     * cannot index past the enum.
     */
    public CachePiece(CompoundTag tag) {
        super(ModStructures.CACHE_PIECE.get(), tag);
        Kind[] kinds = Kind.values();
        this.kind = kinds[Mth.m_14045_(tag.m_128451_("Kind"), 0, kinds.length - 1)];
        this.groundY = tag.m_128451_("GroundY");
        this.seed = tag.m_128454_("Seed");
    }

    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.m_128405_("Kind", this.kind.ordinal());
        tag.m_128405_("GroundY", this.groundY);
        tag.m_128356_("Seed", this.seed);
    }

    public static CachePiece reefCache(BlockPos centre, long seed) {
        // A radius of 5 covers the dome's radius of 3, and 6 up covers its shell, which reaches at
        // most 3 above ground.
        return new CachePiece(Kind.REEF_CACHE, box(centre, 5, 2, 6), centre.m_123342_(), seed);
    }

    public static CachePiece kelpStash(BlockPos centre, long seed) {
        // A radius of 4 covers kelp out to 3 and the raider 3 out; 16 up leaves room for the tall
        // kelp columns.
        return new CachePiece(Kind.KELP_STASH, box(centre, 4, 2, 16), centre.m_123342_(), seed);
    }

    private static BoundingBox box(BlockPos centre, int radius, int down, int up) {
        return new BoundingBox(centre.m_123341_() - radius, centre.m_123342_() - down, centre.m_123343_() - radius,
                centre.m_123341_() + radius, centre.m_123342_() + up, centre.m_123343_() + radius);
    }

    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structures, ChunkGenerator generator,
                          RandomSource perChunkRandom, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos structureOrigin) {
        // The per-chunk random is ignored; reseeding from the stored seed on every call makes
        // every chunk draw the same sequence.
        RandomSource random = RandomSource.m_216335_(this.seed);
        int cx = this.f_73383_.m_162394_().m_123341_();
        int cz = this.f_73383_.m_162394_().m_123343_();

        switch (this.kind) {
            case REEF_CACHE -> buildReefCache(level, chunkBox, random, cx, cz);
            case KELP_STASH -> buildKelpStash(level, chunkBox, random, cx, cz);
        }
    }

    /**
     * Builds the dome, then the prismarine floor, then the mouth. This order matters, because each
     * later step overwrites blocks placed by the earlier one.
     */
    private void buildReefCache(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz) {
        int gy = this.groundY;
        Direction mouth = Direction.m_122407_(random.m_188503_(4));

        // Hollow dome of coral, flooded inside.
        BlockState[] palette = {BRAIN_CORAL, TUBE_CORAL, FIRE_CORAL};
        int radius = 3;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                for (int dy = 0; dy <= 3; dy++) {
                    // Vertical distance is weighted by 1.6, which flattens the dome. At the
                    // centre, dy = 1 gives 1.26 and stays water, dy = 2 gives 2.53 and becomes the
                    // coral roof, and dy = 3 gives 3.79 and is skipped.
                    double dist = Math.sqrt(dx * dx + dz * dz + dy * dy * 1.6);
                    if (dist > radius + 0.3) {
                        continue;
                    }
                    // The hollow needs dist below 1.8, so it is small: (1, 0, 1) at 1.61 is water
                    // but (1, 1, 1) at 1.90 is coral.
                    if (dist < radius - 1.2 && dy >= 1) {
                        set(level, box, cx + dx, gy + dy, cz + dz, WATER);
                    } else {
                        // Coral comes from a position-based pattern; floorMod keeps the index
                        // non-negative, so dx = -1, dz = 0, dy = 0 gives -7 mod 3 = 2, fire coral.
                        BlockState coral = palette[Math.floorMod(dx * 7 + dz * 5 + dy, palette.length)];
                        set(level, box, cx + dx, gy + dy, cz + dz, random.m_188503_(5) == 0 ? DEAD_CORAL : coral);
                    }
                }
            }
        }
        // Prismarine floor in the middle, filled down to the seabed.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                set(level, box, cx + dx, gy, cz + dz, PRISMARINE);
                // The 3x3 prismarine at gy replaces the dome's floor layer under the chest.
                this.m_73528_(level, PRISMARINE, cx + dx, gy - 1, cz + dz, box);
            }
        }
        // Mouth: flooded opening on one side.
        for (int step = 1; step <= radius; step++) {
            // Clears steps 1 to 3 at heights 1 and 2 through the shell on the mouth side.
            for (int dy = 1; dy <= 2; dy++) {
                set(level, box, cx + mouth.m_122429_() * step, gy + dy, cz + mouth.m_122431_() * step, WATER);
            }
        }

        // Waterlogged chest in the middle, facing the mouth.
        m_226762_(level, box, random, new BlockPos(cx, gy + 1, cz), REEF_LOOT,
                Blocks.f_50087_.m_49966_().m_61124_(BlockStateProperties.f_61374_, mouth)
                        .m_61124_(BlockStateProperties.f_61362_, true));
        // A moray eel keeps its lair at the mouth.
        BlockPos lair = new BlockPos(cx + mouth.m_122429_() * radius, gy + 1, cz + mouth.m_122431_() * radius);
        // The lair is the last mouth step, a water block in the opening.
        spawnMoray(level, box, lair, random);
    }

    /**
     * Builds the mound, chest, chain and bone, then kelp, then the raider; kelp skips the centre's
     * lower blocks so it cannot overwrite them.
     */
    private void buildKelpStash(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz) {
        int gy = this.groundY;
        Direction facing = Direction.m_122407_(random.m_188503_(4));

        // Stone mound, partly mossy, filled down to the seabed.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                // The diamond test drops only the four corners of the 5x5 square, such as (2, 2)
                // where 4 > 3.
                if (Math.abs(dx) + Math.abs(dz) <= 3) {
                    set(level, box, cx + dx, gy, cz + dz, random.m_188503_(3) == 0 ? MOSSY : STONE);
                    this.m_73528_(level, STONE, cx + dx, gy - 1, cz + dz, box);
                }
            }
        }
        set(level, box, cx, gy + 1, cz, Blocks.f_50618_.m_49966_().m_61124_(BlockStateProperties.f_61372_, Direction.UP));
        // The chest sits one step along facing, inside the 3x3 centre that kelp starts above.
        m_226762_(level, box, random, new BlockPos(cx + facing.m_122429_(), gy + 1, cz + facing.m_122431_()), KELP_LOOT,
                Blocks.f_50087_.m_49966_().m_61124_(BlockStateProperties.f_61374_, facing)
                        .m_61124_(BlockStateProperties.f_61362_, true));
        // Waterlogged chain on top of the centre block.
        set(level, box, cx, gy + 2, cz, CHAIN);
        // Upright bone block opposite the chest.
        set(level, box, cx - facing.m_122429_(), gy + 1, cz - facing.m_122431_(), bone(Direction.Axis.Y));

        // Kelp around the stash, kept below sea level; over the centre it starts above the chain.
        int ceiling = level.m_5736_() - 2;
        // Each column in the 7x7 area independently may get kelp.
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                if (random.m_188503_(3) == 0) {
                    int x = cx + dx;
                    int z = cz + dz;
                    // The 3x3 centre holds the chest and bone at gy+1 and the chain at gy+2, so
                    // kelp there starts at gy+3.
                    boolean overCentre = Math.abs(dx) <= 1 && Math.abs(dz) <= 1;
                    int base = overCentre ? gy + 3 : gy + 1;
                    // Height is capped so the top stays at or below the ceiling. With a ceiling of
                    // 60 and a base of 57 the cap is 4; if the base is above the ceiling the cap
                    // is zero or less and no kelp is placed.
                    int height = Math.min(6 + random.m_188503_(8), ceiling - base + 1);
                    for (int dy = 0; dy < height; dy++) {
                        set(level, box, x, base + dy, z, dy == height - 1 ? KELP_TOP : KELP);
                    }
                }
            }
        }

        // A trench raider guards the stash a few blocks out on the chest side.
        spawnRaider(level, box, cx + facing.m_122429_() * 3, gy + 1, cz + facing.m_122431_() * 3, random);
    }

    /**
     * Returns without spawning when the lair fails the box check or the entity cannot be created;
     * the lair position is passed to the eel.
     */
    private void spawnMoray(WorldGenLevel level, BoundingBox box, BlockPos pos, RandomSource random) {
        if (!box.m_71051_(pos)) {
            return;
        }
        MorayEelEntity moray = ModEntities.MORAY_EEL.get().m_20615_(level.m_6018_());
        if (moray == null) {
            return;
        }
        moray.m_21530_();
        // Centred on the block with a random yaw and zero pitch.
        moray.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, random.m_188501_() * 360.0F, 0.0F);
        moray.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
        moray.setLair(pos);
        level.m_7967_(moray);
    }

    /**
     * Mirrors spawnMoray for the raider, without a lair.
     */
    private void spawnRaider(WorldGenLevel level, BoundingBox box, int x, int y, int z, RandomSource random) {
        BlockPos pos = new BlockPos(x, y, z);
        if (!box.m_71051_(pos)) {
            return;
        }
        TrenchRaiderEntity raider = ModEntities.TRENCH_RAIDER.get().m_20615_(level.m_6018_());
        if (raider == null) {
            return;
        }
        raider.m_21530_();
        raider.m_7678_(x + 0.5, y, z + 0.5, random.m_188501_() * 360.0F, 0.0F);
        raider.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
        level.m_7967_(raider);
    }

    /** Places a block; positions outside the box are skipped. */
    private void set(WorldGenLevel level, BoundingBox box, int x, int y, int z, BlockState state) {
        this.m_73434_(level, state, x, y, z, box);
    }

    /**
     * Bone block with the pillar axis set; the stash uses Y, so it stands upright.
     */
    private static BlockState bone(Direction.Axis axis) {
        return Blocks.f_50453_.m_49966_().m_61124_(RotatedPillarBlock.f_55923_, axis);
    }
}
