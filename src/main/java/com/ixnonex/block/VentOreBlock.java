package com.ixnonex.block;

import com.ixnonex.item.BrinesteelPickaxeItem;
import com.ixnonex.item.Wetness;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Brinesteel ore that only a wet brinesteel pickaxe can mine. Drops 3 to 7
 * experience.
 */
public class VentOreBlock extends DropExperienceBlock {

    /** Light level of the ore. */
    public static final int LIGHT = 5;

    public VentOreBlock(BlockBehaviour.Properties properties) {
        // Experience is drawn from 3 to 7, both ends included.
        super(properties, UniformInt.m_146622_(3, 7));
    }

    /**
     * Cannot be mined at all unless {@link #canCut} holds.
     */
    @Override
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        // A value of 0 means mining makes no progress, so without a wet brinesteel pickaxe the
        // block never breaks.
        return canCut(player) ? super.m_5880_(state, player, level, pos) : 0.0F;
    }

    /** True when the main hand holds a wet brinesteel pickaxe. */
    public static boolean canCut(Player player) {
        ItemStack held = player.m_21205_();
        // Only the main hand counts. Wetness is judged against the player's level as well as the
        // stack.
        return held.m_41720_() instanceof BrinesteelPickaxeItem && Wetness.isWet(held, player.m_9236_());
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // A particle on roughly one tick in three.
        if (random.m_188503_(3) != 0) {
            return;
        }
        // The particle starts at a random spot across the top face.
        level.m_7106_(ParticleTypes.f_123795_,
                pos.m_123341_() + random.m_188500_(), pos.m_123342_() + 1.0,
                pos.m_123343_() + random.m_188500_(),
                0.0, 0.04, 0.0);
    }
}
