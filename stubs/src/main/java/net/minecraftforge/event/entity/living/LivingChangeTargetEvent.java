// Stand-in for Forge's LivingChangeTargetEvent: posted when a mob picks a new target; cancelling keeps the old one.
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingChangeTargetEvent extends LivingEvent {
    private final LivingEntity originalTarget;
    private LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity entity, @Nullable LivingEntity newTarget) {
        super(entity);
        this.originalTarget = newTarget;
        this.newTarget = newTarget;
    }

    @Nullable
    public LivingEntity getNewTarget() {
        return newTarget;
    }

    public void setNewTarget(@Nullable LivingEntity target) {
        this.newTarget = target;
    }

    @Nullable
    public LivingEntity getOriginalTarget() {
        return originalTarget;
    }
}
