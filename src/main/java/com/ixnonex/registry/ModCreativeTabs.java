/*
 * Registers one creative tab, "sunken", titled by the translation key itemGroup.ixnonex, with a
 * merfolk spawn egg icon that is supplied lazily. When the tab's contents are generated, it lists
 * everything in the two item registers, so no item has to be added to it by hand.
 */
package com.ixnonex.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    private ModCreativeTabs() {}

    public static final DeferredRegister<CreativeModeTab> REGISTRY =
            DeferredRegister.create(Registries.f_279569_, "ixnonex");

    public static final RegistryObject<CreativeModeTab> SUNKEN = REGISTRY.register("sunken",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.ixnonex"))
                    .m_257737_(() -> new ItemStack(ModItems.MERFOLK_SPAWN_EGG.get()))
                    .m_257501_((params, output) -> {
                        // Block items come first and then ModItems entries, each in registration
                        // order; blocks with no BlockItem never appear here.
                        ModBlocks.ITEM_REGISTRY.getEntries().forEach(item -> output.m_246326_(item.get()));
                        ModItems.REGISTRY.getEntries().forEach(item -> output.m_246326_(item.get()));
                    }).m_257652_());
}
