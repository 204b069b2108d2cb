// Stand-in for Minecraft's Ingredient: a test matching stacks of any of its items.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * Matches non-empty stacks of its items; one with no items rejects even empty stacks, unlike
 * Minecraft's, which accepts them.
 */
public final class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = items;
    }

    public static Ingredient m_43929_(ItemLike... items) {
        return new Ingredient(java.util.Arrays.stream(items).map(ItemLike::m_5456_).toList());
    }

    @Override
    public boolean test(ItemStack stack) {
        return stack != null && !stack.m_41619_() && items.contains(stack.m_41720_());
    }

}
