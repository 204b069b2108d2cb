/*
 * Declares two deferred registers under the ixnonex namespace and adds eleven structures to them,
 * each as a structure type paired with a structure-piece type. Every structure type is built by
 * typed() from that structure's CODEC, and every piece type is a constructor reference cast to the
 * contextless loader. The suppliers run only when the registers fire, so the RegistryObject fields
 * can be read only after registration. The string ids become ixnonex:<name>; generated pieces are
 * saved and loaded under the piece id, so renaming one leaves already saved pieces without a
 * loader.
 */
package com.ixnonex.registry;

import com.mojang.serialization.Codec;
import com.ixnonex.worldgen.AbyssalSitePiece;
import com.ixnonex.worldgen.AbyssalSiteStructure;
import com.ixnonex.worldgen.AnglerPitPiece;
import com.ixnonex.worldgen.AnglerPitStructure;
import com.ixnonex.worldgen.AtlanteanCityPiece;
import com.ixnonex.worldgen.AtlanteanCityStructure;
import com.ixnonex.worldgen.CachePiece;
import com.ixnonex.worldgen.CacheStructure;
import com.ixnonex.worldgen.DrownedCityPiece;
import com.ixnonex.worldgen.DrownedCityStructure;
import com.ixnonex.worldgen.FallenOutpostPiece;
import com.ixnonex.worldgen.FallenOutpostStructure;
import com.ixnonex.worldgen.GolemVaultPiece;
import com.ixnonex.worldgen.GolemVaultStructure;
import com.ixnonex.worldgen.MerfolkVillagePiece;
import com.ixnonex.worldgen.MerfolkVillageStructure;
import com.ixnonex.worldgen.SirenGrottoPiece;
import com.ixnonex.worldgen.SirenGrottoStructure;
import com.ixnonex.worldgen.TrenchCampPiece;
import com.ixnonex.worldgen.TrenchCampStructure;
import com.ixnonex.worldgen.WhaleFallPiece;
import com.ixnonex.worldgen.WhaleFallStructure;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/** The mod's structure types and their structure-piece types. */
public final class ModStructures {

    /**
     * Holds only static registrations, so it is never instantiated.
     */
    private ModStructures() {
    }

    /**
     * Collects the structure types; each entry ties a registry id to the codec that reads that
     * structure's configuration.
     */
    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES =
            DeferredRegister.create(Registries.f_256938_, "ixnonex");
    /**
     * Collects the piece types that turn saved piece data back into piece objects.
     */
    public static final DeferredRegister<StructurePieceType> PIECE_TYPES =
            DeferredRegister.create(Registries.f_256786_, "ixnonex");

    /**
     * The supplier defers typed() until the register fires, so the structure class's CODEC is only
     * read then.
     */
    public static final RegistryObject<StructureType<MerfolkVillageStructure>> MERFOLK_VILLAGE =
            STRUCTURE_TYPES.register("merfolk_village", () -> typed(MerfolkVillageStructure.CODEC));
    /**
     * The cast makes the constructor reference implement the one-argument loader, so the piece
     * constructor must accept just the saved tag; without the cast the reference has no single
     * target to bind to.
     */
    public static final RegistryObject<StructurePieceType> VILLAGE_PIECE =
            PIECE_TYPES.register("merfolk_village_piece",
                    () -> (StructurePieceType.ContextlessType) MerfolkVillagePiece::new);

    /**
     * Follows the same structure-then-piece pattern as the merfolk village, with its own ids.
     */
    public static final RegistryObject<StructureType<AtlanteanCityStructure>> ATLANTEAN_CITY =
            STRUCTURE_TYPES.register("atlantean_city", () -> typed(AtlanteanCityStructure.CODEC));
    public static final RegistryObject<StructurePieceType> CITY_PIECE =
            PIECE_TYPES.register("atlantean_city_piece",
                    () -> (StructurePieceType.ContextlessType) AtlanteanCityPiece::new);

    public static final RegistryObject<StructureType<WhaleFallStructure>> WHALE_FALL =
            STRUCTURE_TYPES.register("whale_fall", () -> typed(WhaleFallStructure.CODEC));
    public static final RegistryObject<StructurePieceType> WHALE_FALL_PIECE =
            PIECE_TYPES.register("whale_fall_piece",
                    () -> (StructurePieceType.ContextlessType) WhaleFallPiece::new);

    public static final RegistryObject<StructureType<TrenchCampStructure>> TRENCH_CAMP =
            STRUCTURE_TYPES.register("trench_camp", () -> typed(TrenchCampStructure.CODEC));
    public static final RegistryObject<StructurePieceType> TRENCH_CAMP_PIECE =
            PIECE_TYPES.register("trench_camp_piece",
                    () -> (StructurePieceType.ContextlessType) TrenchCampPiece::new);

    /**
     * Each pair keeps its structure id and piece id matched by a shared prefix, with "_piece"
     * added for the piece.
     */
    public static final RegistryObject<StructureType<FallenOutpostStructure>> FALLEN_OUTPOST =
            STRUCTURE_TYPES.register("fallen_outpost", () -> typed(FallenOutpostStructure.CODEC));
    public static final RegistryObject<StructurePieceType> FALLEN_OUTPOST_PIECE =
            PIECE_TYPES.register("fallen_outpost_piece",
                    () -> (StructurePieceType.ContextlessType) FallenOutpostPiece::new);

    public static final RegistryObject<StructureType<AbyssalSiteStructure>> ABYSSAL_SITE =
            STRUCTURE_TYPES.register("abyssal_site", () -> typed(AbyssalSiteStructure.CODEC));
    public static final RegistryObject<StructurePieceType> ABYSSAL_SITE_PIECE =
            PIECE_TYPES.register("abyssal_site_piece",
                    () -> (StructurePieceType.ContextlessType) AbyssalSitePiece::new);

    public static final RegistryObject<StructureType<GolemVaultStructure>> GOLEM_VAULT =
            STRUCTURE_TYPES.register("golem_vault", () -> typed(GolemVaultStructure.CODEC));
    public static final RegistryObject<StructurePieceType> GOLEM_VAULT_PIECE =
            PIECE_TYPES.register("golem_vault_piece",
                    () -> (StructurePieceType.ContextlessType) GolemVaultPiece::new);

    public static final RegistryObject<StructureType<SirenGrottoStructure>> SIREN_GROTTO =
            STRUCTURE_TYPES.register("siren_grotto", () -> typed(SirenGrottoStructure.CODEC));
    public static final RegistryObject<StructurePieceType> SIREN_GROTTO_PIECE =
            PIECE_TYPES.register("siren_grotto_piece",
                    () -> (StructurePieceType.ContextlessType) SirenGrottoPiece::new);

    public static final RegistryObject<StructureType<AnglerPitStructure>> ANGLER_PIT =
            STRUCTURE_TYPES.register("angler_pit", () -> typed(AnglerPitStructure.CODEC));
    public static final RegistryObject<StructurePieceType> ANGLER_PIT_PIECE =
            PIECE_TYPES.register("angler_pit_piece",
                    () -> (StructurePieceType.ContextlessType) AnglerPitPiece::new);

    public static final RegistryObject<StructureType<DrownedCityStructure>> DROWNED_CITY =
            STRUCTURE_TYPES.register("drowned_city", () -> typed(DrownedCityStructure.CODEC));
    public static final RegistryObject<StructurePieceType> DROWNED_CITY_PIECE =
            PIECE_TYPES.register("drowned_city_piece",
                    () -> (StructurePieceType.ContextlessType) DrownedCityPiece::new);

    /**
     * The cache is the last pair; it follows the same pattern and adds nothing beyond its own ids.
     */
    public static final RegistryObject<StructureType<CacheStructure>> CACHE =
            STRUCTURE_TYPES.register("cache", () -> typed(CacheStructure.CODEC));
    public static final RegistryObject<StructurePieceType> CACHE_PIECE =
            PIECE_TYPES.register("cache_piece",
                    () -> (StructurePieceType.ContextlessType) CachePiece::new);

    /** Wraps a codec as a {@link StructureType}. */
    private static <S extends Structure> StructureType<S> typed(Codec<S> codec) {
        // StructureType has one abstract method, returning the codec, so a lambda is enough; each
        // call builds a new instance that holds on to the codec it was given.
        return () -> codec;
    }
}
