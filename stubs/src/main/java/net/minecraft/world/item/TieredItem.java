// Stand-in for Minecraft's TieredItem: an item made of a tier, wearing out after the tier's uses.
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Properties properties) {
        super(properties.m_41499_(tier.m_6609_()));
        this.tier = tier;
    }

    public Tier m_43314_() {
        return tier;
    }
}
