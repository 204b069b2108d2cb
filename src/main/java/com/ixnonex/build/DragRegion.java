package com.ixnonex.build;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

/**
 * The geometry of a drag: what rectangle a press and a release describe, and which plane it lies
 * in.
 */
public final class DragRegion {

    /**
     * How much smaller another axis's extent must be than the current plane's before the working
     * plane flips to it. Keeps the plane from flickering while extents are nearly equal.
     */
    public static final int FLIP_MARGIN = 2;

    private DragRegion() {}

    /**
     * The plane the drag should be working in: the axis along which the drag extends least, with
     * {@link #FLIP_MARGIN} of hysteresis against the current plane.
     */
    public static Direction.Axis chooseNormal(BlockPos anchor, BlockPos target, @Nullable Direction.Axis current) {
        int dx = Math.abs(target.m_123341_() - anchor.m_123341_());
        int dy = Math.abs(target.m_123342_() - anchor.m_123342_());
        int dz = Math.abs(target.m_123343_() - anchor.m_123343_());

        // Starting from Y with strict comparisons breaks ties toward Y, then X before Z.
        Direction.Axis shallowest = Direction.Axis.Y;
        int shallowestExtent = dy;
        if (dx < shallowestExtent) {
            shallowest = Direction.Axis.X;
            shallowestExtent = dx;
        }
        if (dz < shallowestExtent) {
            shallowest = Direction.Axis.Z;
            shallowestExtent = dz;
        }

        if (current == null || current == shallowest) {
            return shallowest;
        }
        // Stay on the current plane unless the alternative is clearly shallower.
        int currentExtent = extentAlong(current, dx, dy, dz);
        // Example: on plane X with dx 3, a Y extent of 2 keeps X (2 + 2 > 3), while 1 flips to Y.
        return shallowestExtent + FLIP_MARGIN <= currentExtent ? shallowest : current;
    }

    /**
     * Which horizontal axis a vertical face's plane is pinned to.
     *
     * <p>Only X and Z are candidates; the one with the smaller extent wins, and an existing
     * horizontal plane is only left once the other axis is shallower by {@link #FLIP_MARGIN}.
     */
    public static Direction.Axis chooseVerticalNormal(BlockPos anchor, BlockPos target, @Nullable Direction.Axis current) {
        int dx = Math.abs(target.m_123341_() - anchor.m_123341_());
        int dz = Math.abs(target.m_123343_() - anchor.m_123343_());
        // Ties are broken toward X only because one axis must be chosen.
        Direction.Axis shallowest = dx <= dz ? Direction.Axis.X : Direction.Axis.Z;
        // A null or Y current plane gets no hysteresis here; the smaller horizontal extent is
        // taken outright.
        if (current != Direction.Axis.X && current != Direction.Axis.Z) {
            return shallowest;
        }
        if (current == shallowest) {
            return shallowest;
        }
        int currentExtent = current == Direction.Axis.X ? dx : dz;
        int shallowestExtent = shallowest == Direction.Axis.X ? dx : dz;
        return shallowestExtent + FLIP_MARGIN <= currentExtent ? shallowest : current;
    }

    /**
     * The plane a drag starts in.
     *
     * <p>Derived from <em>which face was clicked</em>, so the initial layer sits flush against it,
     * and a drag with no movement still has a plane.
     */
    public static Direction.Axis initialNormal(Direction clickedFace) {
        return clickedFace.m_122434_();
    }

    /** The drag's extent as a rectangle pinned to {@code normal}. */
    public static BoundingBox rectangle(BlockPos anchor, BlockPos target, Direction.Axis normal) {
        // Min and max per axis, so the box is the same whichever corner the drag started from.
        int minX = Math.min(anchor.m_123341_(), target.m_123341_());
        int maxX = Math.max(anchor.m_123341_(), target.m_123341_());
        int minY = Math.min(anchor.m_123342_(), target.m_123342_());
        int maxY = Math.max(anchor.m_123342_(), target.m_123342_());
        int minZ = Math.min(anchor.m_123343_(), target.m_123343_());
        int maxZ = Math.max(anchor.m_123343_(), target.m_123343_());

        // Collapse the normal axis to the anchor's own plane. This is what keeps a floor-drag from
        // lifting onto the first block it happens to cross.
        switch (normal) {
            // Example: anchor (0, 64, 0) and target (5, 70, 3) on normal Z give x 0 to 5, y 64 to
            // 70 and z 0 only.
            case X -> minX = maxX = anchor.m_123341_();
            case Y -> minY = maxY = anchor.m_123342_();
            case Z -> minZ = maxZ = anchor.m_123343_();
            default -> {}
        }
        return new BoundingBox(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /**
     * Extents are inclusive: 0 to 5 spans 6 blocks, so the rectangle above is 6 by 7 by 1, 42
     * blocks.
     */
    public static int volumeOf(BoundingBox box) {
        return (box.m_162399_() - box.m_162395_() + 1) * (box.m_162400_() - box.m_162396_() + 1)
                * (box.m_162401_() - box.m_162398_() + 1);
    }

    private static int extentAlong(Direction.Axis axis, int dx, int dy, int dz) {
        return switch (axis) {
            case X -> dx;
            case Y -> dy;
            case Z -> dz;
        };
    }
}
