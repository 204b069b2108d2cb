// Stand-in for Minecraft's EnchantmentHelper: reads enchantments off stacks and wearers.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Reads enchantment levels from a stack's tag and checks a helmet for Aqua Affinity.
 */
public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    /** Each enchantment on the stack (stored ones on an enchanted book) with its level. */
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Enchantments.load();
        Map<Enchantment, Integer> found = new LinkedHashMap<>();
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return found;
        String key = stack.m_150930_(Items.f_42690_) ? "StoredEnchantments" : "Enchantments";
        ListTag list = tag.m_128437_(key, 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            Enchantment enchantment = BuiltInRegistries.f_256876_.getValue(new ResourceLocation(entry.m_128461_("id")));
            // Duplicate ids keep the highest level and levels are not clamped, whereas Minecraft
            // keeps the last one and clamps it to 0-255.
            if (enchantment != null) found.merge(enchantment, entry.m_128451_("lvl"), Math::max);
        }
        return found;
    }

    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        return m_44831_(stack).getOrDefault(enchantment, 0);
    }

    /** Whether the wearer's helmet has Aqua Affinity. */
    public static boolean m_44934_(LivingEntity entity) {
        return m_44843_(Enchantments.f_44971_, entity.m_6844_(EquipmentSlot.HEAD)) > 0;
    }
}
