// Stand-in for Minecraft's BlockBehaviour: block settings and the overridable hooks with plain defaults.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties f_60439_;

    protected BlockBehaviour(Properties properties) {
        this.f_60439_ = properties;
    }

    public Properties properties() {
        return f_60439_;
    }

    public boolean canOcclude() {
        return f_60439_.occlusion;
    }

    public float hardness() {
        return f_60439_.hardness;
    }

    public boolean replaceable() {
        return f_60439_.replaceable;
    }

    public int lightEmission(BlockState state) {
        return f_60439_.light.applyAsInt(state);
    }

    public boolean isRandomlyTicking(BlockState state) {
        return f_60439_.randomTicks;
    }

    /** True when the outline fills the whole cube. */
    public boolean fullCube(BlockState state, BlockGetter level, BlockPos pos) {
        return isFull(m_5940_(state, level, pos, CollisionContext.m_82749_()));
    }

    private static boolean isFull(VoxelShape shape) {
        if (shape.m_83281_()) return false;
        // Only the bounding box is tested, so a shape that spans the cube but has gaps inside
        // counts as full here. Minecraft instead compares the whole shape against a full cube.
        var b = shape.m_83215_();
        return b.f_82288_ <= 0 && b.f_82289_ <= 0 && b.f_82290_ <= 0 && b.f_82291_ >= 1 && b.f_82292_ >= 1 && b.f_82293_ >= 1;
    }

    // ---- hooks the game calls; blocks override them ----

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83144_();
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return f_60439_.collision ? m_5940_(state, level, pos, context) : Shapes.m_83040_();
    }

    /** How much light this block takes away from light passing through it. */
    public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) {
        // Minecraft gives 15 only for solid-rendering blocks. Otherwise it gives 0 for a dry block
        // whose shape is not a full cube, and 1 for anything else. So leaves (full shape, no
        // occlusion) dim light by 1 there but give 0 here. An occluding waterlogged bottom slab
        // likewise gives 1 there but 0 here.
        if (!m_5888_(state).m_76178_() && !canOcclude()) return 1;
        return canOcclude() && fullCube(state, level, pos) ? 15 : 0;
    }

    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return m_7753_(state, level, pos) == 0;
    }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level,
                              BlockPos pos, BlockPos neighbourPos) {
        return state;
    }

    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        m_213897_(state, level, pos, random);
    }

    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
    }

    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        if (state.m_60734_() instanceof net.minecraft.world.level.block.EntityBlock && !state.m_60713_(newState.m_60734_())) {
            level.m_46747_(pos);
        }
    }

    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
    }

    public FluidState m_5888_(BlockState state) {
        return Fluids.f_76191_.m_76145_();
    }

    public net.minecraft.world.level.block.RenderShape m_7514_(BlockState state) {
        return net.minecraft.world.level.block.RenderShape.MODEL;
    }

    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        return switch (type) {
            // Only a water source matches here, because flowing water is a different fluid.
            // Minecraft accepts any fluid in the water tag.
            case WATER -> level.m_6425_(pos).m_76152_() == Fluids.f_76193_;
            default -> !isFull(m_5939_(state, level, pos, CollisionContext.m_82749_()));
        };
    }

    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        float hardness = state.m_60800_(level, pos);
        if (hardness < 0) return 0.0F;
        if (hardness == 0) return 1.0F;
        int divisor = !f_60439_.requiresTool || player.m_36298_(state) ? 30 : 100;
        return player.getDigSpeed(state, pos) / hardness / divisor;
    }

    public enum OffsetType {
        NONE, XZ, XYZ
    }

    public static class Properties {
        MapColor mapColor = MapColor.NONE;
        boolean collision = true;
        boolean occlusion = true;
        boolean randomTicks;
        boolean requiresTool;
        boolean replaceable;
        float hardness;
        float resistance;
        SoundType sound = SoundType.f_56743_;
        ToIntFunction<BlockState> light = s -> 0;
        PushReaction push = PushReaction.NORMAL;
        OffsetType offset = OffsetType.NONE;

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_284180_(MapColor color) {
            mapColor = color;
            return this;
        }

        public Properties m_60913_(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = Math.max(0, resistance);
            return this;
        }

        public Properties m_60978_(float strength) {
            return m_60913_(strength, strength);
        }

        public Properties m_60966_() {
            return m_60913_(0, 0);
        }

        public Properties m_60918_(SoundType sound) {
            this.sound = sound;
            return this;
        }

        public Properties m_60953_(ToIntFunction<BlockState> light) {
            this.light = light;
            return this;
        }

        public Properties m_60955_() {
            occlusion = false;
            return this;
        }

        public Properties m_60910_() {
            collision = false;
            occlusion = false;
            return this;
        }

        public Properties m_60977_() {
            randomTicks = true;
            return this;
        }

        public Properties m_60999_() {
            requiresTool = true;
            return this;
        }

        public Properties m_278166_(PushReaction reaction) {
            push = reaction;
            return this;
        }

        public Properties m_222979_(OffsetType type) {
            offset = type;
            return this;
        }

        public Properties replaceable() {
            replaceable = true;
            return this;
        }

        public boolean requiresTool() {
            return requiresTool;
        }

        public boolean hasCollision() {
            return collision;
        }
    }
}
