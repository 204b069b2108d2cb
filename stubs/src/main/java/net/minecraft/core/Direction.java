// Stand-in for Minecraft's Direction: the six block faces with their axes and unit steps.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import net.minecraft.util.RandomSource;

public enum Direction {
    DOWN(-1, Axis.Y, 0, -1, 0), UP(-1, Axis.Y, 0, 1, 0), NORTH(2, Axis.Z, 0, 0, -1),
    SOUTH(0, Axis.Z, 0, 0, 1), WEST(1, Axis.X, -1, 0, 0), EAST(3, Axis.X, 1, 0, 0);

    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};

    private final int data2d;
    private final Axis axis;
    private final int stepX, stepY, stepZ;

    Direction(int data2d, Axis axis, int stepX, int stepY, int stepZ) {
        this.data2d = data2d;
        this.axis = axis;
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    /** The horizontal direction for 0 south, 1 west, 2 north, 3 east (wrapping). */
    public static Direction m_122407_(int value) {
        return BY_2D[Math.floorMod(value, 4)];
    }

    /** The direction whose unit step points most along the vector. */
    public static Direction m_122366_(double x, double y, double z) {
        Direction best = NORTH;
        // Starting below every dot product means a zero vector yields DOWN, the first direction
        // tried. Minecraft starts at the smallest positive float, so it returns NORTH for a zero
        // vector.
        double bestDot = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) {
            double dot = x * d.stepX + y * d.stepY + z * d.stepZ;
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }

    public int m_122416_() {
        return data2d;
    }

    /** The lowercase name, as used in block state properties. */
    public String m_122433_() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }

    public Axis m_122434_() {
        return axis;
    }

    public int m_122429_() {
        return stepX;
    }

    public int m_122430_() {
        return stepY;
    }

    public int m_122431_() {
        return stepZ;
    }

    public Direction m_122424_() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    /** The next horizontal direction clockwise seen from above. */
    public Direction m_122427_() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    public enum Axis {
        X, Y, Z
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(List.of(NORTH, EAST, SOUTH, WEST)), VERTICAL(List.of(UP, DOWN));

        private final List<Direction> faces;

        Plane(List<Direction> faces) {
            this.faces = faces;
        }

        public Direction m_235690_(RandomSource random) {
            return faces.get(random.m_188503_(faces.size()));
        }

        @Override
        public Iterator<Direction> iterator() {
            return faces.iterator();
        }
    }
}
