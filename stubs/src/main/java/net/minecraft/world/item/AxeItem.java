// Stand-in for Minecraft's AxeItem: a digger for the blocks mineable with a axe.
package net.minecraft.world.item;

public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, float damage, float attackSpeed, Properties properties) {
        super((float) damage, attackSpeed, tier, mineable("axe"), properties);
    }
}
