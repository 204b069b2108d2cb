// Stand-in for Minecraft's LookAtTradingPlayerGoal: a trader looks at the player it is trading with.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;

public class LookAtTradingPlayerGoal extends LookAtPlayerGoal {
    private final AbstractVillager villager;

    public LookAtTradingPlayerGoal(AbstractVillager villager) {
        super(villager, Player.class, 8.0F);
        this.villager = villager;
    }

    @Override
    public boolean m_8036_() {
        if (!this.villager.m_35306_()) {
            return false;
        }
        this.lookAt = this.villager.m_7962_();
        return this.lookAt != null;
    }

    /**
     * Ends once trading stops or the partner changes; Minecraft inherits this check unchanged.
     */
    @Override
    public boolean m_8045_() {
        return this.villager.m_35306_() && this.lookAt == this.villager.m_7962_() && super.m_8045_();
    }
}
