package com.ixnonex.entity.goal;

import com.ixnonex.entity.OliveSeaSnakeEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/**
 * Sends an olive sea snake that needs air up to the nearest air block above
 * it, and holds it still there while it breathes.
 */
public class SurfaceToBreatheGoal extends Goal
{
    /** How far up to look for air. */
    private static final int CEILING_SEARCH = 24;

    private final OliveSeaSnakeEntity snake;
    private final double speedModifier;

    private BlockPos target;

    public SurfaceToBreatheGoal(OliveSeaSnakeEntity snake, double speedModifier)
    {
        this.snake = snake;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_()
    {
        if (!this.snake.needsAir() || !this.snake.m_20069_()) return false;
        // The target is chosen once here and is not searched for again while the goal runs.
        this.target = this.surfaceAbove();
        // No air within reach, or something solid in the way.
        return this.target != null;
    }

    @Override
    public boolean m_8045_()
    {
        // Once breathing, this holds whatever needsAir or target say.
        return this.snake.isBreathing()
                || (this.snake.needsAir() && this.target != null);
    }

    @Override
    public void m_8056_()
    {
        if (this.target != null)
        {
            // The path ends at the bottom face of the air block, centred in x and z.
            this.snake.m_21573_().m_26519_(
                    this.target.m_123341_() + 0.5, this.target.m_123342_(), this.target.m_123343_() + 0.5,
                    this.speedModifier);
        }
    }

    @Override
    public void m_8041_()
    {
        this.target = null;
        this.snake.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_()
    {
        if (this.snake.isBreathing())
        {
            // Breathing at the surface: hold still.
            this.snake.m_21573_().m_26573_();
            return;
        }
        if (this.target == null) return;

        this.snake.m_21563_().m_24946_(
                this.target.m_123341_() + 0.5, this.target.m_123342_(), this.target.m_123343_() + 0.5);

        // Close enough to the surface - start breathing.
        if (this.snake.m_20186_() >= this.target.m_123342_() - 1.0)
        {
            // Example: with air at Y 63, breathing starts once the snake's Y reaches 62.0, one
            // block below it.
            this.snake.startBreathing();
            return;
        }

        if (this.snake.m_21573_().m_26571_())
        {
            this.snake.m_21573_().m_26519_(
                    this.target.m_123341_() + 0.5, this.target.m_123342_(), this.target.m_123343_() + 0.5,
                    this.speedModifier);
        }
    }

    /**
     * The first air block above the snake, to rise up to and breathe.
     *
     * @return that air block, or {@code null} if a solid block comes first
     *         or no air is found within {@link #CEILING_SEARCH} blocks
     */
    private BlockPos surfaceAbove()
    {
        Level level = this.snake.m_9236_();
        BlockPos origin = this.snake.m_20183_();

        for (int up = 1; up <= CEILING_SEARCH; up++)
        {
            BlockPos pos = origin.m_6630_(up);
            // Air is tested before solidity, so the first air block wins. Water and other blocks
            // failing m_60804_ are passed over. Only f_50016_ counts as air.
            if (level.m_8055_(pos).m_60713_(Blocks.f_50016_))
            {
                return pos;
            }
            // Something solid overhead: no way up to the air here.
            if (level.m_8055_(pos).m_60804_(level, pos))
            {
                return null;
            }
        }
        return null;
    }
}
