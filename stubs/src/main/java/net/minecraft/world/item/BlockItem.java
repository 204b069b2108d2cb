// Stand-in for Minecraft's BlockItem: the item that places its block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block m_40614_() {
        return block;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return m_40576_(new BlockPlaceContext(context));
    }

    /** Places the block's placement state where the context points, then spends one item. */
    public InteractionResult m_40576_(BlockPlaceContext context) {
        if (!context.m_7059_()) return InteractionResult.FAIL;
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockState state = block.m_5573_(context);
        // Unlike Minecraft, entities in the way don't stop placement and no place sound plays.
        if (state == null || !state.m_60710_(level, pos)) return InteractionResult.FAIL;
        if (!level.m_7731_(pos, state, 11)) return InteractionResult.FAIL;
        Player player = context.m_43723_();
        if (player == null || !player.m_150110_().f_35937_) context.m_43722_().m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public String m_5524_() {
        // The key comes from the item id; Minecraft asks the block.
        return "block" + super.m_5524_().substring("item".length());
    }
}
