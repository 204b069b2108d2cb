package com.ixnonex.client;

import com.ixnonex.build.BuildConfig;
import com.ixnonex.build.DragCommitPacket;
import com.ixnonex.build.DragRegion;
import com.ixnonex.registry.ModNetwork;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.Vec3;

/**
 * The client's view of an in-progress voxel drag.
 *
 * <h2>Plane projection</h2>
 * The anchor block's clicked face gives the plane the region grows in. Every frame
 * the player's view ray is intersected with that plane and the result snapped to
 * the integer grid, so no block raycast is needed.
 *
 * <p>Everything here runs client-side; the finished region is sent to the server
 * as a {@link DragCommitPacket}.
 */
public final class DragSession {

    /**
     * Farthest plane hit, in blocks along the view ray, that still moves the target. A farther hit
     * leaves the target where it was.
     */
    private static final double MAX_PROJECTION = 128.0D;

    /**
     * All drag state is static, so this client holds at most one drag at a time.
     */
    private static boolean active;

    private static BlockPos anchor = BlockPos.f_121853_;
    private static Direction clickedFace = Direction.UP;
    private static int slot;

    /** Axis perpendicular to the plane the region grows in, or null outside a drag. */
    @Nullable
    private static Direction.Axis normal;

    /**
     * This is the corner opposite the anchor. After projection it always shares the anchor's
     * coordinate along the normal.
     */
    private static BlockPos target = BlockPos.f_121853_;

    /** Set once the user presses the toggle; freezes horizontal-versus-vertical. */
    private static boolean orientationLocked;
    /**
     * Read only while orientationLocked is set. True pins the normal to Y.
     */
    private static boolean lockedHorizontal;

    private DragSession() {}

    public static boolean isActive() {
        return active;
    }

    public static BlockPos anchor() {
        return anchor;
    }

    // ------------------------------------------------------------------ lifecycle

    /**
     * Begins a drag anchored at the given position, using the items in the given
     * hotbar slot.
     */
    public static void begin(BlockPos placedAt, Direction face, int hotbarSlot) {
        active = true;
        anchor = placedAt.m_7949_();
        clickedFace = face;
        slot = hotbarSlot;
        normal = DragRegion.initialNormal(face);
        // The target starts at the anchor, so a drag that never moves is cancelled by commit
        // instead of being sent.
        target = anchor;
        // lockedHorizontal is left as it was. It is ignored until a toggle sets both flags
        // together.
        orientationLocked = false;
    }

    /** Abandons the drag without sending anything. */
    public static void cancel() {
        active = false;
        normal = null;
        orientationLocked = false;
    }

    /**
     * Ends the drag and sends the region to the server. A drag whose target is still
     * the anchor is cancelled rather than sent.
     */
    public static void commit() {
        // With no drag begun, or after cancel, nothing is sent, so a packet never carries a null
        // normal.
        if (!active || normal == null) {
            cancel();
            return;
        }
        if (anchor.equals(target)) {
            cancel();
            return;
        }
        ModNetwork.CHANNEL.sendToServer(
                new DragCommitPacket(anchor, target, normal, slot, clickedFace));
        // State is always cleared after sending, so a second commit call sends nothing.
        cancel();
    }

    // ----------------------------------------------------------------- per-frame

    /**
     * Recomputes {@link #target} from the player's current view and re-chooses the
     * plane's normal.
     */
    public static void update(LocalPlayer player, float partialTick) {
        if (!active) {
            return;
        }

        // The slot is re-read every frame because the inventory can change in the middle of a
        // drag.
        ItemStack held = player.m_150109_().m_8020_(slot);
        if (!(held.m_41720_() instanceof BlockItem)) {
            // The stack ran dry or the slot no longer holds a block.
            cancel();
            return;
        }

        BlockPos projected = project(player, partialTick);
        // With no usable hit the previous target is kept, so the preview holds still instead of
        // vanishing.
        if (projected == null) {
            return;
        }
        target = projected;

        // The normal is chosen after the target is updated, since the choice uses both corners.
        if (orientationLocked) {
            // After a toggle the drag stays horizontal or vertical.
            normal = lockedHorizontal ? Direction.Axis.Y
                    : DragRegion.chooseVerticalNormal(anchor, target, normal);
        } else {
            normal = DragRegion.chooseNormal(anchor, target, normal);
        }
    }

    /**
     * The toggle key. Each press flips between horizontal and vertical and locks
     * that choice.
     */
    public static void toggleOrientation() {
        if (!active || normal == null) {
            return;
        }
        // Each press flips the mode: any vertical normal becomes horizontal, and horizontal
        // becomes vertical.
        lockedHorizontal = normal != Direction.Axis.Y;
        orientationLocked = true;
        normal = lockedHorizontal
                ? Direction.Axis.Y
                : DragRegion.chooseVerticalNormal(anchor, target, normal);
    }

    public static boolean isHorizontal() {
        return normal == Direction.Axis.Y;
    }

    public static boolean isOrientationLocked() {
        return orientationLocked;
    }

    /** The region currently being previewed, or null outside a drag. */
    @Nullable
    public static BoundingBox region() {
        if (!active || normal == null) {
            return null;
        }
        return DragRegion.rectangle(anchor, target, normal);
    }

    /**
     * How many blocks are available for this drag. Creative players are bounded only
     * by the configured cap; survival players by what is in the inventory.
     */
    public static int affordable(LocalPlayer player) {
        if (player.m_7500_()) {
            return BuildConfig.BLOCK_CAP.get();
        }
        ItemStack held = player.m_150109_().m_8020_(slot);
        // Adds up every inventory stack that matches the held one, including the held slot itself.
        // The result is 0 if none match.
        int count = 0;
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (ItemStack.m_150942_(stack, held)) {
                count += stack.m_41613_();
            }
        }
        return count;
    }

    // --------------------------------------------------------------- projection

    @Nullable
    private static BlockPos project(LocalPlayer player, float partialTick) {
        if (normal == null) {
            return null;
        }

        Vec3 eye = player.m_20299_(partialTick);
        Vec3 look = player.m_20252_(partialTick);

        // Intersect the view ray with the plane passing through the anchor block's
        // centre with the constrained normal. Only the component along `normal` is
        // taken from the plane; the other two axes come from the ray itself.
        double planeCoord = component(Vec3.m_82512_(anchor), normal);
        double eyeCoord = component(eye, normal);
        double lookCoord = component(look, normal);

        // A near-zero component would make the division below blow up, so the ray is treated as
        // parallel.
        if (Math.abs(lookCoord) < 1.0e-4D) {
            return null; // looking parallel to the plane
        }

        // This is the ray parameter t where eye + look * t lies on the plane. For example, eye y
        // 70.6, plane y 64.5 and look y -0.5 give t = 12.2.
        double distance = (planeCoord - eyeCoord) / lookCoord;
        // A t of zero or less means the plane is at or behind the eye.
        if (distance <= 0.0D || distance > MAX_PROJECTION) {
            return null;
        }

        Vec3 hit = eye.m_82549_(look.m_82490_(distance));
        BlockPos raw = BlockPos.m_274446_(hit);

        // Snap every axis to the grid and then force the coordinate along the normal
        // back to the anchor's, so the region is always exactly one plane thick.
        return switch (normal) {
            case X -> new BlockPos(anchor.m_123341_(), raw.m_123342_(), raw.m_123343_());
            case Y -> new BlockPos(raw.m_123341_(), anchor.m_123342_(), raw.m_123343_());
            case Z -> new BlockPos(raw.m_123341_(), raw.m_123342_(), anchor.m_123343_());
        };
    }

    private static double component(Vec3 vec, Direction.Axis axis) {
        return switch (axis) {
            case X -> vec.f_82479_;
            case Y -> vec.f_82480_;
            case Z -> vec.f_82481_;
        };
    }

    // ----------------------------------------------------------------- ticking

    /** Updates the drag for the client's local player, if there is one. */
    public static void updateFromClient(Minecraft client) {
        if (client.f_91074_ != null) {
            // A partial tick of 1.0 takes the player's latest position and rotation rather than an
            // interpolated one.
            update(client.f_91074_, 1.0F);
        }
    }
}
