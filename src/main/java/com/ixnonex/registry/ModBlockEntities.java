/*
 * Registers the one block entity type for the "ixnonex" namespace.
 */
package com.ixnonex.registry;

import com.ixnonex.block.entity.VentBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {
    private ModBlockEntities() {}

    public static final DeferredRegister<BlockEntityType<?>> REGISTRY =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "ixnonex");

    /**
     * The supplier reads ModBlocks.HYDROTHERMAL_VENT only when it runs, so that block must already
     * be registered, and the type is bound to that single block.
     */
    public static final RegistryObject<BlockEntityType<VentBlockEntity>> VENT =
            REGISTRY.register("hydrothermal_vent", () -> BlockEntityType.Builder.m_155273_(
                    VentBlockEntity::new, ModBlocks.HYDROTHERMAL_VENT.get()).m_58966_(null));
}
