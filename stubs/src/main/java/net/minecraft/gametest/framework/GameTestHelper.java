// Stand-in for Minecraft's GameTestHelper: what a game test calls, working in arena-relative coordinates of a real level.
package net.minecraft.gametest.framework;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class GameTestHelper {
    private final GameTestInfo info;

    public GameTestHelper(GameTestInfo info) {
        this.info = info;
    }

    public ServerLevel m_177100_() {
        return info.getLevel();
    }

    /**
     * Adds the offset only; the game's version also applies the test's rotation.
     */
    public BlockPos m_177449_(BlockPos relative) {
        return info.getOrigin().m_7918_(relative.m_123341_(), relative.m_123342_(), relative.m_123343_());
    }

    public BlockState m_177232_(BlockPos relative) {
        return m_177100_().m_8055_(m_177449_(relative));
    }

    public void m_177245_(BlockPos relative, Block block) {
        m_177100_().m_7731_(m_177449_(relative), block.m_49966_(), 3);
    }

    public <E extends Entity> E m_177176_(EntityType<E> type, BlockPos relative) {
        BlockPos at = m_177449_(relative);
        // Where the game's version throws NullPointerException here and marks a spawned mob
        // persistent, this one throws a failed check and marks nothing.
        E entity = type.m_20615_(m_177100_());
        if (entity == null) throw new GameTestAssertException("Could not create " + type);
        entity.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, 0.0F, 0.0F);
        m_177100_().m_7967_(entity);
        return entity;
    }

    public ItemEntity m_177189_(Item item, float x, float y, float z) {
        BlockPos origin = info.getOrigin();
        ItemEntity entity = new ItemEntity(m_177100_(), origin.m_123341_() + x, origin.m_123342_() + y, origin.m_123343_() + z,
                new ItemStack(item, 1));
        entity.m_20334_(0.0, 0.0, 0.0);
        m_177100_().m_7967_(entity);
        return entity;
    }

    /** Checks that exactly {@code count} items of this kind lie in item entities within range of the position. */
    public void m_177198_(Item item, BlockPos relative, double range, int count) {
        BlockPos at = m_177449_(relative);
        Vec3 centre = new Vec3(at.m_123341_() + 0.5, at.m_123342_() + 0.5, at.m_123343_() + 0.5);
        int found = 0;
        // Unlike the game's count, which takes every matching item in the box, this one skips
        // items farther than range from the block centre.
        for (ItemEntity entity : m_177100_().m_45976_(ItemEntity.class, new AABB(at).m_82400_(range))) {
            if (entity.m_6084_() && entity.m_32055_().m_150930_(item) && entity.m_20182_().m_82554_(centre) <= range) {
                found += entity.m_32055_().m_41613_();
            }
        }
        if (found != count) {
            throw new GameTestAssertException("Expected " + count + " " + item + " item(s) within " + range + " of " + relative + ", found " + found);
        }
    }

    public void m_177412_() {
        info.succeed();
    }

    /** Passes on the first tick the condition runs without a failed check; until then the test keeps running. */
    public void m_177361_(Runnable condition) {
        info.successConditions.add(condition);
    }

    public void m_177284_(String message) {
        throw new GameTestAssertException(message);
    }

    public void m_177289_(String message, BlockPos relative) {
        throw new GameTestAssertException(message + " at " + relative + " (absolute " + m_177449_(relative) + ")");
    }
}
