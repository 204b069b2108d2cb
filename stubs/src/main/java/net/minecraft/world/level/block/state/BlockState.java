// Stand-in for Minecraft's BlockState: a block plus its property values; queries go to the block.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public Block m_60734_() {
        return owner;
    }

    public boolean m_60713_(Block block) {
        return owner == block;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return owner.isInTag(tag);
    }

    public boolean m_60795_() {
        return owner.isAirBlock();
    }

    public boolean m_61138_(Property<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return (T) v;
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        if (!property.m_6908_().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        Map<Property<?>, Comparable<?>> next = new HashMap<>(values);
        next.put(property, value);
        return owner.m_49965_().lookup(java.util.Collections.unmodifiableMap(next));
    }

    public FluidState m_60819_() {
        return owner.m_5888_(this);
    }

    public boolean m_60710_(LevelReader level, BlockPos pos) {
        return owner.m_7898_(this, level, pos);
    }

    public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
        return owner.m_5940_(this, level, pos, CollisionContext.m_82749_());
    }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return owner.m_5939_(this, level, pos, CollisionContext.m_82749_());
    }

    public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext context) {
        return owner.m_5939_(this, level, pos, context);
    }

    public boolean m_247087_() {
        return owner.replaceable();
    }

    /** Full solid cube that occludes: what counts as a conductor / sturdy face here. */
    public boolean m_60804_(BlockGetter level, BlockPos pos) {
        return owner.canOcclude() && owner.fullCube(this, level, pos);
    }

    /**
     * The face argument is ignored in this stub, so every face counts as sturdy when the collision
     * shape is not empty and the block is a full cube; Minecraft tests the support shape of the
     * given face.
     */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        return !m_60812_(level, pos).m_83281_() && owner.fullCube(this, level, pos);
    }

    public float m_60800_(BlockGetter level, BlockPos pos) {
        return owner.hardness();
    }

    public int m_60739_(BlockGetter level, BlockPos pos) {
        return owner.m_7753_(this, level, pos);
    }

    public boolean m_60647_(BlockGetter level, BlockPos pos, PathComputationType type) {
        return owner.m_7357_(this, level, pos, type);
    }

    /** Solid for movement: the block has collision and is not just a fluid. */
    public boolean blocksMotion() {
        return !m_60795_() && owner.properties().hasCollision() && !(owner instanceof net.minecraft.world.level.block.LiquidBlock);
    }

    public boolean isLeaves() {
        return m_204336_(net.minecraft.tags.BlockTags.f_13035_);
    }

    @Override
    public String toString() {
        return owner + (values.isEmpty() ? "" : values.toString());
    }
}
