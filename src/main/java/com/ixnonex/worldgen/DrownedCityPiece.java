/*
 * Builds one cell of a drowned ruin during world generation and stores its parameters in NBT so
 * that a saved piece rebuilds the same way. The static factories fix a kind, a bounding box around
 * the centre and a ceiling. m_213694_ then reseeds a RandomSource from the stored seed and hands
 * it to the build method for that kind. Most blocks go through set, which drops anything above
 * ceilingY and passes the rest to m_73434_ with the current chunk box. Each chunk that overlaps
 * the footprint therefore replays the same draws and keeps only its own slice. Mobs are added only
 * by a run whose chunk box holds their spawn point.
 */
package com.ixnonex.worldgen;

import com.ixnonex.block.BrazierVariant;
import com.ixnonex.entity.CoralGolemEntity;
import com.ixnonex.entity.KrakenEntity;
import com.ixnonex.entity.SirenEntity;
import com.ixnonex.registry.ModBlocks;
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
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

/**
 * A single cell of the Drowned City. Each piece is built around its own
 * centre, entirely from its own seed, and never places blocks above its
 * ceiling.
 */
public class DrownedCityPiece extends StructurePiece
{
	/**
	 * Pieces are saved by ordinal in m_183620_ and read back by index, so reordering or inserting
	 * constants changes what existing saved pieces load as.
	 */
	public enum Kind
	{
		TREASURY, CACHE, DOME, SPIRE, CAUSEWAY, GARRISON
	}

	/** Loot table for the city's chests. */
	public static final ResourceLocation CITY_LOOT = ResourceLocation.fromNamespaceAndPath(
			"ixnonex", "chests/drowned_city");

	private static final BlockState PRISMARINE = Blocks.f_50377_.m_49966_();
	private static final BlockState BRICKS = Blocks.f_50378_.m_49966_();
	private static final BlockState DARK = Blocks.f_50379_.m_49966_();
	private static final BlockState LANTERN = Blocks.f_50386_.m_49966_();
	private static final BlockState GOLD = Blocks.f_50074_.m_49966_();
	private static final BlockState EMERALD = Blocks.f_50268_.m_49966_();
	private static final BlockState SCULK = Blocks.f_220855_.m_49966_();
	private static final BlockState SILT = Blocks.f_49994_.m_49966_();

	/**
	 * groundY is the centre's y; the floor is laid at it and the foundation just below it.
	 * ceilingY is checked only in set. facing is NORTH for every radial kind and only shapes the
	 * causeway. special is set only through cache.
	 */
	private final Kind kind;
	private final int groundY;
	private final int ceilingY;
	private final long seed;
	private final Direction facing;
	private final boolean special;
	private final int centreX;
	private final int centreZ;

	/**
	 * Only the factories call this, always with depth 0. The centre is kept apart from the box
	 * because builds measure from it, while each kind pads the box by its own amounts.
	 */
	private DrownedCityPiece(Kind kind, BoundingBox box, int groundY, int ceilingY,
							 Direction facing, boolean special, int centreX, int centreZ, long seed)
	{
		super(ModStructures.DROWNED_CITY_PIECE.get(), 0, box);
		this.kind = kind;
		this.groundY = groundY;
		this.ceilingY = ceilingY;
		this.facing = facing;
		this.special = special;
		this.centreX = centreX;
		this.centreZ = centreZ;
		this.seed = seed;
		this.m_73519_(null);
	}

	public DrownedCityPiece(CompoundTag tag)
	{
		super(ModStructures.DROWNED_CITY_PIECE.get(), tag);
		Kind[] kinds = Kind.values();
		// The value read back is used as an index into Kind.values(), matching the ordinal that
		// m_183620_ writes.
		this.kind = kinds[Mth.m_14045_(tag.m_128451_("Kind"), 0, kinds.length - 1)];
		this.groundY = tag.m_128451_("GroundY");
		this.ceilingY = tag.m_128451_("CeilingY");
		// Facing is written with m_122416_ and read back with m_122407_, so those two calls have
		// to stay paired.
		this.facing = Direction.m_122407_(tag.m_128451_("Facing"));
		this.special = tag.m_128471_("Special");
		this.centreX = tag.m_128451_("CentreX");
		this.centreZ = tag.m_128451_("CentreZ");
		this.seed = tag.m_128454_("Seed");
	}

	/**
	 * Every key written here has to match the key read in the tag constructor, or a reloaded piece
	 * comes back with the wrong values.
	 */
	@Override
	protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag)
	{
		tag.m_128405_("Kind", this.kind.ordinal());
		tag.m_128405_("GroundY", this.groundY);
		tag.m_128405_("CeilingY", this.ceilingY);
		tag.m_128405_("Facing", this.facing.m_122416_());
		tag.m_128379_("Special", this.special);
		tag.m_128405_("CentreX", this.centreX);
		tag.m_128405_("CentreZ", this.centreZ);
		tag.m_128356_("Seed", this.seed);
	}

	/**
	 * Example: a centre at (100, 64, 200) gives a box of x 87 to 113, y 60 to 78 and z 187 to 213.
	 * That covers the radius 12 floor, the foundation and the lanterns at groundY + 9.
	 */
	public static DrownedCityPiece treasury(BlockPos centre, int ceilingY, long seed)
	{
		return radial(Kind.TREASURY, centre, ceilingY, 13, 4, 14, false, seed);
	}

	/**
	 * The brazier flag becomes special, which buildCache reads to add a brazier.
	 */
	public static DrownedCityPiece cache(BlockPos centre, int ceilingY, boolean brazier, long seed)
	{
		return radial(Kind.CACHE, centre, ceilingY, 5, 3, 6, brazier, seed);
	}

	public static DrownedCityPiece dome(BlockPos centre, int ceilingY, long seed)
	{
		return radial(Kind.DOME, centre, ceilingY, 10, 4, 12, false, seed);
	}

	public static DrownedCityPiece spire(BlockPos centre, int ceilingY, long seed)
	{
		// The tallest stump is 17, within 20 up; its rubble line reaches 10 out, within radius 10.
		return radial(Kind.SPIRE, centre, ceilingY, 10, 4, 20, false, seed);
	}

	/**
	 * Radius 4 leaves room for the corner posts at offset 2 and for the rubble at offsets -2 to 2.
	 */
	public static DrownedCityPiece garrison(BlockPos centre, int ceilingY, long seed)
	{
		return radial(Kind.GARRISON, centre, ceilingY, 4, 3, 6, false, seed);
	}

	/** A short causeway deck running along the given direction. */
	public static DrownedCityPiece causeway(BlockPos centre, Direction along, int ceilingY, long seed)
	{
		// Unlike radial, this stores the given direction as facing. Radius 5 covers the deck at
		// offsets -2 to 2 and the optional post 3 out across it.
		return new DrownedCityPiece(Kind.CAUSEWAY, box(centre, 5, 4, 5),
				centre.m_123342_(), ceilingY, along, false, centre.m_123341_(), centre.m_123343_(), seed);
	}

	/**
	 * All radial kinds share a square box and store NORTH, since their builds ignore facing.
	 */
	private static DrownedCityPiece radial(Kind kind, BlockPos centre, int ceilingY, int radius,
										   int down, int up, boolean special, long seed)
	{
		return new DrownedCityPiece(kind, box(centre, radius, down, up),
				centre.m_123342_(), ceilingY, Direction.NORTH, special,
				centre.m_123341_(), centre.m_123343_(), seed);
	}

	private static BoundingBox box(BlockPos centre, int radius, int down, int up)
	{
		// Each axis spans centre minus the padding to centre plus the padding, so the box is 2 *
		// radius + 1 wide and down + up + 1 tall.
		return new BoundingBox(centre.m_123341_() - radius, centre.m_123342_() - down, centre.m_123343_() - radius,
				centre.m_123341_() + radius, centre.m_123342_() + up, centre.m_123343_() + radius);
	}

	@Override
	public void m_213694_(WorldGenLevel level, StructureManager structures, ChunkGenerator generator,
						  RandomSource perChunkRandom, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos structureOrigin)
	{
		// The build is seeded from the piece seed alone: every chunk that
		// clips the footprint re-runs the whole cell with the same draws and
		// only the blocks inside its own box are placed.
		RandomSource random = RandomSource.m_216335_(this.seed);
		int cx = this.centreX;
		int cz = this.centreZ;
		// The random handed on has drawn nothing yet, so each build starts from the same state in
		// every chunk. Adding or removing a draw anywhere changes everything built after it.
		switch (this.kind)
		{
			case TREASURY -> buildTreasury(level, chunkBox, random, cx, cz);
			case CACHE -> buildCache(level, chunkBox, random, cx, cz);
			case DOME -> buildDome(level, chunkBox, random, cx, cz);
			case SPIRE -> buildSpire(level, chunkBox, random, cx, cz);
			case CAUSEWAY -> buildCauseway(level, chunkBox, random, cx, cz);
			case GARRISON -> buildGarrison(level, chunkBox, random, cx, cz);
		}
	}

	/** The drowned treasury: a breached wall square, a gilded floor ring, a kraken over a gold and emerald dais. */
	private void buildTreasury(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz)
	{
		int gy = this.groundY;
		// The wall corners and their lanterns sit at this height, inside the box's reach of 14
		// above the centre.
		int wallTop = gy + 9;
		// A round floor: silt rim, a gold inlay between radius 6 and 8.
		for (int dx = -12; dx <= 12; dx++)
		{
			for (int dz = -12; dz <= 12; dz++)
			{
				int distSq = dx * dx + dz * dz;
				// The floor is a disc of radius 12, since 12 * 12 = 144.
				if (distSq > 144)
				{
					continue;
				}
				boolean rim = distSq > 100;
				// Example: dx 6, dz 2 gives distSq 40 and a sum of 8, which is 0 mod 4, so it is
				// gold. dx 7, dz 0 gives 49, but 7 mod 4 is 3, so it stays DARK. floorMod keeps
				// the pattern regular across negative offsets.
				boolean inlay = distSq >= 36 && distSq <= 64 && Math.floorMod(dx + dz, 4) == 0;
				BlockState floor = rim ? SILT : (inlay ? GOLD : DARK);
				set(level, box, cx + dx, gy, cz + dz, floor);
				// Every floor cell gets the DARK foundation call one block under it through
				// m_73528_, which is not subject to the ceiling check.
				m_73528_(level, DARK, cx + dx, gy - 1, cz + dz, box);
			}
		}
		// Four wall faces, one of them breached.
		int gap = random.m_188503_(4);
		for (int i = 0; i < 4; i++)
		{
			boolean breached = i == gap;
			for (int step = -6; step <= 6; step++)
			{
				// Face 0 runs along x at z = cz - 6, face 1 along z at x = cx + 6, face 2 along x
				// at z = cz + 6 and face 3 along z at x = cx - 6. Each corner column is therefore
				// written by two faces.
				int wx = i % 2 == 0 ? cx + step : cx + (i == 1 ? 6 : -6);
				int wz = i % 2 == 0 ? cz + (i == 0 ? -6 : 6) : cz + step;
				// On the breached face only the five middle columns (step -2 to 2) are cut down,
				// to gy + 2 or gy + 3. Every other column rises to wallTop.
				int height = breached && Math.abs(step) < 3 ? gy + 2 + random.m_188503_(2) : wallTop;
				for (int y = gy + 1; y <= height; y++)
				{
					// Above gy + 2 the breached face loses random bricks, so the whole breached
					// face is ragged, not only its low middle.
					if (breached && y > gy + 2 && random.m_188503_(3) == 0)
					{
						continue;
					}
					set(level, box, wx, y, wz, random.m_188503_(6) == 0 ? Blocks.f_50377_.m_49966_() : BRICKS);
				}
			}
		}
		// Lanterns on top of the wall corners and just inside them; a gold and emerald dais at the centre.
		for (int sx = -1; sx <= 1; sx += 2)
		{
			for (int sz = -1; sz <= 1; sz += 2)
			{
				set(level, box, cx + 6 * sx, wallTop, cz + 6 * sz, LANTERN);
				set(level, box, cx + 5 * sx, gy + 1, cz + 5 * sz, LANTERN);
			}
		}
		// The five cells with |dx| + |dz| <= 1 (the centre and its four neighbours) are EMERALD;
		// the other 20 cells of the 5 by 5 dais are GOLD.
		for (int dx = -2; dx <= 2; dx++)
		{
			for (int dz = -2; dz <= 2; dz++)
			{
				set(level, box, cx + dx, gy + 1, cz + dz,
						Math.abs(dx) + Math.abs(dz) <= 1 ? EMERALD : GOLD);
			}
		}
		// Sculk patches across the floor.
		for (int i = 0; i < 30; i++)
		{
			// Offsets run from -10 to 10 and are kept only within radius 10. Sculk replaces floor
			// blocks at gy that were already laid, so this loop must stay after the floor loop.
			int dx = random.m_188503_(21) - 10;
			int dz = random.m_188503_(21) - 10;
			if (dx * dx + dz * dz <= 100)
			{
				set(level, box, cx + dx, gy, cz + dz, SCULK);
			}
		}
		// The kraken spawns two blocks above the dais.
		spawnKraken(level, box, cx, gy + 3, cz);
	}

	/** A smuggler's cache: a crumbling quarter with the city loot in it. */
	private void buildCache(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz)
	{
		int gy = this.groundY;
		for (int dx = -4; dx <= 4; dx++)
		{
			for (int dz = -4; dz <= 4; dz++)
			{
				// The floor is a disc of radius 4 inside the 5 radius box.
				if (dx * dx + dz * dz <= 16)
				{
					set(level, box, cx + dx, gy, cz + dz, random.m_188503_(3) == 0 ? SILT : DARK);
					m_73528_(level, DARK, cx + dx, gy - 1, cz + dz, box);
				}
			}
		}
		// Two broken wall runs.
		for (int step = -3; step <= 3; step++)
		{
			// Each step draws its own height, so the two runs along z = cz - 3 and x = cx - 3
			// share a height per step. Their shared corner is placed twice.
			int height = 1 + random.m_188503_(3);
			for (int y = 1; y <= height; y++)
			{
				set(level, box, cx + step, gy + y, cz - 3, BRICKS);
				set(level, box, cx - 3, gy + y, cz + step, BRICKS);
			}
		}
		// A waterlogged loot chest facing a random way.
		Direction facing = Direction.m_122407_(random.m_188503_(4));
		// Loot rolls use their own RandomSource seeded from one main-stream value, so the main
		// stream advances by the same amount however the chest is filled.
		RandomSource chestRandom = RandomSource.m_216335_(random.m_188505_());
		m_226762_(level, box, chestRandom, new BlockPos(cx, gy + 1, cz), CITY_LOOT,
				Blocks.f_50087_.m_49966_().m_61124_(BlockStateProperties.f_61374_, facing)
						.m_61124_(BlockStateProperties.f_61362_, true));
		// Special caches get a brazier of a random variant beside the chest.
		if (this.special)
		{
			BrazierVariant[] braziers = BrazierVariant.values();
			set(level, box, cx + 2, gy + 1, cz,
					ModBlocks.brazier(braziers[random.m_188503_(braziers.length)]).m_49966_());
		}
		// Sea pickles scattered around the chest.
		for (int i = 0; i < 6; i++)
		{
			// Offsets run from -3 to 3 around the chest. Each pickle takes a count draw after its
			// position draws.
			int dx = random.m_188503_(7) - 3;
			int dz = random.m_188503_(7) - 3;
			set(level, box, cx + dx, gy + 1, cz + dz, seaPickle(1 + random.m_188503_(3)));
		}
	}

	/** A collapsed dome: prismarine floor, broken rings of bricks. */
	private void buildDome(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz)
	{
		int gy = this.groundY;
		// The box radius of 10 leaves room for the largest radius here.
		int radius = 7 + random.m_188503_(3);
		for (int dx = -radius; dx <= radius; dx++)
		{
			for (int dz = -radius; dz <= radius; dz++)
			{
				if (dx * dx + dz * dz <= radius * radius)
				{
					set(level, box, cx + dx, gy, cz + dz, random.m_188503_(4) == 0 ? SILT : PRISMARINE);
					m_73528_(level, DARK, cx + dx, gy - 1, cz + dz, box);
				}
			}
		}
		// The broken dome: rings rising and shrinking, each punched through.
		int collapse = 4 + random.m_188503_(4); // where the roof gave way
		for (int y = 1; y <= collapse; y++)
		{
			// Each ring shrinks with height. Example: radius 8 at y 3 gives sqrt(64 - 12.6), about
			// 7.17, which rounds to 7. Math.max keeps the square root from getting a negative
			// argument.
			double ring = Math.sqrt(Math.max(0, radius * radius - y * y * 1.4));
			int r = (int) Math.round(ring);
			// Once the ring would be under 2 wide, the higher layers are skipped, even if collapse
			// allows more.
			if (r < 2)
			{
				break;
			}
			// Sixty sample angles six degrees apart; rounding can map neighbouring angles to the
			// same cell.
			for (int a = 0; a < 360; a += 6)
			{
				double rad = Math.toRadians(a);
				int dx = (int) Math.round(Math.cos(rad) * r);
				int dz = (int) Math.round(Math.sin(rad) * r);
				if (random.m_188503_(3) == 0)
				{
					continue;
				}
				set(level, box, cx + dx, gy + y, cz + dz,
						random.m_188503_(5) == 0 ? Blocks.f_50377_.m_49966_() : BRICKS);
			}
		}
		// Broken pillars ringing it, some with a slab cap.
		int pillars = 3 + random.m_188503_(3);
		for (int i = 0; i < pillars; i++)
		{
			double angle = random.m_188500_() * Math.PI * 2;
			// Pillars stand two blocks inside the floor edge at a random angle.
			int px = cx + (int) Math.round(Math.cos(angle) * (radius - 2));
			int pz = cz + (int) Math.round(Math.sin(angle) * (radius - 2));
			// The tallest pillar plus its slab cap reaches gy + 11, within the box's reach of 12
			// above the centre.
			int height = 5 + random.m_188503_(6);
			for (int y = 1; y <= height; y++)
			{
				set(level, box, px, gy + y, pz, DARK);
			}
			if (random.m_188499_())
			{
				set(level, box, px, gy + height + 1, pz, slab(PRISMARINE));
			}
		}
		// Rubble across the floor.
		for (int i = 0; i < 22; i++)
		{
			// The draw covers -radius to radius on each axis, and the disc check drops the
			// square's corners.
			int dx = random.m_188503_(radius * 2 + 1) - radius;
			int dz = random.m_188503_(radius * 2 + 1) - radius;
			if (dx * dx + dz * dz <= radius * radius)
			{
				set(level, box, cx + dx, gy + 1, cz + dz,
						random.m_188503_(3) == 0 ? slab(PRISMARINE) : BRICKS);
			}
		}
		// A siren lives here one time in three.
		if (random.m_188503_(3) == 0)
		{
			// The siren spawns at the dome centre, one block above the floor rubble layer.
			spawnSiren(level, box, cx, gy + 2, cz, random);
		}
	}

	/** A lone spire stump: skinny, tall, and listing. */
	private void buildSpire(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz)
	{
		int gy = this.groundY;
		// Its tallest value, 17, is the one the spire factory's box comment accounts for.
		int height = 8 + random.m_188503_(10);
		for (int dx = -3; dx <= 3; dx++)
		{
			for (int dz = -3; dz <= 3; dz++)
			{
				if (dx * dx + dz * dz <= 9)
				{
					set(level, box, cx + dx, gy, cz + dz, SILT);
					m_73528_(level, DARK, cx + dx, gy - 1, cz + dz, box);
				}
			}
		}
		for (int y = 1; y <= height; y++)
		{
			// Example: height 10 gives a 3 by 3 shaft up to y 7 and a single column at y 8 to 10.
			int r = y > height - 3 ? 0 : 1; // tapered cap
			for (int dx = -r; dx <= r; dx++)
			{
				for (int dz = -r; dz <= r; dz++)
				{
					// The top four layers get holes, one more layer than the taper, so the last
					// wide layer is ragged too.
					if (y > height - 4 && random.m_188503_(3) == 0)
					{
						continue;
					}
					set(level, box, cx + dx, gy + y, cz + dz,
							random.m_188503_(7) == 0 ? Blocks.f_50377_.m_49966_() : BRICKS);
				}
			}
		}
		// The fallen half, a straight line of rubble to one side.
		Direction fell = Direction.m_122407_(random.m_188503_(4));
		// Integer division: height 8 lays rubble at steps 3 to 6, height 17 at steps 3 to 10.
		for (int step = 3; step < 3 + height / 2; step++)
		{
			int rx = cx + fell.m_122429_() * step;
			int rz = cz + fell.m_122431_() * step;
			set(level, box, rx, gy + 1, rz, random.m_188503_(3) == 0 ? slab(PRISMARINE) : BRICKS);
		}
	}

	/** A causeway deck, sometimes with a wall post beside it. */
	private void buildCauseway(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz)
	{
		int gy = this.groundY;
		// The deck is five cells along facing by five across; cells with |wide| == 2 form the DARK
		// side kerbs.
		Direction across = this.facing.m_122427_();
		for (int step = -2; step <= 2; step++)
		{
			for (int wide = -2; wide <= 2; wide++)
			{
				int x = cx + this.facing.m_122429_() * step + across.m_122429_() * wide;
				int z = cz + this.facing.m_122431_() * step + across.m_122431_() * wide;
				// Worn deck: patchy, holed.
				if (random.m_188503_(5) == 0)
				{
					continue;
				}
				boolean edge = Math.abs(wide) == 2;
				set(level, box, x, gy, z, edge ? DARK : (random.m_188503_(4) == 0 ? SILT : PRISMARINE));
				m_73528_(level, DARK, x, gy - 1, z, box);
			}
		}
		// The optional post stands just past one kerb, 3 out across.
		if (random.m_188503_(3) == 0)
		{
			int x = cx + across.m_122429_() * 3;
			int z = cz + across.m_122431_() * 3;
			set(level, box, x, gy + 1, z, DARK);
			set(level, box, x, gy + 2, z, wall());
		}
	}

	/** A guard post: a brick pad with wall posts at the corners and a coral golem on watch. */
	private void buildGarrison(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz)
	{
		int gy = this.groundY;
		for (int dx = -2; dx <= 2; dx++)
		{
			for (int dz = -2; dz <= 2; dz++)
			{
				// The inner 3 by 3 is BRICKS and the outer ring of 16 is DARK.
				boolean inner = Math.abs(dx) != 2 && Math.abs(dz) != 2;
				set(level, box, cx + dx, gy, cz + dz, inner ? BRICKS : DARK);
				m_73528_(level, DARK, cx + dx, gy - 1, cz + dz, box);
			}
		}
		for (int sx = -1; sx <= 1; sx += 2)
		{
			for (int sz = -1; sz <= 1; sz += 2)
			{
				set(level, box, cx + 2 * sx, gy + 1, cz + 2 * sz, wall());
			}
		}
		// A third of the posts are empty: scattered rubble instead of a golem.
		if (random.m_188503_(3) == 0)
		{
			// This branch returns early, so the golem is skipped only when rubble is placed.
			for (int i = 0; i < 8; i++)
			{
				int dx = random.m_188503_(5) - 2;
				int dz = random.m_188503_(5) - 2;
				set(level, box, cx + dx, gy + 1, cz + dz,
						random.m_188499_() ? Blocks.f_50580_.m_49966_() : SILT);
			}
			return;
		}
		spawnGolem(level, box, cx, gy + 1, cz, random);
	}

	/** Places a block inside the chunk box and not above the ceiling. */
	private void set(WorldGenLevel level, BoundingBox box, int x, int y, int z, BlockState state)
	{
		// Blocks above the ceiling are dropped before the chunk box is checked.
		if (y > this.ceilingY)
		{
			return;
		}
		m_73434_(level, state, x, y, z, box);
	}

	private static BlockState slab(BlockState base)
	{
		// All callers here pass PRISMARINE. The result is a BOTTOM slab with f_61362_ set to true,
		// like the wall and seaPickle states.
		return (base.m_60734_() == Blocks.f_50377_ ? Blocks.f_50383_
				: Blocks.f_50385_).m_49966_()
				.m_61124_(SlabBlock.f_56353_, SlabType.BOTTOM)
				.m_61124_(BlockStateProperties.f_61362_, true);
	}

	private static BlockState wall()
	{
		return Blocks.f_50605_.m_49966_().m_61124_(BlockStateProperties.f_61362_, true);
	}

	private static BlockState seaPickle(int amount)
	{
		// The count is passed through Mth.m_14045_ with bounds 1 and 4 before it is set.
		return Blocks.f_50567_.m_49966_()
				.m_61124_(BlockStateProperties.f_61425_, Mth.m_14045_(amount, 1, 4))
				.m_61124_(BlockStateProperties.f_61362_, true);
	}

	/** The treasury's boss: a kraken above the central dais. */
	private void spawnKraken(WorldGenLevel level, BoundingBox box, int x, int y, int z)
	{
		BlockPos pos = new BlockPos(x, y, z);
		// Only a run whose chunk box holds the spawn point adds the mob, so replaying the cell in
		// other chunks does not add more.
		if (!box.m_71051_(pos))
		{
			return;
		}
		// If creating the entity yields null, the spawn is silently skipped.
		KrakenEntity kraken = ModEntities.KRAKEN.get().m_20615_(level.m_6018_());
		if (kraken == null)
		{
			return;
		}
		kraken.m_21530_();
		// The +0.5 offsets place the mob at the centre of the block. The kraken has a fixed yaw of
		// 0, unlike the siren and golem.
		kraken.m_7678_(x + 0.5, y, z + 0.5, 0.0F, 0.0F);
		kraken.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
		level.m_7967_(kraken);
	}

	/** A siren facing a random way inside the dome. */
	private void spawnSiren(WorldGenLevel level, BoundingBox box, int x, int y, int z, RandomSource random)
	{
		BlockPos pos = new BlockPos(x, y, z);
		if (!box.m_71051_(pos))
		{
			return;
		}
		SirenEntity siren = ModEntities.SIREN.get().m_20615_(level.m_6018_());
		if (siren == null)
		{
			return;
		}
		siren.m_21530_();
		// The yaw is drawn from the build random, so it is the same on every replay.
		siren.m_7678_(x + 0.5, y, z + 0.5, random.m_188501_() * 360.0F, 0.0F);
		siren.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
		level.m_7967_(siren);
	}

	private void spawnGolem(WorldGenLevel level, BoundingBox box, int x, int y, int z, RandomSource random)
	{
		BlockPos pos = new BlockPos(x, y, z);
		if (!box.m_71051_(pos))
		{
			return;
		}
		CoralGolemEntity golem = ModEntities.CORAL_GOLEM.get().m_20615_(level.m_6018_());
		if (golem == null)
		{
			return;
		}
		golem.m_21530_();
		golem.m_7678_(x + 0.5, y, z + 0.5, random.m_188501_() * 360.0F, 0.0F);
		golem.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
		// The golem's post is its own spawn block, set before it is added to the level.
		golem.setPost(pos);
		level.m_7967_(golem);
	}
}
