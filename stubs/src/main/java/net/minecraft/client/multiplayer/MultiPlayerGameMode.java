// Stand-in for Minecraft's MultiPlayerGameMode: the client's clicks, each posted client-side then applied to the server player.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** A slot click in the open menu: applied to the server's menu of that id, then mirrored back. */
    public void m_171799_(int containerId, int slotId, int button, ClickType type, Player player) {
        if (!(player instanceof LocalPlayer local)) return;
        ServerPlayer server = local.serverPlayer();
        AbstractContainerMenu menu = server.f_36096_;
        if (menu.f_38840_ != containerId) return;
        menu.m_150399_(slotId, button, type, server);
        local.syncWithServer();
    }

    public InteractionResult m_233732_(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, hit.m_82425_(), hit))) {
            return InteractionResult.PASS;
        }
        player.syncWithServer();
        InteractionResult result = serverUseItemOn(player.serverPlayer(), hand, hit);
        player.syncWithServer();
        return result;
    }

    private static InteractionResult serverUseItemOn(ServerPlayer player, InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.m_82425_();
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit))) {
            return InteractionResult.PASS;
        }
        Level level = player.m_9236_();
        ItemStack stack = player.m_21120_(hand);
        if (!(player.m_6144_() && !stack.m_41619_())) {
            BlockState state = level.m_8055_(pos);
            InteractionResult used = state.m_60734_().m_6227_(state, level, pos, player, hand, hit);
            if (consumes(used)) return used;
        }
        if (stack.m_41619_()) return InteractionResult.PASS;
        return stack.m_41720_().m_6225_(new UseOnContext(player, hand, hit));
    }

    private static boolean consumes(InteractionResult result) {
        return result == InteractionResult.SUCCESS || result == InteractionResult.CONSUME
                || result == InteractionResult.CONSUME_PARTIAL;
    }

    /** The use key in game: on the targeted block, else the held item's own use. */
    public void startUseItem(LocalPlayer player) {
        BlockHitResult hit = pick(player);
        for (InteractionHand hand : InteractionHand.values()) {
            if (hit != null && consumes(m_233732_(player, hand, hit))) return;
            ItemStack stack = player.serverPlayer().m_21120_(hand);
            if (!stack.m_41619_() && consumes(stack.m_41720_().m_7203_(player.serverPlayer().m_9236_(),
                    player.serverPlayer(), hand).m_19089_())) {
                player.syncWithServer();
                return;
            }
        }
    }

    /** The attack key in game: starts digging the targeted block (creative players break it at once). */
    public void startAttack(LocalPlayer player) {
        BlockHitResult hit = pick(player);
        if (hit == null) return;
        BlockPos pos = hit.m_82425_();
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos, hit.m_82434_()))) return;
        ServerPlayer server = player.serverPlayer();
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(server, pos, hit.m_82434_()))) return;
        player.syncWithServer();
    }

    /** The drop key: one item of the selected stack, or all of it, thrown by the server player. */
    public void dropSelected(LocalPlayer player, boolean fullStack) {
        ServerPlayer server = player.serverPlayer();
        var inventory = server.m_150109_();
        ItemStack held = inventory.m_36056_();
        if (held.m_41619_()) return;
        ItemStack dropped = inventory.m_7407_(inventory.f_35977_, fullStack ? held.m_41613_() : 1);
        server.m_36176_(dropped, false);
        player.syncWithServer();
    }

    /** The block the player looks at within reach, stepping along the view ray. */
    public BlockHitResult pick(LocalPlayer player) {
        Level level = minecraft.f_91073_ != null ? minecraft.f_91073_ : player.m_9236_();
        Vec3 eye = player.m_20299_(1.0F);
        Vec3 look = player.m_20252_(1.0F);
        double reach = player.m_7500_() ? 5.0 : 4.5;
        BlockPos previous = BlockPos.m_274446_(eye);
        for (double d = 0.0; d <= reach; d += 0.01) {
            Vec3 at = eye.m_82549_(look.m_82490_(d));
            BlockPos pos = BlockPos.m_274446_(at);
            if (pos.equals(previous) && d > 0.0) continue;
            BlockState state = level.m_8055_(pos);
            if (!state.m_60795_() && state.m_60819_().m_76178_()) {
                return new BlockHitResult(at, faceBetween(pos, previous, look), pos, false);
            }
            previous = pos;
        }
        return null;
    }

    private static Direction faceBetween(BlockPos hit, BlockPos from, Vec3 look) {
        int dx = from.m_123341_() - hit.m_123341_();
        int dy = from.m_123342_() - hit.m_123342_();
        int dz = from.m_123343_() - hit.m_123343_();
        if (dy > 0) return Direction.UP;
        if (dy < 0) return Direction.DOWN;
        if (dx > 0) return Direction.EAST;
        if (dx < 0) return Direction.WEST;
        if (dz > 0) return Direction.SOUTH;
        if (dz < 0) return Direction.NORTH;
        // Eye inside the block: the face toward the viewer.
        return look.f_82480_ < 0 ? Direction.UP : Direction.DOWN;
    }
}
