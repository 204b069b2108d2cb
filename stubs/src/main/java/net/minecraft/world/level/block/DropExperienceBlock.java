// Stand-in for Minecraft's DropExperienceBlock: a block (ore) that drops experience when broken.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class DropExperienceBlock extends Block {
    private final IntProvider xpRange;

    public DropExperienceBlock(Properties properties, IntProvider xpRange) {
        super(properties);
        this.xpRange = xpRange;
    }

    /** Breaking it releases experience orbs worth a roll from the range. */
    @Override
    public void m_213646_(BlockState state, ServerLevel level, BlockPos pos, ItemStack tool, boolean dropExperience) {
        int xp = dropExperience ? xpRange.m_214085_(level.f_46441_) : 0;
        if (xp > 0) level.m_7967_(new ExperienceOrb(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, xp));
    }
}
