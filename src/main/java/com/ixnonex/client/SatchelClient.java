package com.ixnonex.client;

import com.ixnonex.inventory.FeaturePolicy;
import com.ixnonex.inventory.RowRequirement;
import com.ixnonex.inventory.SatchelCapability;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;

/**
 * Client-side view of the player's satchel: unlocked rows, outstanding
 * requirements, and the feature policy the server granted.
 *
 * <p>Stored as a snapshot set from outside; consumers such as the open
 * button and the satchel screen read these values.
 */
public final class SatchelClient {

    /**
     * The count of unlocked rows. Zero means the satchel is not unlocked at all.
     */
    private static int rows;
    private static List<RowRequirement> outstanding = List.of();

    /** Default until the first sync: everything permitted. */
    private static FeaturePolicy policy = new FeaturePolicy(true, true, true);

    private SatchelClient() {
    }

    public static int rows() {
        return rows;
    }

    public static boolean unlocked() {
        return rows > 0;
    }

    /** Server-authoritative feature permissions. */
    public static FeaturePolicy policy() {
        return policy;
    }

    /**
     * Requirements gating the locked rows, in unlock order: the first gates
     * the first locked row, the second the one after, and so on.
     */
    public static List<RowRequirement> outstanding() {
        return outstanding;
    }

    /** The requirement gating {@code lockedRow}, if it is locked. */
    public static Optional<RowRequirement> requirementFor(int lockedRow) {
        // Maps an absolute row to an index into outstanding. With rows=2, row 3 gives index 1, the
        // second requirement. Unlocked rows and rows past the list give empty.
        int index = lockedRow - rows;
        return index >= 0 && index < outstanding.size()
                ? Optional.of(outstanding.get(index))
                : Optional.empty();
    }

    public static void setRows(int value, List<RowRequirement> requirements) {
        // Copied so that later changes by the caller cannot alter the snapshot. List.copyOf
        // rejects null elements.
        outstanding = List.copyOf(requirements);
        rows = value;
        // Mirror the row count onto the local player's satchel capability.
        Minecraft client = Minecraft.m_91087_();
        // With no local player yet, only the static snapshot is updated.
        if (client.f_91074_ != null) {
            SatchelCapability.of(client.f_91074_).ifPresent(satchel -> satchel.setRows(value));
        }
    }

    /**
     * Applies a server-granted feature policy.
     */
    public static void setPolicy(FeaturePolicy value) {
        policy = value;
    }

    /**
     * Back to defaults -- used on logout so a stale snapshot cannot leak
     * into the next session. Everything is treated as permitted.
     */
    public static void reset() {
        rows = 0;
        outstanding = List.of();
        // A fresh all-permitted policy, the same as the default before the first sync.
        policy = new FeaturePolicy(true, true, true);
    }
}
