package com.ixnonex.entity;

import net.minecraft.world.damagesource.DamageSource;

/**
 * Implemented by an entity made up of {@link BodySegment} parts.
 */
public interface SegmentedBody {

    /**
     * Handles damage dealt to one of the entity's body segments.
     */
    boolean hurtSegment(BodySegment segment, DamageSource source, float amount);
}
