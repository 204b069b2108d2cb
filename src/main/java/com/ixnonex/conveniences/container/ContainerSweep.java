package com.ixnonex.conveniences.container;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Opening containers unattended, one after another.
 *
 * This does the job by doing the thing a player would do: open a nearby
 * container, work on it, close it, move on. One action at a time and on a
 * timer, never several in a tick.
 */
public abstract class ContainerSweep {

    /** The gap between successive operations, in client ticks. */
    protected static final int STEP_DELAY = 4;

    /** How long to wait for a container to open before giving up on it. */
    private static final int OPEN_TIMEOUT = 40;

    /**
     * Static and shared, so a running QuickStack blocks a Restock and the reverse until the first
     * finishes or is cancelled.
     */
    @Nullable
    private static ContainerSweep active;

    /** Only one runs at once. */
    public static boolean isRunning() {
        return active != null;
    }

    /**
     * Only drops the sweep. A container it left open stays open.
     */
    public static void cancel() {
        active = null;
    }

    public static void tickActive(Minecraft client) {
        if (active != null) {
            active.tick(client);
        }
    }

    private enum Phase {
        OPENING,
        WORKING,
        CLOSING
    }

    /**
     * Filled nearest first by start. The head is the container being opened or worked, and it
     * leaves only once it is closed, timed out or out of reach.
     */
    private final Deque<BlockPos> queue = new ArrayDeque<>();

    private Phase phase = Phase.OPENING;
    private int wait;
    private int waited;

    protected int moved;
    protected int containersTouched;

    /**
     * Whether the container under the cursor has had anything moved in it yet.
     * Reset on every open, and counted into {@link #containersTouched} only the
     * first time, because that number is meant to be containers, not moves.
     */
    private boolean touchedThisOne;

    /** Starts one against what is around the player. False if there is none. */
    public boolean start(LocalPlayer player) {
        // Checked before any state is reset, so a refused start leaves the running sweep's
        // counters alone.
        if (isRunning()) {
            return false;
        }
        List<BlockPos> containers = NearbyContainers.around(player);
        if (containers.isEmpty()) {
            player.m_5661_(
                    Component.m_237115_("message.ixnonex.no_containers"), true);
            return false;
        }
        queue.clear();
        queue.addAll(containers);
        phase = Phase.OPENING;
        wait = 0;
        waited = 0;
        moved = 0;
        containersTouched = 0;
        active = this;
        return true;
    }

    /**
     * What to do with the open, loaded container. Return whether anything was
     * done: a {@code false} closes this container and moves on to the next.
     * {@code containerSlots} is how many of the menu's slots are the chest's own
     * rather than the player's, and the player's start at it.
     */
    protected abstract boolean step(LocalPlayer player, MultiPlayerGameMode gameMode,
                                    AbstractContainerMenu menu, int containerSlots);

    protected abstract Component report();

    protected void recordMove() {
        moved++;
        if (!touchedThisOne) {
            touchedThisOne = true;
            containersTouched++;
        }
    }

    // ----------------------------------------------------------------------
    // The cadence

    private void tick(Minecraft client) {
        LocalPlayer player = client.f_91074_;
        MultiPlayerGameMode gameMode = client.f_91072_;
        if (player == null || gameMode == null || !player.m_6084_()) {
            // Stop if the player is gone or dead.
            cancel();
            return;
        }

        // After a click or a close, nothing else happens until this counts down, which keeps
        // actions at least STEP_DELAY ticks apart.
        if (wait > 0) {
            wait--;
            return;
        }

        switch (phase) {
            case OPENING -> openNext(player, gameMode);
            case WORKING -> work(player, gameMode);
            case CLOSING -> close(player);
        }
    }

    /**
     * Opens the next queued container.
     *
     * Checks that the menu actually changed before moving on. A container that
     * fails to open within {@link #OPEN_TIMEOUT} ticks is skipped, not retried.
     */
    private void openNext(LocalPlayer player, MultiPlayerGameMode gameMode) {
        // Any menu other than the player's own means the open took. The flag is reset so this
        // container is counted at most once.
        if (player.f_36096_ != player.f_36095_) {
            phase = Phase.WORKING;
            touchedThisOne = false;
            waited = 0;
            return;
        }

        // An open has been sent and not seen yet. Counting starts only after STEP_DELAY runs out,
        // so the sweep gives up about 44 ticks after the click: 4 of delay, then waited climbing
        // from 2 to 41.
        if (waited > 0) {
            if (++waited > OPEN_TIMEOUT) {
                waited = 0;
                nextOrFinish(player);
            }
            return;
        }

        if (queue.isEmpty()) {
            finish(player);
            return;
        }

        BlockPos pos = queue.peek();
        // Re-checked rather than trusted: the player may have walked off since
        // the containers were found.
        int reach = 5;
        // Compared against 5 squared, 25. A container out of reach is dropped with no delay, and
        // the next is tried on the following tick.
        if (player.m_20238_(Vec3.m_82512_(pos)) > reach * reach) {
            queue.poll();
            return;
        }

        // Noted before the click, as a hand-opened container would be, so the index can pair the
        // menu's contents with this position.
        ContainerIndex.noteOpening(pos);
        Vec3 center = Vec3.m_82512_(pos);
        gameMode.m_233732_(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(center, Direction.UP, pos, false));
        // 1 marks an open as outstanding, and 0 means none is.
        waited = 1;
        wait = STEP_DELAY;
    }

    private void work(LocalPlayer player, MultiPlayerGameMode gameMode) {
        AbstractContainerMenu menu = player.f_36096_;
        if (menu == player.f_36095_) {
            // The menu closed under us.
            phase = Phase.OPENING;
            return;
        }

        int containerSlots = containerSlotCount(menu);
        // A true from step means one action was taken. Step then runs again after STEP_DELAY until
        // it returns false. A menu with no slots of its own is closed straight away.
        if (containerSlots <= 0 || !step(player, gameMode, menu, containerSlots)) {
            phase = Phase.CLOSING;
            return;
        }
        // Something was done, so go around again.
        wait = STEP_DELAY;
    }

    /**
     * Closing always advances the queue, whether or not anything was moved here.
     */
    private void close(LocalPlayer player) {
        player.m_6915_();
        wait = STEP_DELAY;
        nextOrFinish(player);
    }

    private void nextOrFinish(LocalPlayer player) {
        queue.poll();
        if (queue.isEmpty()) {
            finish(player);
        } else {
            phase = Phase.OPENING;
        }
    }

    /**
     * Clearing active lets a new start be accepted as soon as the report is shown.
     */
    private void finish(LocalPlayer player) {
        queue.clear();
        active = null;
        player.m_5661_(report(), true);
    }

    // ----------------------------------------------------------------------
    // Slot arithmetic shared by the two sweeps

    /**
     * The chest's slots: everything in the menu that is not the player's own
     * three rows and hotbar.
     */
    protected static int containerSlotCount(AbstractContainerMenu menu) {
        // The player's 36 slots sit after the container's. A single chest's 63 give 27, a double
        // chest's 90 give 54, and a hopper's 41 give 5.
        return menu.f_38839_.size() - 36;
    }

    /** First slot of the player's three inventory rows. */
    protected static int playerMainStart(int containerSlots) {
        return containerSlots;
    }

    /** First slot of the player's hotbar. */
    protected static int hotbarStart(int containerSlots) {
        // Past the 27 main slots. For a single chest, main runs 27 to 53 and the hotbar 54 to 62.
        return containerSlots + 27;
    }
}
