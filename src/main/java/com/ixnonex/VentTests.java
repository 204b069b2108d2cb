package com.ixnonex;

import com.ixnonex.registry.ModBlocks;
import com.ixnonex.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * Gametests for the hydrothermal vent: raw ore dropped near the vent must be gone from around it
 * before the test times out.
 */
@GameTestHolder("ixnonex")
@PrefixGameTestTemplate(false)
public final class VentTests {
    private static final String ARENA = "flora_arena";
    /**
     * Relative to the test structure: the centre of the 7x7 floor that placeVent lays at y1, one
     * block above that floor.
     */
    private static final BlockPos VENT = new BlockPos(3, 2, 3);

    private VentTests() {}

    /** Dry arena. */
    @GameTest(m_177046_ = ARENA, m_177042_ = 220)
    public static void ventSwallowsRawOreInAir(GameTestHelper helper) {
        placeVent(helper, false);
        helper.m_177189_(ModItems.RAW_BRINESTEEL.get(), 5.0F, 4.0F, 5.0F);
        // A radius of 7 from the vent reaches past every corner of the 7x7 area (about 4.3 blocks
        // away), so the ore cannot pass by lying somewhere else in the arena.
        helper.m_177361_(() -> helper.m_177198_(ModItems.RAW_BRINESTEEL.get(), VENT, 7.0D, 0));
    }

    /** Flooded arena. */
    @GameTest(m_177046_ = ARENA, m_177042_ = 220)
    public static void ventSwallowsRawOreInWater(GameTestHelper helper) {
        placeVent(helper, true);
        helper.m_177189_(ModItems.RAW_BRINESTEEL.get(), 5.0F, 4.0F, 5.0F);
        helper.m_177361_(() -> helper.m_177198_(ModItems.RAW_BRINESTEEL.get(), VENT, 7.0D, 0));
    }

    /** A stack that is still moving when it reaches the vent. */
    @GameTest(m_177046_ = ARENA, m_177042_ = 220)
    public static void ventCatchesAThrownStack(GameTestHelper helper) {
        placeVent(helper, true);
        ItemEntity thrown = helper.m_177189_(ModItems.RAW_BRINESTEEL.get(), 4.0F, 4.0F, 4.0F);
        // Starts one block diagonally from the vent and is given a motion of -0.3, 0.2, -0.3,
        // toward the vent.
        thrown.m_20334_(-0.3, 0.2, -0.3);
        helper.m_177361_(() -> helper.m_177198_(ModItems.RAW_BRINESTEEL.get(), VENT, 7.0D, 0));
    }

    /** Floor at y1, vent on top, optionally water filling the volume above the floor. */
    private static void placeVent(GameTestHelper helper, boolean flooded) {
        for (int x = 0; x < 7; x++) {
            for (int z = 0; z < 7; z++) {
                helper.m_177245_(new BlockPos(x, 1, z), Blocks.f_50069_);
                if (flooded) {
                    // Fills y2 to y6 over every column, including the vent's own cell, so this
                    // must run before the vent is placed.
                    for (int y = 2; y < 7; y++) helper.m_177245_(new BlockPos(x, y, z), Blocks.f_49990_);
                }
            }
        }
        // Placed last so it replaces the water the loop put at (3, 2, 3).
        helper.m_177245_(VENT, ModBlocks.HYDROTHERMAL_VENT.get());
    }
}
