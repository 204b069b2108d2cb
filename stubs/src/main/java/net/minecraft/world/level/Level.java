// Stand-in for Minecraft's Level: holds blocks, fluids, block entities and entities, and runs their ticks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.ticks.LevelTickAccess;

public abstract class Level implements LevelAccessor {
    private static final ResourceKey<Registry<Level>> DIMENSION_REGISTRY = ResourceKey.m_135788_(new ResourceLocation("dimension"));
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(DIMENSION_REGISTRY, new ResourceLocation("overworld"));
    private static final int MIN_Y = -64;
    private static final int HEIGHT = 384;
    private static final DimensionType OVERWORLD_TYPE = new DimensionType(false);

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final Map<Long, BlockState> blocks;
    private final Map<Long, Integer> columnTop;
    /** Light-emitting blocks: section key -> (block key -> emission). */
    private final Map<Long, Map<Long, Integer>> emitters;
    private final Set<Long> randomTickers;
    private final Map<Long, BlockEntity> blockEntities;
    private final Map<Long, BlockEntityTicker<BlockEntity>> tickers;
    private final List<Entity> entities = new ArrayList<>();
    private final PriorityQueue<ScheduledTick> scheduled;
    private final DamageSources damageSources = new DamageSources();
    private final Clock clock;
    private final Difficulty difficulty = Difficulty.NORMAL;
    @Nullable
    private final Level mirrorOf;

    /** Time and weather, shared by a level and its client view. */
    private static final class Clock {
        long tickOrder;
        long gameTime;
        long dayTime;
        boolean raining;
        int weatherTime = 12000;
    }

    protected Level(boolean clientSide, ResourceKey<Level> dimension) {
        this.f_46443_ = clientSide;
        this.dimension = dimension;
        this.blocks = new HashMap<>();
        this.columnTop = new HashMap<>();
        this.emitters = new HashMap<>();
        this.randomTickers = new HashSet<>();
        this.blockEntities = new HashMap<>();
        this.tickers = new HashMap<>();
        this.scheduled = new PriorityQueue<>();
        this.clock = new Clock();
        this.mirrorOf = null;
    }

    /**
     * A client-side view of a server level: the same blocks, fluids, block entities, time and weather,
     * but its own entity list; it runs no block ticks, and block changes made through it are applied by
     * the server level.
     */
    protected Level(Level server) {
        this.f_46443_ = true;
        this.dimension = server.dimension;
        this.blocks = server.blocks;
        this.columnTop = server.columnTop;
        this.emitters = server.emitters;
        this.randomTickers = server.randomTickers;
        this.blockEntities = server.blockEntities;
        this.tickers = server.tickers;
        this.scheduled = server.scheduled;
        this.clock = server.clock;
        this.mirrorOf = server;
    }

    /** For a client view, the server level it shows; null otherwise. */
    @Nullable
    public Level mirrorOf() {
        return mirrorOf;
    }

    /** The block at a position nobody has set: the level's base terrain (a client view shows its server level's). */
    protected BlockState baseState(int x, int y, int z) {
        if (mirrorOf != null) return mirrorOf.baseState(x, y, z);
        return Blocks.f_50016_.m_49966_();
    }

    /** Highest y at which the base terrain is not air. */
    protected int baseTop() {
        if (mirrorOf != null) return mirrorOf.baseTop();
        return MIN_Y - 1;
    }

    // ---- heights and dimension ----

    @Override
    public int m_141937_() {
        return mirrorOf != null ? mirrorOf.m_141937_() : MIN_Y;
    }

    @Override
    public int m_141928_() {
        return mirrorOf != null ? mirrorOf.m_141928_() : HEIGHT;
    }

    @Override
    public int m_5736_() {
        return mirrorOf != null ? mirrorOf.m_5736_() : 63;
    }

    @Override
    public DimensionType m_6042_() {
        return OVERWORLD_TYPE;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    public boolean m_46739_(BlockPos pos) {
        return !m_151570_(pos) && Math.abs(pos.m_123341_()) < 30000000 && Math.abs(pos.m_123343_()) < 30000000;
    }

    /** Whether the player may change this block: inside the world and its border. */
    public boolean m_7966_(Player player, BlockPos pos) {
        return m_46739_(pos) && Math.abs(pos.m_123341_()) < 29999984 && Math.abs(pos.m_123343_()) < 29999984;
    }

    // ---- blocks ----

    @Override
    public BlockState m_8055_(BlockPos pos) {
        if (m_151570_(pos)) return Blocks.f_50016_.m_49966_();
        BlockState state = blocks.get(pos.m_121878_());
        return state != null ? state : baseState(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    @Override
    public int topToScan(int x, int z) {
        return Math.max(baseTop(), columnTop.getOrDefault(columnKey(x, z), MIN_Y - 1));
    }

    private static long columnKey(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return setBlock(pos, state, flags, 512);
    }

    /**
     * Sets the state, swaps block entities, calls the old block's onRemove and the new block's onPlace,
     * then lets the six neighbours reshape themselves (unless flag 16 is set). A client view hands the
     * change to its server level, which owns the shared blocks.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int depth) {
        if (mirrorOf != null) return mirrorOf.setBlock(pos, state, flags, depth);
        if (!m_46739_(pos)) return false;
        BlockPos at = pos.m_7949_();
        BlockState old = m_8055_(at);
        if (old == state) return false;
        long key = at.m_121878_();
        blocks.put(key, state);
        columnTop.merge(columnKey(at.m_123341_(), at.m_123343_()), at.m_123342_(), Math::max);
        int light = state.m_60734_().lightEmission(state);
        long section = sectionKey(at.m_123341_() >> 4, at.m_123342_() >> 4, at.m_123343_() >> 4);
        if (light > 0) {
            emitters.computeIfAbsent(section, k -> new HashMap<>()).put(key, light);
        } else if (emitters.containsKey(section)) {
            emitters.get(section).remove(key);
        }
        if (state.m_60734_().isRandomlyTicking(state)) randomTickers.add(key); else randomTickers.remove(key);
        boolean moving = (flags & 64) != 0;
        if (!f_46443_) old.m_60734_().m_6810_(old, this, at, state, moving);
        if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity existing = blockEntities.get(key);
            if (existing == null || !existing.m_58903_().m_155262_(state)) {
                BlockEntity created = entityBlock.m_142194_(at, state);
                if (created != null) m_151523_(created);
            } else {
                existing.m_155250_(state);
                refreshTicker(existing);
            }
        }
        if (!f_46443_) state.m_60734_().m_6807_(state, this, at, old, moving);
        // Flag 1 is ignored here: neighbours get only this shape update and no neighborChanged
        // call, which Minecraft sends to them when that flag is set.
        if ((flags & 16) == 0 && depth > 0) {
            for (Direction d : Direction.values()) {
                BlockPos npos = at.m_121945_(d);
                BlockState neighbour = m_8055_(npos);
                BlockState reshaped = neighbour.m_60734_().m_7417_(neighbour, d.m_122424_(), state, this, npos, at);
                if (reshaped != neighbour) {
                    if (reshaped.m_60795_() && !neighbour.m_60795_()) {
                        destroyBlock(npos, true, null, flags & ~1, depth - 1);
                    } else {
                        setBlock(npos, reshaped, flags & ~1, depth - 1);
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean m_7471_(BlockPos pos, boolean moving) {
        return m_7731_(pos, m_6425_(pos).m_76188_(), 3 | (moving ? 64 : 0));
    }

    @Override
    public boolean m_7740_(BlockPos pos, boolean drop, @Nullable Entity entity, int maxUpdates) {
        return destroyBlock(pos, drop, entity, 3, maxUpdates);
    }

    /** Breaks the block (leaving its fluid behind) and, if asked, drops what it gives. */
    private boolean destroyBlock(BlockPos pos, boolean drop, @Nullable Entity entity, int flags, int depth) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop && !f_46443_) Block.m_49892_(state, this, pos, m_7702_(pos), entity, net.minecraft.world.item.ItemStack.f_41583_);
        return setBlock(pos, m_6425_(pos).m_76188_(), flags, depth);
    }

    // ---- block entities ----

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos.m_121878_());
    }

    public void m_151523_(BlockEntity blockEntity) {
        long key = blockEntity.m_58899_().m_121878_();
        BlockEntity old = blockEntities.put(key, blockEntity);
        if (old != null && old != blockEntity) old.m_7651_();
        blockEntity.m_142339_(this);
        blockEntity.m_6339_();
        refreshTicker(blockEntity);
    }

    @SuppressWarnings("unchecked")
    private void refreshTicker(BlockEntity blockEntity) {
        long key = blockEntity.m_58899_().m_121878_();
        BlockState state = blockEntity.m_58900_();
        BlockEntityTicker<BlockEntity> ticker = state.m_60734_() instanceof EntityBlock eb
                ? eb.m_142354_(this, state, (net.minecraft.world.level.block.entity.BlockEntityType<BlockEntity>) blockEntity.m_58903_())
                : null;
        if (ticker != null) tickers.put(key, ticker); else tickers.remove(key);
    }

    public void m_46747_(BlockPos pos) {
        long key = pos.m_121878_();
        BlockEntity removed = blockEntities.remove(key);
        tickers.remove(key);
        if (removed != null) removed.m_7651_();
    }

    // ---- light ----

    @Override
    public int skyLight(BlockPos pos) {
        int light = 15;
        BlockPos.MutableBlockPos at = new BlockPos.MutableBlockPos();
        int x = pos.m_123341_(), z = pos.m_123343_();
        // Only the column straight above counts; Minecraft's sky light also spreads sideways, so a
        // spot under an overhang that is dark here can be lit there.
        for (int y = topToScan(x, z); y > pos.m_123342_() && light > 0; y--) {
            BlockState state = m_8055_(at.m_122178_(x, y, z));
            if (!state.m_60795_() && !state.m_60734_().m_7420_(state, this, at)) light -= Math.max(1, state.m_60739_(this, at));
        }
        return Math.max(0, light);
    }

    private static long sectionKey(int sx, int sy, int sz) {
        return BlockPos.m_121882_(sx, sy, sz);
    }

    /** Brightest emitter minus its block distance (light fades by one per block, through anything). */
    @Override
    public int blockLight(BlockPos pos) {
        // Minecraft's block light is stopped by opaque blocks and reaches a spot only along an
        // open path, so a walled-off spot lit here can be dark there.
        int best = 0;
        int sx = pos.m_123341_() >> 4, sy = pos.m_123342_() >> 4, sz = pos.m_123343_() >> 4;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    Map<Long, Integer> section = emitters.get(sectionKey(sx + dx, sy + dy, sz + dz));
                    if (section == null) continue;
                    for (Map.Entry<Long, Integer> e : section.entrySet()) {
                        BlockPos src = BlockPos.m_122022_(e.getKey());
                        int d = Math.abs(src.m_123341_() - pos.m_123341_()) + Math.abs(src.m_123342_() - pos.m_123342_())
                                + Math.abs(src.m_123343_() - pos.m_123343_());
                        best = Math.max(best, e.getValue() - d);
                    }
                }
            }
        }
        return best;
    }

    @Override
    public int skyDarken() {
        // The value jumps between 0 and 11 at the day/night switch, while Minecraft's changes
        // gradually with the sun's angle and the rain and thunder levels.
        int dark = m_46461_() ? 0 : 11;
        return clock.raining ? Math.max(dark, 3) : dark;
    }

    // ---- time and weather ----

    @Override
    public long m_46467_() {
        return clock.gameTime;
    }

    public void m_8615_(long time) {
        clock.dayTime = time;
    }

    public boolean m_46461_() {
        // Minecraft decides day from sky darkness, not from a fixed half of the 24000-tick cycle,
        // so its day and night boundaries do not match these.
        return Math.floorMod(clock.dayTime, 24000L) < 12000L;
    }

    public boolean m_46462_() {
        return !m_46461_();
    }

    public void setRaining(boolean raining) {
        clock.raining = raining;
    }

    /** Rain falls here when it rains and the sky is open above. */
    public boolean m_46758_(BlockPos pos) {
        // The biome is not checked here; Minecraft also needs the biome's precipitation at this
        // spot to be rain, so cold or dry biomes get none.
        return clock.raining && m_45527_(pos) && m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING,
                pos.m_123341_(), pos.m_123343_()) <= pos.m_123342_();
    }

    @Override
    public Difficulty m_46791_() {
        return difficulty;
    }

    @Override
    public DifficultyInstance m_6436_(BlockPos pos) {
        // Chunk inhabited time is always 0 and moon brightness always 1 here, while Minecraft
        // reads both from the chunk and the moon phase.
        return new DifficultyInstance(difficulty, clock.dayTime, 0L, 1.0F);
    }

    @Override
    public RandomSource m_213780_() {
        return f_46441_;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    @Nullable
    @Override
    public MinecraftServer m_7654_() {
        return null;
    }

    public RecipeManager m_7465_() {
        MinecraftServer server = m_7654_();
        // A client view has no server and so throws here, while Minecraft's client level has its
        // own recipe manager.
        if (server == null) throw new IllegalStateException("This level has no server and so no recipes");
        return server.m_129894_();
    }

    // ---- entities ----

    @Override
    public List<Entity> allEntities() {
        return entities;
    }

    @Override
    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p && !p.m_213877_()) players.add(p);
        return players;
    }

    @Override
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entities.contains(entity)) return false;
        entity.setLevel(this);
        entities.add(entity);
        entity.onAddedToWorld();
        if (entity.m_213877_()) {
            entities.remove(entity);
            return false;
        }
        return true;
    }

    /** Delivers an entity event to the entity (what a client copy would receive). */
    public void m_7605_(Entity entity, byte event) {
        // The entity reacts to its own event on this side; Minecraft's server level only sends the
        // event to clients, and to the entity itself if it is a player.
        entity.m_7822_(event);
    }

    // ---- sounds and particles (no audio or pixels here: nothing to compute) ----

    @Override
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delay) {
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    // ---- scheduled ticks ----

    private record ScheduledTick(long due, long order, BlockPos pos, Object type) implements Comparable<ScheduledTick> {
        @Override
        public int compareTo(ScheduledTick o) {
            return due != o.due ? Long.compare(due, o.due) : Long.compare(order, o.order);
        }
    }

    @Override
    public void m_186460_(BlockPos pos, Block block, int delay) {
        schedule(pos, block, delay);
    }

    @Override
    public void m_186469_(BlockPos pos, Fluid fluid, int delay) {
        schedule(pos, fluid, delay);
    }

    private void schedule(BlockPos pos, Object type, int delay) {
        if (hasScheduled(pos, type)) return;
        scheduled.add(new ScheduledTick(clock.gameTime + Math.max(1, delay), clock.tickOrder++, pos.m_7949_(), type));
    }

    private boolean hasScheduled(BlockPos pos, Object type) {
        for (ScheduledTick t : scheduled) if (t.type == type && t.pos.equals(pos)) return true;
        return false;
    }

    @Override
    public LevelTickAccess<Block> m_183326_() {
        return this::hasScheduled;
    }

    // ---- ticking ----

    /** One game tick: time and weather (rain comes and goes), scheduled and random block ticks, block entities, then entities. */
    public void tick() {
        if (mirrorOf == null) {
            clock.gameTime++;
            clock.dayTime++;
            if (--clock.weatherTime <= 0) {
                clock.raining = !clock.raining;
                clock.weatherTime = 12000 + f_46441_.m_188503_(clock.raining ? 12000 : 168000);
            }
        }
        if (!f_46443_ && this instanceof net.minecraft.server.level.ServerLevel server) {
            runScheduledTicks(server);
            runRandomTicks(server);
        }
        // Block entities tick before entities here; Minecraft's server tick runs entities first,
        // then block entities.
        for (Map.Entry<Long, BlockEntityTicker<BlockEntity>> e : mirrorOf != null ? List.<Map.Entry<Long, BlockEntityTicker<BlockEntity>>>of()
                : new ArrayList<>(tickers.entrySet())) {
            BlockEntity be = blockEntities.get(e.getKey());
            if (be != null && !be.m_58901_()) e.getValue().m_155252_(this, be.m_58899_(), be.m_58900_(), be);
        }
        if (f_46443_) animateTicks();
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity.m_213877_()) continue;
            // A passenger ticks at its own place in the list here; Minecraft skips passengers in
            // its main loop and ticks each one right after its vehicle.
            if (entity.m_20159_() && entity.m_20202_() != null && !entity.m_20202_().m_213877_()) {
                entity.m_6083_();
            } else {
                entity.m_8119_();
            }
            if (!entity.m_213877_()) touchBlocks(entity);
        }
        Iterator<Entity> it = entities.iterator();
        while (it.hasNext()) {
            Entity e = it.next();
            if (e.m_213877_()) {
                it.remove();
                e.onRemovedFromWorld();
            }
        }
    }

    private void runScheduledTicks(net.minecraft.server.level.ServerLevel server) {
        // Fluid ticks are taken off the queue without running, so fluids never flow here;
        // Minecraft runs them as scheduled.
        while (!scheduled.isEmpty() && scheduled.peek().due <= clock.gameTime) {
            ScheduledTick t = scheduled.poll();
            BlockState state = m_8055_(t.pos);
            if (t.type instanceof Block block && state.m_60713_(block)) {
                block.m_213897_(state, server, t.pos, f_46441_);
            }
        }
    }

    /** Each randomly ticking block gets a random tick with chance 3 in 4096 per game tick. */
    private void runRandomTicks(net.minecraft.server.level.ServerLevel server) {
        // Every randomly ticking block in the level is tried here; Minecraft random-ticks only
        // chunks near players and also gives randomly ticking fluids their random tick.
        for (Long key : new ArrayList<>(randomTickers)) {
            if (f_46441_.m_188503_(4096) >= 3) continue;
            BlockPos pos = BlockPos.m_122022_(key);
            BlockState state = m_8055_(pos);
            if (state.m_60734_().isRandomlyTicking(state)) state.m_60734_().m_213898_(state, server, pos, f_46441_);
        }
    }

    /** Client side: blocks at random spots around each player get their animateTick (particles, sounds). */
    private void animateTicks() {
        for (Player player : m_6907_()) {
            BlockPos centre = player.m_20183_();
            // Minecraft tries far more spots per tick, also out to 32 blocks, and calls the
            // fluid's animateTick as well as the block's.
            for (int i = 0; i < 100; i++) {
                BlockPos pos = centre.m_7918_(f_46441_.m_188503_(33) - 16, f_46441_.m_188503_(33) - 16, f_46441_.m_188503_(33) - 16);
                BlockState state = m_8055_(pos);
                if (!state.m_60795_()) state.m_60734_().m_214162_(state, this, pos, f_46441_);
            }
        }
    }

    /** Lets the blocks an entity stands in and on react: entityInside for every block its box touches, stepOn below. */
    private void touchBlocks(Entity entity) {
        // Minecraft calls these from the entity's own movement code after it moves; here they run
        // once per tick after the entity's tick.
        AABB box = entity.m_20191_();
        int x1 = (int) Math.floor(box.f_82288_ + 1.0E-7), x2 = (int) Math.floor(box.f_82291_ - 1.0E-7);
        int y1 = (int) Math.floor(box.f_82289_ + 1.0E-7), y2 = (int) Math.floor(box.f_82292_ - 1.0E-7);
        int z1 = (int) Math.floor(box.f_82290_ + 1.0E-7), z2 = (int) Math.floor(box.f_82293_ - 1.0E-7);
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                for (int z = z1; z <= z2; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = m_8055_(pos);
                    if (!state.m_60795_()) state.m_60734_().m_7892_(state, this, pos, entity);
                }
            }
        }
        if (entity.m_20096_()) {
            BlockPos on = supportUnder(entity);
            BlockState state = m_8055_(on);
            if (!state.m_60795_()) state.m_60734_().m_141947_(this, on, state, entity);
        }
    }

    /** The block whose collision top the entity's feet rest on (thin blocks count), else the block below the feet. */
    private BlockPos supportUnder(Entity entity) {
        AABB box = entity.m_20191_();
        double feet = box.f_82289_;
        int y = (int) Math.floor(feet - 1.0E-4);
        BlockPos best = null;
        double bestTop = -Double.MAX_VALUE;
        for (int x = (int) Math.floor(box.f_82288_ + 1.0E-7); x <= (int) Math.floor(box.f_82291_ - 1.0E-7); x++) {
            for (int z = (int) Math.floor(box.f_82290_ + 1.0E-7); z <= (int) Math.floor(box.f_82293_ - 1.0E-7); z++) {
                for (int yy = y; yy >= y - 1; yy--) {
                    BlockPos pos = new BlockPos(x, yy, z);
                    VoxelShape shape = m_8055_(pos).m_60812_(this, pos);
                    if (shape.m_83281_()) continue;
                    double top = yy + shape.m_83215_().f_82292_;
                    if (top <= feet + 1.0E-4 && top >= feet - 0.25 && top > bestTop) {
                        best = pos;
                        bestTop = top;
                    }
                }
            }
        }
        return best != null ? best : entity.m_20097_();
    }
}
