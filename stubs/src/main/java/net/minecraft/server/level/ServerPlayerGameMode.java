// Stand-in for Minecraft's ServerPlayerGameMode: a player's block breaking and item use on the server, plain flows.
package net.minecraft.server.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;
    @Nullable private BlockPos digging;
    private float progress;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    /** Left click on a block: Forge's LeftClickBlock, then digging starts (instant in creative or when fast enough). */
    public void startDestroy(BlockPos pos, Direction face) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos, face))) return;
        BlockState state = player.m_9236_().m_8055_(pos);
        if (state.m_60795_()) return;
        digging = pos;
        progress = 0;
        if (player.m_7500_()) m_9280_(pos);
        else tick();
    }

    public void stopDestroy() { digging = null; progress = 0; }

    /** One tick of digging: the block's destroy progress for this player adds up; at 1 the block breaks. */
    public void tick() {
        if (digging == null) return;
        Level level = player.m_9236_();
        BlockState state = level.m_8055_(digging);
        if (state.m_60795_()) { stopDestroy(); return; }
        progress += state.m_60734_().m_5880_(state, player, level, digging);
        if (progress >= 1.0F) {
            BlockPos pos = digging;
            stopDestroy();
            m_9280_(pos);
        }
    }

    /** Breaks a block as this player: Forge's BreakEvent, removal, then drops when the tool may harvest it. */
    public boolean m_9280_(BlockPos pos) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) return false;
        BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(level, pos, state, player);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        BlockEntity be = level.m_7702_(pos);
        ItemStack tool = player.m_21205_();
        ItemStack used = tool.m_41777_();
        if (!level.m_7471_(pos, false)) return false;
        if (player.m_7500_()) return true;
        tool.m_41686_(level, state, pos, player);
        Block.m_49892_(state, level, pos, be, player, used);
        return true;
    }

    /** Right click with an item in the air. */
    public InteractionResult m_6261_(ServerPlayer who, Level level, ItemStack stack, InteractionHand hand) {
        if (stack.m_41619_()) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(level, who, hand);
        ItemStack after = result.m_19095_();
        if (after != stack || after.m_41619_()) who.m_21008_(hand, after.m_41619_() ? ItemStack.f_41583_ : after);
        return result.m_19089_();
    }

    /** Right click on a block: Forge's RightClickBlock, the block's use (unless sneaking with items), then the item's useOn. */
    public InteractionResult m_7179_(ServerPlayer who, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.m_82425_();
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(who, hand, pos, hit))) return InteractionResult.FAIL;
        boolean bypass = who.m_36341_() && (!who.m_21205_().m_41619_() || !who.m_21206_().m_41619_());
        if (!bypass) {
            BlockState state = level.m_8055_(pos);
            InteractionResult used = state.m_60734_().m_6227_(state, level, pos, who, hand, hit);
            if (used.m_19077_()) return used;
        }
        if (stack.m_41619_()) return InteractionResult.PASS;
        return stack.m_41720_().m_6225_(new UseOnContext(who, hand, hit));
    }
}
