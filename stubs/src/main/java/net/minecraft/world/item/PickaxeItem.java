// Stand-in for Minecraft's PickaxeItem: a digger for the blocks mineable with a pickaxe.
package net.minecraft.world.item;

public class PickaxeItem extends DiggerItem {
    public PickaxeItem(Tier tier, int damage, float attackSpeed, Properties properties) {
        super((float) damage, attackSpeed, tier, mineable("pickaxe"), properties);
    }
}
