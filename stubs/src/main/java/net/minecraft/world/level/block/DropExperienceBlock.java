// Stand-in for Minecraft's DropExperienceBlock: a block (ore) that drops experience when broken.
package net.minecraft.world.level.block;

import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.IntProvider;

public class DropExperienceBlock extends Block {
    private final IntProvider xpRange;

    public DropExperienceBlock(Properties properties, IntProvider xpRange) {
        super(properties);
        this.xpRange = xpRange;
    }

    /** Experience dropped when broken by a player: a roll from the range. */
    public int getExpDrop(RandomSource random) {
        return xpRange.m_214085_(random);
    }
}
