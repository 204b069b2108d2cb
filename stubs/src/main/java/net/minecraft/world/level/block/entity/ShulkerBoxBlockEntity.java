// Stand-in for Minecraft's ShulkerBoxBlockEntity: known to the mod only as a kind of container (no such block is placed here).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ShulkerBoxBlockEntity extends BaseContainerBlockEntity {
    protected ShulkerBoxBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int size) {
        super(type, pos, state, size);
    }
}
