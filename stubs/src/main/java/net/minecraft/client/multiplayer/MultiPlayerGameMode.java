// Stand-in for Minecraft's MultiPlayerGameMode: the client's clicks, each posted client-side then applied to the server player.
package net.minecraft.client.multiplayer;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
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
        ServerPlayer server = player.serverPlayer();
        InteractionResult result = server.f_8941_.m_7179_(server, server.m_9236_(), server.m_21120_(hand), hand, hit);
        player.syncWithServer();
        return result;
    }

    /** The use key in game: on the targeted mob or block, else the held item's own use. */
    public void startUseItem(LocalPlayer player) {
        BlockHitResult hit = pick(player);
        ServerPlayer server = player.serverPlayer();
        Entity target = pickEntity(player, hit);
        for (InteractionHand hand : InteractionHand.values()) {
            if (target instanceof Mob mob) {
                ItemStack held = server.m_21120_(hand).m_41777_();
                InteractionResult used = mob.m_6096_(server, hand);
                player.syncWithServer();
                if (used.m_19077_()) {
                    CriteriaTriggers.playerInteractedWithEntity(server, held, mob);
                    return;
                }
                continue;
            }
            if (hit != null && m_233732_(player, hand, hit).m_19077_()) return;
            InteractionResult used = server.f_8941_.m_6261_(server, server.m_9236_(), server.m_21120_(hand), hand);
            player.syncWithServer();
            if (used.m_19077_()) return;
        }
    }

    /** The attack key in game: starts digging the targeted block; digging goes on while the key is held. */
    public void startAttack(LocalPlayer player) {
        BlockHitResult hit = pick(player);
        Entity target = pickEntity(player, hit);
        if (target != null) {
            player.serverPlayer().m_5706_(target);
            player.m_6674_(InteractionHand.MAIN_HAND);
            player.syncWithServer();
            return;
        }
        if (hit == null) return;
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, hit.m_82425_(), hit.m_82434_()))) return;
        player.syncWithServer();
        player.serverPlayer().f_8941_.startDestroy(hit.m_82425_(), hit.m_82434_());
        player.syncWithServer();
    }

    /** Called each client tick: releasing the attack key stops the server's digging. */
    public void tick(LocalPlayer player) {
        if (!minecraft.f_91066_.f_92096_.m_90857_()) player.serverPlayer().f_8941_.stopDestroy();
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
            if (!state.m_60795_() && !(state.m_60734_() instanceof LiquidBlock)) {
                return new BlockHitResult(at, faceBetween(pos, previous, look), pos, false);
            }
            previous = pos;
        }
        return null;
    }

    /** The nearest other entity of the server level whose box the view ray enters before the block hit. */
    private Entity pickEntity(LocalPlayer player, BlockHitResult blockHit) {
        ServerPlayer server = player.serverPlayer();
        Vec3 eye = player.m_20299_(1.0F);
        Vec3 look = player.m_20252_(1.0F);
        double reach = blockHit != null ? Math.sqrt(blockHit.m_82450_().m_82557_(eye)) : 3.0;
        AABB around = new AABB(eye, eye.m_82549_(look.m_82490_(reach))).m_82400_(1.0);
        Entity best = null;
        for (Entity entity : server.m_9236_().m_6249_(server, around, e -> e.m_6084_() && e != server)) {
            double t = enter(entity.m_20191_(), eye, look);
            if (t >= 0 && t <= reach) {
                reach = t;
                best = entity;
            }
        }
        return best;
    }

    /** Ray parameter where eye + look * t first enters the box, or -1 when it misses. */
    private static double enter(AABB box, Vec3 eye, Vec3 look) {
        double[] o = {eye.f_82479_, eye.f_82480_, eye.f_82481_};
        double[] d = {look.f_82479_, look.f_82480_, look.f_82481_};
        double[] lo = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] hi = {box.f_82291_, box.f_82292_, box.f_82293_};
        double near = 0.0, far = Double.MAX_VALUE;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0e-9) {
                if (o[i] < lo[i] || o[i] > hi[i]) return -1;
                continue;
            }
            double a = (lo[i] - o[i]) / d[i], b = (hi[i] - o[i]) / d[i];
            near = Math.max(near, Math.min(a, b));
            far = Math.min(far, Math.max(a, b));
        }
        return near <= far ? near : -1;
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
