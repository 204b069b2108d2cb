// Stand-in for Minecraft's Recipe: an identified recipe with its type, ingredients and result.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public interface Recipe<C extends Container> {
    ResourceLocation m_6423_();

    /** The recipe type's id, e.g. minecraft:crafting_shapeless or minecraft:blasting. */
    ResourceLocation type();

    List<Ingredient> m_7527_();

    ItemStack result();
}
