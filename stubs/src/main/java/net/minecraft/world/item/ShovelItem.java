// Stand-in for Minecraft's ShovelItem: a digger for the blocks mineable with a shovel.
package net.minecraft.world.item;

public class ShovelItem extends DiggerItem {
    public ShovelItem(Tier tier, float damage, float attackSpeed, Properties properties) {
        super((float) damage, attackSpeed, tier, mineable("shovel"), properties);
    }
}
