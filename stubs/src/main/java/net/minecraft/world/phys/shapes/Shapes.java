// Stand-in for Minecraft's Shapes: building block shapes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    private Shapes() {
    }

    public static VoxelShape m_83040_() {
        return EMPTY;
    }

    public static VoxelShape m_83144_() {
        return BLOCK;
    }

    /** A box in block units (0 to 1); empty when it has no volume. */
    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
        if (x1 >= x2 || y1 >= y2 || z1 >= z2) return EMPTY;
        return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
    }

    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) {
        return m_83124_(a, b);
    }

    /** The union of the shapes. */
    public static VoxelShape m_83124_(VoxelShape first, VoxelShape... rest) {
        List<AABB> boxes = new ArrayList<>(first.m_83299_());
        for (VoxelShape s : rest) boxes.addAll(s.m_83299_());
        return new VoxelShape(boxes);
    }
}
