// Stand-in for Minecraft's BuiltInRegistries: the built-in registries the mod reads.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistry;

public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    /** Enchantments; the vanilla ones are registered into it where they are created. */
    public static final ForgeRegistry<Enchantment> f_256876_ =
            ForgeRegistry.forKey(ResourceKey.m_135788_(ResourceLocation.fromNamespaceAndPath("minecraft", "enchantment")));
}
