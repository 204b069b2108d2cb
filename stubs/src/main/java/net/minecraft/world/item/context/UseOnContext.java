// Stand-in for Minecraft's UseOnContext: who used which stack on which block face.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Holds the level, player, hand, stack and block hit of an item use, offering the hit's block and
 * face but not Minecraft's click point or facing helpers.
 */
public class UseOnContext {
    @Nullable
    private final Player player;
    private final InteractionHand hand;
    private final BlockHitResult hit;
    private final Level level;
    private final ItemStack stack;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) {
        this(player.m_9236_(), player, hand, player.m_21120_(hand), hit);
    }

    protected UseOnContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this.player = player;
        this.hand = hand;
        this.hit = hit;
        this.level = level;
        this.stack = stack;
    }

    protected final BlockHitResult m_43718_() {
        return hit;
    }

    public BlockPos m_8083_() {
        return hit.m_82425_();
    }

    public Direction m_43719_() {
        return hit.m_82434_();
    }

    public ItemStack m_43722_() {
        return stack;
    }

    @Nullable
    public Player m_43723_() {
        return player;
    }

    public InteractionHand m_43724_() {
        return hand;
    }

    public Level m_43725_() {
        return level;
    }
}
