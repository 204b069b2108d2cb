// Stand-in for Minecraft's Path: the block cells a navigation walks through, and how far it got.
package net.minecraft.world.level.pathfinder;

import java.util.List;

import net.minecraft.core.BlockPos;

public class Path {
    private final List<BlockPos> nodes;
    private final BlockPos target;
    private int next;

    public Path(List<BlockPos> nodes, BlockPos target) {
        this.nodes = nodes;
        this.target = target;
    }

    /** getNodeCount. */
    public int m_77398_() {
        return this.nodes.size();
    }

    /** getNextNodeIndex. */
    public int m_77399_() {
        return this.next;
    }

    public boolean isDone() {
        return this.next >= this.nodes.size();
    }

    public void advance() {
        this.next++;
    }

    public BlockPos nextNode() {
        return this.nodes.get(this.next);
    }

    public BlockPos nodeAt(int index) {
        return this.nodes.get(index);
    }

    public BlockPos target() {
        return this.target;
    }

    /**
     * On an empty path this throws, where the game's getEndNode gives null.
     */
    public BlockPos lastNode() {
        return this.nodes.get(this.nodes.size() - 1);
    }
}
