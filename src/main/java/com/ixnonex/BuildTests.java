package com.ixnonex;

import com.ixnonex.build.DragRegion;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * The sweep-plane choice is the whole difficulty of a rectangle drag: the same two
 * corners can describe a floor or a wall. Everything here is about that one decision
 * and about the volume that falls out of it.
 */
@GameTestHolder("ixnonex")
@PrefixGameTestTemplate(false)
public final class BuildTests {

    private BuildTests() {}

    private static final String ARENA = "flora_arena";

    /** With no prior plane, the normal is the axis the drag spans least. */
    @GameTest(m_177046_ = ARENA)
    public static void sweepDirectionPicksThePlane(GameTestHelper helper) {
        BlockPos anchor = BlockPos.f_121853_;

        // Up the way and across the way: it is a wall.
        Direction.Axis wall = DragRegion.chooseNormal(anchor, new BlockPos(8, 6, 1), null);
        // Each check returns right after failing, so the success call at the end is reached only
        // when every check passes.
        if (wall != Direction.Axis.Z) {
            helper.m_177284_("sweeping up and sideways gave normal " + wall + ", expected Z (a wall)");
            return;
        }

        // Across the way and away from the face: it is a floor.
        Direction.Axis floor = DragRegion.chooseNormal(anchor, new BlockPos(8, 1, 6), null);
        if (floor != Direction.Axis.Y) {
            helper.m_177284_("sweeping sideways and forward gave normal " + floor + ", expected Y (a floor)");
            return;
        }

        helper.m_177412_();
    }

    /**
     * The plane must not flip on a one-block difference once it is established -- the
     * preview would flicker with every frame of jitter. But the lock is not permanent:
     * clearly beating it flips it.
     */
    @GameTest(m_177046_ = ARENA)
    public static void hysteresisHoldsThePlaneNearTheDiagonal(GameTestHelper helper) {
        BlockPos anchor = BlockPos.f_121853_;

        // Established as a wall; nudged so that a floor would win by one block.
        Direction.Axis held = DragRegion.chooseNormal(anchor, new BlockPos(8, 3, 4), Direction.Axis.Z);
        if (held != Direction.Axis.Z) {
            helper.m_177284_("plane flipped on a one-block difference -- the preview will flicker");
            return;
        }

        // Dragging clearly flat still wins: the lock is not permanent.
        Direction.Axis flipped = DragRegion.chooseNormal(anchor, new BlockPos(8, 1, 7), Direction.Axis.Z);
        if (flipped != Direction.Axis.Y) {
            helper.m_177284_("plane refused to flip when clearly beaten -- it is stuck, not sticky");
            return;
        }

        // And with no prior plane there is nothing to lock.
        Direction.Axis fresh = DragRegion.chooseNormal(anchor, new BlockPos(8, 3, 4), null);
        if (fresh != Direction.Axis.Y) {
            helper.m_177284_("a new drag inherited hysteresis from nowhere");
            return;
        }

        helper.m_177412_();
    }

    /** The box spans the two corners and is one block thick along the normal, at the anchor. */
    @GameTest(m_177046_ = ARENA)
    public static void rectangleIsFlatAndAnchored(GameTestHelper helper) {
        BlockPos a = new BlockPos(10, 64, 10);
        // X runs 10..14 and Y 64..68, five blocks each inclusive. B's Z of 13 must be discarded.
        BlockPos b = new BlockPos(14, 68, 13);

        // Normal along Z: the wall must be flattened to A's Z, and the cursor's Z is
        // ignored -- 5 by 5, one deep.
        BoundingBox wall = DragRegion.rectangle(a, b, Direction.Axis.Z);
        if (wall.m_162398_() != 10 || wall.m_162401_() != 10) {
            helper.m_177284_("wall was not flattened to the anchor's Z: " + wall.m_162398_() + ".." + wall.m_162401_());
            return;
        }
        if (DragRegion.volumeOf(wall) != 5 * 5 * 1) {
            helper.m_177284_("wall covered " + DragRegion.volumeOf(wall) + " blocks, expected 25");
            return;
        }

        // Normal along Y: the floor must land at A's Y even though the cursor was
        // above it.
        BoundingBox floor = DragRegion.rectangle(a, b, Direction.Axis.Y);
        if (floor.m_162396_() != 64 || floor.m_162400_() != 64) {
            helper.m_177284_("floor was not flattened to the anchor's Y");
            return;
        }

        helper.m_177412_();
    }

    /**
     * The player drags *back* to shrink, and dragging back is just another point -- the
     * region follows it out and in, because it is always the rectangle between A and the
     * current cursor, never an accumulation of sizes.
     */
    @GameTest(m_177046_ = ARENA)
    public static void draggingBackShrinksTheRegion(GameTestHelper helper) {
        BlockPos a = BlockPos.f_121853_;

        // Inclusive bounds: big is 10 by 6 by 1, which is 60 blocks. Small is 4 by 3 by 1, which
        // is 12.
        BoundingBox big = DragRegion.rectangle(a, new BlockPos(9, 5, 0), Direction.Axis.Z);
        BoundingBox small = DragRegion.rectangle(a, new BlockPos(3, 2, 0), Direction.Axis.Z);

        if (DragRegion.volumeOf(small) >= DragRegion.volumeOf(big)) {
            helper.m_177284_("retracting did not shrink the region: "
                + DragRegion.volumeOf(big) + " then " + DragRegion.volumeOf(small));
            return;
        }

        // A drag along a single axis gives a line, not an error.
        BoundingBox line = DragRegion.rectangle(a, new BlockPos(6, 0, 0), Direction.Axis.Z);
        if (DragRegion.volumeOf(line) != 7) {
            helper.m_177284_("collinear drag gave " + DragRegion.volumeOf(line) + " blocks, expected a 7-line");
            return;
        }

        helper.m_177412_();
    }

    /** The vertical lock never yields a horizontal plane. */
    @GameTest(m_177046_ = ARENA)
    public static void verticalLockNeverGoesFlat(GameTestHelper helper) {
        BlockPos a = BlockPos.f_121853_;

        // The sweep that looks like a floor is still a wall under the lock.
        BlockPos flatSweep = new BlockPos(8, 1, 6);
        // If the fixture did not read as a floor unlocked, the lock check below would prove
        // nothing.
        if (DragRegion.chooseNormal(a, flatSweep, null) != Direction.Axis.Y) {
            helper.m_177284_("the fixture is wrong -- that sweep should read as a floor");
            return;
        }
        Direction.Axis locked = DragRegion.chooseVerticalNormal(a, flatSweep, null);
        if (locked == Direction.Axis.Y) {
            helper.m_177284_("a vertical lock produced a horizontal plane");
            return;
        }

        // Locking vertical from a floor picks the shallower wall.
        if (DragRegion.chooseVerticalNormal(a, new BlockPos(8, 4, 1), Direction.Axis.Y) != Direction.Axis.Z) {
            helper.m_177284_("locking vertical from a floor did not pick the shallower wall");
            return;
        }

        // And an already-vertical plane holds against a one-block difference.
        if (DragRegion.chooseVerticalNormal(a, new BlockPos(4, 4, 3), Direction.Axis.X) != Direction.Axis.X) {
            helper.m_177284_("wall flipped on a one-block difference");
            return;
        }

        helper.m_177412_();
    }

    /** The first frame sweeps nothing, so the clicked face decides the starting plane. */
    @GameTest(m_177046_ = ARENA)
    public static void clickedFaceBreaksTheFirstFrameTie(GameTestHelper helper) {
        // On the first frame the cursor equals the anchor and every span is zero, so only the face
        // can choose.
        if (DragRegion.initialNormal(Direction.UP) != Direction.Axis.Y) {
            helper.m_177284_("clicking a top face did not start a floor");
            return;
        }
        if (DragRegion.initialNormal(Direction.NORTH) != Direction.Axis.Z) {
            helper.m_177284_("clicking a side face did not start a wall");
            return;
        }
        helper.m_177412_();
    }
}
