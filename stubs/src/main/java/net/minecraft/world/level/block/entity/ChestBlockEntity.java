// Stand-in for Minecraft's ChestBlockEntity: a 27-slot container, filled from a loot table when first opened.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Opening counts no viewers and plays no sound here, unlike Minecraft's chest.
 */
public class ChestBlockEntity extends BaseContainerBlockEntity {
    public ChestBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.f_58918_, pos, state, 27);
    }

    @Override
    protected Component m_6820_() {
        return Component.m_237115_("container.chest");
    }

    @Override
    protected AbstractContainerMenu m_6555_(int windowId, Inventory inventory) {
        return ChestMenu.m_39237_(windowId, inventory, this);
    }
}
