// Stand-in for Minecraft's PathNavigation: builds a simple cell path toward a target and feeds it to the move control.
package net.minecraft.world.entity.ai.navigation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    private static final int MAX_SEARCH = 800;

    protected final Mob mob;
    protected final Level level;
    @Nullable
    protected Path path;
    protected double speedModifier;
    private Vec3 exactTarget = Vec3.f_82478_;
    private int ticks;
    private int progressCheckTick;
    private Vec3 progressCheckPos = Vec3.f_82478_;

    protected PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    /** The cells the mob can move to from {@code from} in one step. */
    protected abstract List<BlockPos> neighbours(BlockPos from);

    /** moveTo(x, y, z, speed): false when not even a first step toward the point can be taken. */
    public boolean m_26519_(double x, double y, double z, double speed) {
        this.path = this.createPath(BlockPos.m_274561_(x, y, z));
        if (this.path == null) {
            return false;
        }
        this.exactTarget = new Vec3(x, y, z);
        this.speedModifier = speed;
        this.progressCheckTick = this.ticks;
        this.progressCheckPos = this.mob.m_20182_();
        return true;
    }

    /** Whether a path from the mob ends within two blocks of the position. */
    public boolean canReach(BlockPos target) {
        Path found = this.createPath(target);
        return found != null && found.lastNode().m_123331_(target) <= 4.0;
    }

    /**
     * A best-first search over the cells the mob can move through, up to a fixed number of cells;
     * where the target is not reached the path leads to the searched cell closest to it.
     */
    @Nullable
    private Path createPath(BlockPos target) {
        BlockPos start = this.mob.m_20183_();
        if (start.equals(target)) {
            return new Path(new ArrayList<>(List.of(target)), target);
        }
        Map<BlockPos, BlockPos> cameFrom = new HashMap<>();
        Map<BlockPos, Double> cost = new HashMap<>();
        PriorityQueue<Map.Entry<BlockPos, Double>> open = new PriorityQueue<>(Map.Entry.comparingByValue());
        cost.put(start, 0.0);
        open.add(Map.entry(start, Math.sqrt(start.m_123331_(target))));
        BlockPos closest = start;
        int expanded = 0;
        while (!open.isEmpty() && expanded++ < MAX_SEARCH) {
            BlockPos at = open.poll().getKey();
            if (at.equals(target)) {
                closest = at;
                break;
            }
            if (at.m_123331_(target) < closest.m_123331_(target)) {
                closest = at;
            }
            List<BlockPos> steps = this.neighbours(at);
            if (this.canStepOnto(at, target)) {
                steps.add(target);
            }
            for (BlockPos next : steps) {
                double nextCost = cost.get(at) + Math.sqrt(at.m_123331_(next));
                if (nextCost < cost.getOrDefault(next, Double.MAX_VALUE)) {
                    cost.put(next, nextCost);
                    cameFrom.put(next, at);
                    open.add(Map.entry(next, nextCost + Math.sqrt(next.m_123331_(target))));
                }
            }
        }
        if (closest.equals(start)) {
            return null;
        }
        List<BlockPos> nodes = new ArrayList<>();
        for (BlockPos at = closest; !at.equals(start); at = cameFrom.get(at)) {
            nodes.add(0, at);
        }
        return new Path(nodes, target);
    }

    /** Whether the path may end with a step from {@code from} onto the target though that is no usual move (see swimmers). */
    protected boolean canStepOnto(BlockPos from, BlockPos target) {
        return false;
    }

    /** moveTo(entity, speed): heads for where the entity stands now. */
    public boolean m_5624_(Entity entity, double speed) {
        return this.m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
    }

    public void setSpeedModifier(double speed) {
        this.speedModifier = speed;
    }

    /** stop. */
    public void m_26573_() {
        this.path = null;
    }

    /** isDone: no path, or its last cell reached. */
    public boolean m_26571_() {
        return this.path == null || this.path.isDone();
    }

    /** getPath. */
    @Nullable
    public Path m_26570_() {
        return this.path;
    }

    /**
     * tick, called by the mob every tick: passes the cells the mob has reached, gives up when the
     * mob made no headway for 100 ticks, and sets the move control's wanted position.
     */
    public void m_7638_() {
        this.ticks++;
        if (this.m_26571_()) {
            return;
        }
        double reach = Math.max(0.5, this.mob.m_20205_() * 0.5 + 0.25);
        while (!this.path.isDone()) {
            Vec3 wanted = this.wantedPos();
            double dx = wanted.f_82479_ - this.mob.m_20185_();
            double dz = wanted.f_82481_ - this.mob.m_20189_();
            double dy = wanted.f_82480_ - this.mob.m_20186_();
            // The last cell counts only once the mob is in it; on the way a taller mob may pass a cell a little higher or lower.
            double climb = this.path.m_77399_() == this.path.m_77398_() - 1 ? 0.5 : Math.max(1.0, this.mob.m_20206_() * 0.5);
            if (dx * dx + dz * dz < reach * reach && Math.abs(dy) < climb || this.pastNode()) {
                this.path.advance();
            } else {
                break;
            }
        }
        if (this.path.isDone()) {
            return;
        }
        if (this.ticks - this.progressCheckTick >= 100) {
            if (this.mob.m_20182_().m_82554_(this.progressCheckPos) < 0.5) {
                this.path = null;
                return;
            }
            this.progressCheckTick = this.ticks;
            this.progressCheckPos = this.mob.m_20182_();
        }
        Vec3 wanted = this.wantedPos();
        this.mob.m_21566_().m_6849_(wanted.f_82479_, wanted.f_82480_, wanted.f_82481_, this.speedModifier);
    }

    /** Whether the mob counts as past the next cell although it did not touch it (see swimmers). */
    protected boolean pastNode() {
        return false;
    }

    private Vec3 wantedPos() {
        BlockPos node = this.path.nextNode();
        if (this.path.m_77399_() == this.path.m_77398_() - 1 && node.equals(this.path.target())) {
            return this.exactTarget;
        }
        return new Vec3(node.m_123341_() + 0.5, node.m_123342_(), node.m_123343_() + 0.5);
    }

    protected boolean isSolid(BlockPos pos) {
        return this.level.m_8055_(pos).m_60804_(this.level, pos);
    }

    protected boolean isWater(BlockPos pos) {
        return this.level.m_6425_(pos).m_205070_(FluidTags.f_13131_);
    }
}
