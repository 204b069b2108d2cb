package com.ixnonex.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.entity.PartEntity;

/**
 * One collider of a multipart body. Hits on it are passed to the parent,
 * which applies the damage; {@link #along} lets the parent weight damage by
 * where along the body the strike landed. The parent positions the segments.
 */
public class BodySegment extends PartEntity<LivingEntity> {
    private final EntityDimensions size;
    /** Position along the body, 0.0 = frontmost part, 1.0 = tail tip. */
    public final float along;

    public BodySegment(LivingEntity parent, float width, float height, float along) {
        super(parent);
        // Assigned before the refresh below, which reads it through the dimensions getter.
        this.size = EntityDimensions.m_20395_(width, height);
        this.along = along;
        // apply the custom size
        this.m_6210_();
    }

    /**
     * A segment holds no state of its own, so it has nothing to sync or save.
     */
    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag nbt) {
    }

    @Override
    protected void m_7380_(CompoundTag nbt) {
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage the segment is immune to is dropped before reaching the parent. A parent that is
        // not a SegmentedBody takes nothing.
        if (this.m_6673_(source)) {
            return false;
        }
        return this.getParent() instanceof SegmentedBody body && body.hurtSegment(this, source, amount);
    }

    @Override
    public boolean m_7306_(Entity entity) {
        // Counts the parent as the same entity as this segment.
        return this == entity || this.getParent() == entity;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // A segment is never sent as an entity of its own; it exists only through its parent.
        throw new UnsupportedOperationException("A body segment is not a spawnable entity. See BodySegment.");
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return this.size;
    }

    /**
     * Not saved; the parent rebuilds its segments when constructed.
     */
    @Override
    public boolean m_142391_() {
        return false;
    }
}
