package com.ixnonex.block.entity;

import com.ixnonex.registry.ModBlockEntities;
import com.ixnonex.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Pulls in raw brinesteel lying nearby, forges it two at a time into a
 * forged ingot, and burns living entities standing on top of it.
 */
public class VentBlockEntity extends BlockEntity {

    /** Raw ore this much at a time becomes one ingot. */
    public static final int COST = 2;

    /** Ticks of forging per ingot - a ten-second wait between drops. */
    public static final int COOK_TICKS = 200;

    /** Most raw ore the vent holds at once. */
    private static final int CAPACITY = 64;

    /** How far around the mouth raw ore is pulled, in blocks. */
    public static final double ATTRACT_RANGE = 4.0D;

    /** Pull applied each tick to an item in range. */
    public static final double PULL = 0.08D;

    /** Damage per burn. */
    private static final float BURN_DAMAGE = 2.0F;

    /** Ticks between burns. */
    private static final int BURN_INTERVAL = 20;

    /** Within this distance of the mouth an item is taken in. */
    private static final double CATCH_RANGE = 0.8D;

    /**
     * held stays between 0 and CAPACITY. cook counts ticks since the last ingot and resets
     * whenever fewer than COST are held.
     */
    private int held;
    private int cook;

    public VentBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.VENT.get(), pos, state);
    }

    /**
     * draw runs before forge, so ore caught this tick already counts toward forging in the same
     * tick.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, VentBlockEntity vent) {
        vent.draw(level, pos);
        vent.burn(level, pos);
        vent.forge(level, pos);
    }

    /** Burns living entities in the block above, except fire-immune ones. */
    private void burn(Level level, BlockPos pos) {
        // This is keyed to game time, so every vent burns on the same tick, once per 20.
        if (level.m_46467_() % BURN_INTERVAL != 0) {
            return;
        }
        // The box is the block above, stretched 0.25 up and down.
        AABB mouth = new AABB(pos.m_7494_()).m_82377_(0.0D, 0.25D, 0.0D);
        for (LivingEntity living : level.m_45976_(LivingEntity.class, mouth)) {
            if (!living.m_5825_()) {
                living.m_6469_(level.m_269111_().m_269047_(), BURN_DAMAGE);
            }
        }
    }

    /** Just above the block - where the plume, and so the pull, is. */
    private static Vec3 mouth(BlockPos pos) {
        return new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D, pos.m_123343_() + 0.5D);
    }

    /**
     * Pulls raw brinesteel toward the mouth and takes it in there.
     * No other item is affected.
     */
    private void draw(Level level, BlockPos pos) {
        if (held >= CAPACITY) {
            return;
        }
        Vec3 mouth = mouth(pos);
        // Items are gathered from a box reaching 4 blocks along each axis, but are only caught
        // within 0.8 of the mouth.
        AABB reach = new AABB(mouth, mouth).m_82400_(ATTRACT_RANGE);

        List<ItemEntity> items = level.m_6443_(ItemEntity.class,
                reach, item -> item.m_6084_() && item.m_32055_().m_150930_(ModItems.RAW_BRINESTEEL.get()));

        for (ItemEntity entity : items) {
            // Each take can fill the vent partway through the list.
            if (held >= CAPACITY) {
                return;
            }
            Vec3 toward = mouth.m_82546_(entity.m_20182_());
            // An item within 0.8 of the mouth is taken in instead of being pulled that tick.
            if (toward.m_82553_() <= CATCH_RANGE) {
                take(entity);
                continue;
            }
            // Half of the item's own motion is kept, plus a small pull
            // toward the mouth.
            entity.m_20256_(entity.m_20184_()
                    .m_82490_(0.5D)
                    .m_82549_(toward.m_82541_().m_82490_(PULL)));
            // Motion is settled this way: v becomes 0.5v plus 0.08 toward the mouth, which tends
            // to 0.16 per tick.
            entity.f_19812_ = true;
        }
    }

    // region ore handling
    /** @return how much of {@code count} the vent will accept */
    public int insert(int count) {
        // When taken is zero or less, nothing changes and that value is returned as it is.
        int taken = Math.min(CAPACITY - held, count);
        if (taken > 0) {
            held += taken;
            m_6596_();
        }
        return taken;
    }

    public boolean isFull() {
        return held >= CAPACITY;
    }

    /** Spills all the raw brinesteel the vent is holding back onto the floor. */
    public void spill(Level level, BlockPos pos) {
        // Ore is dropped in stacks of at most 64. With CAPACITY at 64 this is one stack. Forging
        // progress is lost.
        while (held > 0) {
            int stack = Math.min(held, 64);
            held -= stack;
            ItemEntity entity = new ItemEntity(level,
                    pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D, pos.m_123343_() + 0.5D,
                    new ItemStack(ModItems.RAW_BRINESTEEL.get(), stack));
            level.m_7967_(entity);
        }
        cook = 0;
        m_6596_();
    }

    private void take(ItemEntity entity) {
        ItemStack stack = entity.m_32055_();
        // Part of a stack can be taken. For example, 10 items with 3 free places leaves 7 on the
        // ground.
        int taken = Math.min(CAPACITY - held, stack.m_41613_());
        if (taken <= 0) {
            return;
        }
        held += taken;
        stack.m_41774_(taken);
        if (stack.m_41619_()) {
            entity.m_146870_();
        } else {
            entity.m_32045_(stack);
        }
        m_6596_();
    }
    // endregion

    // region forging
    private void forge(Level level, BlockPos pos) {
        // Falling below COST throws away forging progress, even when the ore has only run short
        // for a moment.
        if (held < COST) {
            cook = 0;
            return;
        }
        // The pre-increment ejects on the 200th tick. For example, 5 held gives two ingots over
        // 400 ticks and leaves 1 waiting.
        if (++cook < COOK_TICKS) {
            return;
        }
        cook = 0;
        held -= COST;
        eject(level, pos);
        m_6596_();
    }

    /** Pops one forged ingot up out of the vent. */
    private void eject(Level level, BlockPos pos) {
        ItemStack result = new ItemStack(ModItems.FORGED_BRINESTEEL_INGOT.get());

        ItemEntity entity = new ItemEntity(level,
                pos.m_123341_() + 0.5D, pos.m_123342_() + 1.1D, pos.m_123343_() + 0.5D, result);
        // The ingot gets a small upward pop so it clears the vent.
        entity.m_20334_(0.0D, 0.15D, 0.0D);
        level.m_7967_(entity);
    }
    // endregion

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Held", held);
        tag.m_128405_("Cook", cook);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // These keys must match the ones written in m_183515_.
        held = tag.m_128451_("Held");
        cook = tag.m_128451_("Cook");
    }
}
