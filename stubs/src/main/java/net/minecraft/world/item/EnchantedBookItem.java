// Stand-in for Minecraft's EnchantedBookItem: makes books holding stored enchantments.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Properties properties) {
        super(properties);
    }

    public static ItemStack m_41161_(EnchantmentInstance instance) {
        ItemStack book = new ItemStack(Items.f_42690_);
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", instance.f_44947_.id().toString());
        // The level is stored as an int; Minecraft writes it as a short.
        entry.m_128405_("lvl", instance.f_44948_);
        ListTag stored = new ListTag();
        stored.add(entry);
        book.m_41784_().m_128365_("StoredEnchantments", stored);
        return book;
    }
}
