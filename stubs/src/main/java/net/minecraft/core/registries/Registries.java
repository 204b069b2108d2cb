// Stand-in for Minecraft's Registries: the registry keys the mod names.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public final class Registries {
    private Registries() {}

    public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ = key("creative_mode_tab");
    public static final ResourceKey<Registry<StructureType<?>>> f_256938_ = key("worldgen/structure_type");
    public static final ResourceKey<Registry<StructurePieceType>> f_256786_ = key("worldgen/structure_piece");
    public static final ResourceKey<Registry<Structure>> f_256944_ = key("worldgen/structure");

    private static <T> ResourceKey<Registry<T>> key(String name) {
        return ResourceKey.m_135788_(ResourceLocation.fromNamespaceAndPath("minecraft", name));
    }
}
