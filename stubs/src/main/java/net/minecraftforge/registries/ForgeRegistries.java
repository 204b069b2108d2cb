// Stand-in for Forge's ForgeRegistries: the game registries the mod names, plus the registry-event firing path.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraftforge.eventbus.api.IEventBus;

public final class ForgeRegistries {
    private ForgeRegistries() {}

    public static final ForgeRegistry<Block> BLOCKS = make("block");
    public static final ForgeRegistry<Item> ITEMS = make("item");
    public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES = make("entity_type");
    public static final ForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make("block_entity_type");
    public static final ForgeRegistry<MenuType<?>> MENU_TYPES = make("menu");
    public static final ForgeRegistry<Feature<?>> FEATURES = make("worldgen/feature");

    private static <T> ForgeRegistry<T> make(String name) {
        ResourceKey<Registry<T>> key = ResourceKey.m_135788_(ResourceLocation.fromNamespaceAndPath("minecraft", name));
        return ForgeRegistry.forKey(key);
    }

    /**
     * What the loader does after constructing mods: one RegisterEvent per registry on the mod bus, so every
     * DeferredRegister attached to that bus creates its entries.
     */
    public static void fireRegisterEvents(IEventBus modBus) {
        // The registries above first, in their order, then any other registry (creative tabs, structure types...).
        List<ForgeRegistry<?>> order = new ArrayList<>(List.of(BLOCKS, ITEMS, ENTITY_TYPES, BLOCK_ENTITY_TYPES, MENU_TYPES, FEATURES));
        ForgeRegistry.all().stream().filter(r -> !order.contains(r)).forEach(order::add);
        for (ForgeRegistry<?> registry : order) {
            modBus.post(new RegisterEvent(registry));
        }
    }
}
