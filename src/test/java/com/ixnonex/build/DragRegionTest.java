/*
 * Checks DragRegion's plane geometry without a world. Given the anchor, the current corner and the
 * previous normal, it checks which axis becomes the drag plane's normal. It then checks the box
 * and volume of the rectangle held on that plane.
 */
package com.ixnonex.build;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

class DragRegionTest {

    @Test
    void planeKeepsItsHysteresisAndTheRectangleIsPinnedToIt() {
        BlockPos anchor = new BlockPos(0, 64, 0);
        assertEquals(Direction.Axis.Y, DragRegion.chooseNormal(anchor, new BlockPos(5, 64, 3), null));
        // On plane X with dx 3, a Y extent of 2 keeps X, while 1 flips to Y.
        assertEquals(Direction.Axis.X, DragRegion.chooseNormal(anchor, new BlockPos(3, 66, 5), Direction.Axis.X));
        assertEquals(Direction.Axis.Y, DragRegion.chooseNormal(anchor, new BlockPos(3, 65, 5), Direction.Axis.X));
        assertEquals(Direction.Axis.Z, DragRegion.chooseVerticalNormal(anchor, new BlockPos(4, 70, 1), Direction.Axis.Y));

        // Pinned to the anchor's z of 0, x spans 0 to 5 and y 64 to 70, so the box holds 6 × 7 =
        // 42 cells and the corner's z of 3 plays no part.
        BoundingBox box = DragRegion.rectangle(anchor, new BlockPos(5, 70, 3), Direction.Axis.Z);
        assertEquals(42, DragRegion.volumeOf(box));
        // The corners swap their x and y roles while the first argument's z stays 0, and the same
        // accessor still agrees on both boxes.
        assertEquals(DragRegion.rectangle(new BlockPos(5, 70, 0), new BlockPos(0, 64, 3), Direction.Axis.Z).m_162395_(),
                box.m_162395_());
    }
}
