// Stand-in for Minecraft's BoundingBox: an inclusive block box, only what this mod calls plus placement helpers.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;

public class BoundingBox {
    private final int minX, minY, minZ, maxX, maxY, maxZ;

    /**
     * Inverted bounds are swapped silently in this stub; Minecraft reports an error before
     * swapping.
     */
    public BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.minX = Math.min(minX, maxX);
        this.minY = Math.min(minY, maxY);
        this.minZ = Math.min(minZ, maxZ);
        this.maxX = Math.max(minX, maxX);
        this.maxY = Math.max(minY, maxY);
        this.maxZ = Math.max(minZ, maxZ);
    }

    public int m_162395_() { return minX; }
    public int m_162396_() { return minY; }
    public int m_162398_() { return minZ; }
    public int m_162399_() { return maxX; }
    public int m_162400_() { return maxY; }
    public int m_162401_() { return maxZ; }

    public BlockPos m_162394_() {
        return new BlockPos(minX + (maxX - minX + 1) / 2, minY + (maxY - minY + 1) / 2, minZ + (maxZ - minZ + 1) / 2);
    }

    public boolean m_71051_(BlockPos pos) {
        return isInside(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    public boolean isInside(int x, int y, int z) {
        return x >= minX && x <= maxX && y >= minY && y <= maxY && z >= minZ && z <= maxZ;
    }

    public boolean intersects(BoundingBox o) {
        return maxX >= o.minX && minX <= o.maxX && maxY >= o.minY && minY <= o.maxY && maxZ >= o.minZ && minZ <= o.maxZ;
    }

    /**
     * Returns a new box and leaves this one unchanged, whereas Minecraft widens this box in place
     * and returns it.
     */
    public BoundingBox encapsulate(BoundingBox o) {
        return new BoundingBox(Math.min(minX, o.minX), Math.min(minY, o.minY), Math.min(minZ, o.minZ),
                Math.max(maxX, o.maxX), Math.max(maxY, o.maxY), Math.max(maxZ, o.maxZ));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BoundingBox b && b.minX == minX && b.minY == minY && b.minZ == minZ
                && b.maxX == maxX && b.maxY == maxY && b.maxZ == maxZ;
    }

    @Override
    public int hashCode() {
        return ((((minX * 31 + minY) * 31 + minZ) * 31 + maxX) * 31 + maxY) * 31 + maxZ;
    }

    @Override
    public String toString() {
        return "BoundingBox[" + minX + "," + minY + "," + minZ + " -> " + maxX + "," + maxY + "," + maxZ + "]";
    }
}
