// Stand-in for Minecraft's ClipContext: a ray from one point to another and which shapes it stops at.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;
    @Nullable
    private final Entity entity;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.entity = entity;
    }

    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }

    public VoxelShape blockShape(BlockState state, BlockGetter level, BlockPos pos) {
        CollisionContext ctx = CollisionContext.m_82749_();
        // Every mode but COLLIDER takes the outline shape here, and the entity never shapes the
        // context; Minecraft gives VISUAL and FALLDAMAGE_RESETTING their own shapes and builds the
        // context from the entity when one is set.
        return block == Block.COLLIDER ? state.m_60742_(level, pos, ctx) : state.m_60808_(level, pos);
    }

    public boolean picksFluid(FluidState state) {
        return switch (fluid) {
            case NONE -> false;
            case SOURCE_ONLY -> state.m_76170_();
            case ANY -> !state.m_76178_();
            case WATER -> state.m_76152_() == net.minecraft.world.level.material.Fluids.f_76193_;
        };
    }

    public enum Block {
        COLLIDER, OUTLINE, VISUAL, FALLDAMAGE_RESETTING
    }

    public enum Fluid {
        NONE, SOURCE_ONLY, ANY, WATER
    }
}
