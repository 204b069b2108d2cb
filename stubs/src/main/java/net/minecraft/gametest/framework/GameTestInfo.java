// Stand-in for Minecraft's GameTestInfo: one running game test in its arena, ticked until it passes, fails or times out.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class GameTestInfo {
    private final ServerLevel level;
    private final BlockPos origin;
    private final int timeoutTicks;
    final List<Runnable> successConditions = new ArrayList<>();
    private int tick;
    private boolean done;
    private Throwable error;

    public GameTestInfo(ServerLevel level, BlockPos origin, int timeoutTicks) {
        this.level = level;
        this.origin = origin;
        this.timeoutTicks = timeoutTicks;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public BlockPos getOrigin() {
        return origin;
    }

    public boolean isDone() {
        return done;
    }

    public boolean hasSucceeded() {
        return done && error == null;
    }

    public Throwable getError() {
        return error;
    }

    void succeed() {
        if (!done) done = true;
    }

    /** Records the failure; the first outcome sticks. */
    public void fail(Throwable cause) {
        if (!done) {
            done = true;
            error = cause;
        }
    }

    /** Called once per level tick after the level ticked: checks pending conditions and the timeout. */
    public void tick() {
        if (done) return;
        tick++;
        if (!successConditions.isEmpty()) {
            try {
                successConditions.forEach(Runnable::run);
                succeed();
                return;
            } catch (GameTestAssertException notYet) {
                if (tick >= timeoutTicks) fail(notYet);
                return;
            }
        }
        if (tick >= timeoutTicks) fail(new GameTestAssertException("Test timed out after " + timeoutTicks + " ticks"));
    }
}
