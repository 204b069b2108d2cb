/*
 * Declares this mod's entity types through one Forge DeferredRegister under the "ixnonex"
 * namespace. Each public static field gives the register a name and a supplier, and keeps the
 * returned RegistryObject handle that other code uses to reach the finished EntityType. The
 * suppliers do not run when this class loads. They run only after REGISTRY has been registered
 * with a mod event bus and the entity-type registry event fires, so calling get() on a handle
 * before that fails. There are two factory shapes: a constructor reference for classes that back
 * one type, and a lambda that passes a fixed variant constant for classes that back several types.
 */
package com.ixnonex.registry;

import com.ixnonex.entity.AnglerFishEntity;
import com.ixnonex.entity.AtlanteanEntity;
import com.ixnonex.entity.AtlanteanGuardEntity;
import com.ixnonex.entity.BaleenWhaleEntity;
import com.ixnonex.entity.BarracudaEntity;
import com.ixnonex.entity.BoneWormEntity;
import com.ixnonex.entity.CleanerWrasseEntity;
import com.ixnonex.entity.CoralGolemEntity;
import com.ixnonex.entity.CrabEntity;
import com.ixnonex.entity.CuttlefishEntity;
import com.ixnonex.entity.DumboOctopusEntity;
import com.ixnonex.entity.FlyingFishEntity;
import com.ixnonex.entity.GiantClamEntity;
import com.ixnonex.entity.GiantIsopodEntity;
import com.ixnonex.entity.GulperEelEntity;
import com.ixnonex.entity.HagfishEntity;
import com.ixnonex.entity.HatchetFishEntity;
import com.ixnonex.entity.HippocampusEntity;
import com.ixnonex.entity.JellyEntity;
import com.ixnonex.entity.KelpieEntity;
import com.ixnonex.entity.KrakenEntity;
import com.ixnonex.entity.KrillSwarmEntity;
import com.ixnonex.entity.LeviathanEntity;
import com.ixnonex.entity.LionfishEntity;
import com.ixnonex.entity.MantaRayEntity;
import com.ixnonex.entity.MerfolkEntity;
import com.ixnonex.entity.MorayEelEntity;
import com.ixnonex.entity.NarwhalEntity;
import com.ixnonex.entity.NautilusEntity;
import com.ixnonex.entity.NudibranchEntity;
import com.ixnonex.entity.OarfishEntity;
import com.ixnonex.entity.OceanSunfishEntity;
import com.ixnonex.entity.OctopusEntity;
import com.ixnonex.entity.OliveSeaSnakeEntity;
import com.ixnonex.entity.OpenWaterFishEntity;
import com.ixnonex.entity.OrcaEntity;
import com.ixnonex.entity.PinnipedEntity;
import com.ixnonex.entity.PinnipedVariant;
import com.ixnonex.entity.ReefFishEntity;
import com.ixnonex.entity.RemoraEntity;
import com.ixnonex.entity.SailfishEntity;
import com.ixnonex.entity.SeaOtterEntity;
import com.ixnonex.entity.SeaStarEntity;
import com.ixnonex.entity.SharkEntity;
import com.ixnonex.entity.SharkVariant;
import com.ixnonex.entity.SirenEntity;
import com.ixnonex.entity.SwordfishEntity;
import com.ixnonex.entity.SyngnathEntity;
import com.ixnonex.entity.SyngnathVariant;
import com.ixnonex.entity.TerritorialFishEntity;
import com.ixnonex.entity.TrenchHarpoonerEntity;
import com.ixnonex.entity.TrenchRaiderEntity;
import com.ixnonex.entity.VampireSquidEntity;
import com.ixnonex.entity.ViperFishEntity;
import com.ixnonex.entity.WhaleVariant;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The class holds only static state. Field initializers run in declaration order when the class is
 * first initialized, so touching any field, including REGISTRY, queues every entry below at once.
 */
public final class ModEntities {

    /**
     * The constructor is private and empty, so the holder is never instantiated and is only
     * reached through its static fields.
     */
    private ModEntities() {}

    /**
     * The second argument is the namespace for every entry and must match the "ixnonex:" prefix
     * that each entry repeats in its m_20712_ string. This field must stay above the entries
     * because their initializers use it by simple name. Declared after them, those uses would be
     * illegal forward references and the class would not compile.
     */
    public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(
            ForgeRegistries.ENTITY_TYPES, "ixnonex");

    /**
     * Every entry follows the same pattern: a registry name, a factory, a category, then a chained
     * builder ending in m_20712_. That last call repeats the name as "ixnonex:<name>",
     * so the two strings must be changed together. Renaming an entry changes its saved id, and
     * entities already saved in a world under the old id will not load as this type.
     */
    public static final RegistryObject<EntityType<MerfolkEntity>> MERFOLK = REGISTRY.register(
            "merfolk",
            () -> EntityType.Builder.m_20704_(MerfolkEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6f, 1.95f)
                    .m_20702_(10)
                    .m_20712_("ixnonex:merfolk"));

    /**
     * The kraken shares the largest first m_20699_ argument in this file, 5.0f, with the
     * megalodon, and its second argument, 6.0f, is the largest in the file. It is one of only
     * three entries, with coral_golem and leviathan, that chain m_20719_. Since m_20712_ yields
     * the EntityType the supplier returns, any such call must come before it.
     */
    public static final RegistryObject<EntityType<KrakenEntity>> KRAKEN = REGISTRY.register(
            "kraken",
            () -> EntityType.Builder.m_20704_(KrakenEntity::new, ModMobCategories.SUNKEN_PREDATOR)
                    .m_20699_(5.0f, 6.0f)
                    .m_20702_(14)
                    .m_20719_()
                    .m_20712_("ixnonex:kraken"));

    /**
     * Only trench_raider and trench_harpooner use ModMobCategories.SUNKEN_TRENCH. Both pass 0.6f,
     * 1.95f and 8, so a change meant for both has to be made in both.
     */
    public static final RegistryObject<EntityType<TrenchRaiderEntity>> TRENCH_RAIDER = REGISTRY.register(
            "trench_raider",
            () -> EntityType.Builder.m_20704_(TrenchRaiderEntity::new, ModMobCategories.SUNKEN_TRENCH)
                    .m_20699_(0.6f, 1.95f)
                    .m_20702_(8)
                    .m_20712_("ixnonex:trench_raider"));

    /**
     * The arguments match trench_raider exactly. Only the field, the registry name, the
     * constructor reference and the id string differ.
     */
    public static final RegistryObject<EntityType<TrenchHarpoonerEntity>> TRENCH_HARPOONER = REGISTRY.register(
            "trench_harpooner",
            () -> EntityType.Builder.m_20704_(TrenchHarpoonerEntity::new, ModMobCategories.SUNKEN_TRENCH)
                    .m_20699_(0.6f, 1.95f)
                    .m_20702_(8)
                    .m_20712_("ixnonex:trench_harpooner"));

    /**
     * This entry uses vanilla MobCategory.CREATURE rather than a ModMobCategories constant. Only
     * five entries do: merfolk, atlantean, atlantean_guard, hippocampus and kelpie.
     */
    public static final RegistryObject<EntityType<AtlanteanEntity>> ATLANTEAN = REGISTRY.register(
            "atlantean",
            () -> EntityType.Builder.m_20704_(AtlanteanEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6f, 2.0f)
                    .m_20702_(10)
                    .m_20712_("ixnonex:atlantean"));

    /**
     * The category and all three builder arguments (0.6f, 2.0f, 10) are the same as for atlantean.
     * The two types differ only in their constructor and id.
     */
    public static final RegistryObject<EntityType<AtlanteanGuardEntity>> ATLANTEAN_GUARD = REGISTRY.register(
            "atlantean_guard",
            () -> EntityType.Builder.m_20704_(AtlanteanGuardEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6f, 2.0f)
                    .m_20702_(10)
                    .m_20712_("ixnonex:atlantean_guard"));

    /**
     * This is a SUNKEN_PREDATOR entry whose first m_20699_ float (1.0f) is larger than its second
     * (0.9f). The two floats are positional, so swapping them gives a different type rather than
     * the same one.
     */
    public static final RegistryObject<EntityType<AnglerFishEntity>> ANGLER_FISH = REGISTRY.register(
            "angler_fish",
            () -> EntityType.Builder.m_20704_(AnglerFishEntity::new, ModMobCategories.SUNKEN_PREDATOR)
                    .m_20699_(1.0f, 0.9f)
                    .m_20702_(10)
                    .m_20712_("ixnonex:angler_fish"));

    /**
     * ViperFishEntity::new stands for the same two-argument factory that the variant entries write
     * out as (t, l). The named constructor must accept exactly those two values. Because T is
     * inferred from the reference, this entry needs no explicit type witness.
     */
    public static final RegistryObject<EntityType<ViperFishEntity>> VIPER_FISH = REGISTRY.register(
            "viper_fish",
            () -> EntityType.Builder.m_20704_(ViperFishEntity::new, ModMobCategories.SUNKEN_PREDATOR)
                    .m_20699_(0.7f, 0.6f)
                    .m_20702_(10)
                    .m_20712_("ixnonex:viper_fish"));

    /**
     * This entry is registered under SUNKEN_PREDATOR, while hatchet_fish below uses
     * SUNKEN_SEALIFE. The category argument here is the only place that decides which group a type
     * falls in.
     */
    public static final RegistryObject<EntityType<GulperEelEntity>> GULPER_EEL = REGISTRY.register(
            "gulper_eel",
            () -> EntityType.Builder.m_20704_(GulperEelEntity::new, ModMobCategories.SUNKEN_PREDATOR)
                    .m_20699_(0.9f, 0.8f)
                    .m_20702_(10)
                    .m_20712_("ixnonex:gulper_eel"));

    /**
     * The integer passed to m_20702_ across this file runs from 4 (reef_fish) to 24 (leviathan).
     * This entry uses 8.
     */
    public static final RegistryObject<EntityType<HatchetFishEntity>> HATCHET_FISH = REGISTRY.register(
            "hatchet_fish",
            () -> EntityType.Builder.m_20704_(HatchetFishEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.4f, 0.5f)
                    .m_20702_(8)
                    .m_20712_("ixnonex:hatchet_fish"));

    /**
     * The second float, 0.4f, is below the first, 0.6f. Across this file the second slot ranges
     * from 0.2f (sea_star) to 6.0f (kraken).
     */
    public static final RegistryObject<EntityType<GiantIsopodEntity>> GIANT_ISOPOD = REGISTRY.register(
            "giant_isopod",
            () -> EntityType.Builder.m_20704_(GiantIsopodEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.6f, 0.4f)
                    .m_20702_(8)
                    .m_20712_("ixnonex:giant_isopod"));

    /**
     * Vampire squid uses SUNKEN_SEALIFE with 0.7f, 0.9f and 10. The second float is larger than
     * the first here, unlike most of the fish-shaped entries around it.
     */
    public static final RegistryObject<EntityType<VampireSquidEntity>> VAMPIRE_SQUID = REGISTRY.register(
            "vampire_squid",
            () -> EntityType.Builder.m_20704_(VampireSquidEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.7f, 0.9f)
                    .m_20702_(10)
                    .m_20712_("ixnonex:vampire_squid"));

    /**
     * OctopusEntity is a separate class from DumboOctopusEntity, registered further down with
     * 0.6f, 0.6f. Changing one octopus type does not affect the other.
     */
    public static final RegistryObject<EntityType<OctopusEntity>> OCTOPUS = REGISTRY.register(
            "octopus",
            () -> EntityType.Builder.m_20704_(OctopusEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.8f, 0.8f)
                    .m_20702_(8)
                    .m_20712_("ixnonex:octopus"));

    /**
     * The jelly passes 6 to m_20702_, below the 8 that its SUNKEN_SEALIFE neighbours use.
     */
    public static final RegistryObject<EntityType<JellyEntity>> JELLY = REGISTRY.register(
            "jelly",
            () -> EntityType.Builder.m_20704_(JellyEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.8f, 0.8f)
                    .m_20702_(6)
                    .m_20712_("ixnonex:jelly"));

    /**
     * The arguments 0.4f, 0.3f and 8 differ from flying_fish and remora only in the integer, which
     * is 6 for those two.
     */
    public static final RegistryObject<EntityType<CleanerWrasseEntity>> CLEANER_WRASSE = REGISTRY.register(
            "cleaner_wrasse",
            () -> EntityType.Builder.m_20704_(CleanerWrasseEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.4f, 0.3f)
                    .m_20702_(8)
                    .m_20712_("ixnonex:cleaner_wrasse"));

    /**
     * The explicit <PinnipedEntity> is needed because an implicitly typed lambda does not take
     * part in inferring T, and the chained calls give no target type. Without it, T would not come
     * out as PinnipedEntity, and the supplier's result would not match the field's type.
     */
    public static final RegistryObject<EntityType<PinnipedEntity>> SEA_LION = REGISTRY.register(
            "sea_lion",
            () -> EntityType.Builder.<PinnipedEntity>m_20704_(
                            (t, l) -> new PinnipedEntity(t, l, PinnipedVariant.SEA_LION),
                            ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.9f, 0.7f)
                    .m_20702_(10)
                    .m_20712_("ixnonex:sea_lion"));

    /**
     * Walrus uses the same class and category as sea_lion. The PinnipedVariant constant in the
     * lambda is the only factory input that tells the two apart, so each pinniped entry must name
     * its own variant.
     */
    public static final RegistryObject<EntityType<PinnipedEntity>> WALRUS = REGISTRY.register(
            "walrus",
            () -> EntityType.Builder.<PinnipedEntity>m_20704_(
                            (t, l) -> new PinnipedEntity(t, l, PinnipedVariant.WALRUS),
                            ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(1.4f, 1.1f)
                    .m_20702_(10)
                    .m_20712_("ixnonex:walrus"));

    /**
     * Leopard seal is the only pinniped registered under SUNKEN_PREDATOR. sea_lion, walrus,
     * ringed_seal and elephant_seal all use SUNKEN_SEALIFE.
     */
    public static final RegistryObject<EntityType<PinnipedEntity>> LEOPARD_SEAL = REGISTRY.register(
            "leopard_seal",
            () -> EntityType.Builder.<PinnipedEntity>m_20704_(
                            (t, l) -> new PinnipedEntity(t, l, PinnipedVariant.LEOPARD_SEAL),
                            ModMobCategories.SUNKEN_PREDATOR)
                    .m_20699_(1.0f, 0.8f)
                    .m_20702_(10)
                    .m_20712_("ixnonex:leopard_seal"));

    /**
     * The barracuda passes equal floats, 0.5f and 0.5f, and 8. It is one of the smaller
     * SUNKEN_PREDATOR entries.
     */
    public static final RegistryObject<EntityType<BarracudaEntity>> BARRACUDA = REGISTRY.register(
            "barracuda",
            () -> EntityType.Builder.m_20704_(BarracudaEntity::new, ModMobCategories.SUNKEN_PREDATOR)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(8)
                    .m_20712_("ixnonex:barracuda"));

    /**
     * The 0.2f here is the smallest second float in the file. The next smallest is nudibranch at
     * 0.25f.
     */
    public static final RegistryObject<EntityType<SeaStarEntity>> SEA_STAR = REGISTRY.register(
            "sea_star",
            () -> EntityType.Builder.m_20704_(SeaStarEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.6f, 0.2f)
                    .m_20702_(8)
                    .m_20712_("ixnonex:sea_star"));

    /**
     * Open water fish uses 0.7f, 0.5f with the integer 6.
     */
    public static final RegistryObject<EntityType<OpenWaterFishEntity>> OPEN_WATER_FISH = REGISTRY.register(
            "open_water_fish",
            () -> EntityType.Builder.m_20704_(OpenWaterFishEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.7f, 0.5f)
                    .m_20702_(6)
                    .m_20712_("ixnonex:open_water_fish"));

    /**
     * The lionfish matches the octopus's 0.8f, 0.8f but passes 6 instead of 8.
     */
    public static final RegistryObject<EntityType<LionfishEntity>> LIONFISH = REGISTRY.register(
            "lionfish",
            () -> EntityType.Builder.m_20704_(LionfishEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.8f, 0.8f)
                    .m_20702_(6)
                    .m_20712_("ixnonex:lionfish"));

    /**
     * TerritorialFishEntity is registered as SUNKEN_SEALIFE with 0.6f, 0.5f and 8. The category
     * comes from this argument alone, not from the class.
     */
    public static final RegistryObject<EntityType<TerritorialFishEntity>> TERRITORIAL_FISH = REGISTRY.register(
            "territorial_fish",
            () -> EntityType.Builder.m_20704_(TerritorialFishEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.6f, 0.5f)
                    .m_20702_(8)
                    .m_20712_("ixnonex:territorial_fish"));

    /**
     * The crab passes 0.7f, 0.5f and 8, the same three values as open_water_fish except for the
     * integer.
     */
    public static final RegistryObject<EntityType<CrabEntity>> CRAB = REGISTRY.register(
            "crab",
            () -> EntityType.Builder.m_20704_(CrabEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.7f, 0.5f)
                    .m_20702_(8)
                    .m_20712_("ixnonex:crab"));

    /**
     * The moray eel is a SUNKEN_PREDATOR with 0.6f, 0.6f and 8.
     */
    public static final RegistryObject<EntityType<MorayEelEntity>> MORAY_EEL = REGISTRY.register(
            "moray_eel",
            () -> EntityType.Builder.m_20704_(MorayEelEntity::new, ModMobCategories.SUNKEN_PREDATOR)
                    .m_20699_(0.6f, 0.6f)
                    .m_20702_(8)
                    .m_20712_("ixnonex:moray_eel"));

    /**
     * Reef fish passes 4, the lowest m_20702_ value in the file, with equal floats of 0.5f.
     */
    public static final RegistryObject<EntityType<ReefFishEntity>> REEF_FISH = REGISTRY.register(
            "reef_fish",
            () -> EntityType.Builder.m_20704_(ReefFishEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(4)
                    .m_20712_("ixnonex:reef_fish"));

    // --- Ocean & Deep Water ---

    public static final RegistryObject<EntityType<SharkEntity>> GREAT_WHITE = REGISTRY.register(
            "great_white",
            () -> EntityType.Builder.<SharkEntity>m_20704_(
                            (t, l) -> new SharkEntity(t, l, SharkVariant.GREAT_WHITE),
                            ModMobCategories.SUNKEN_PREDATOR)
                    .m_20699_(3.0f, 1.6f)
                    .m_20702_(10)
                    .m_20712_("ixnonex:great_white"));

    /**
     * Megalodon uses the same SharkEntity class as great_white above, with SharkVariant.MEGALODON
     * fixed in its lambda. Its 14 matches the kraken's, and its first float, 5.0f, is the largest
     * of any shark.
     */
    public static final RegistryObject<EntityType<SharkEntity>> MEGALODON = REGISTRY.register(
            "megalodon",
            () -> EntityType.Builder.<SharkEntity>m_20704_(
                            (t, l) -> new SharkEntity(t, l, SharkVariant.MEGALODON),
                            ModMobCategories.SUNKEN_PREDATOR)
                    .m_20699_(5.0f, 2.6f)
                    .m_20702_(14)
                    .m_20712_("ixnonex:megalodon"));

    /**
     * The variant constant is GREENLAND while the registry name is greenland_shark. Searching for
     * one spelling will not find the other.
     */
    public static final RegistryObject<EntityType<SharkEntity>> GREENLAND_SHARK = REGISTRY.register(
            "greenland_shark",
            () -> EntityType.Builder.<SharkEntity>m_20704_(
                            (t, l) -> new SharkEntity(t, l, SharkVariant.GREENLAND),
                            ModMobCategories.SUNKEN_PREDATOR)
                    .m_20699_(3.2f, 1.8f)
                    .m_20702_(10)
                    .m_20712_("ixnonex:greenland_shark"));

    /**
     * The narwhal passes 12 to m_20702_. Only oarfish shares that value.
     */
    public static final RegistryObject<EntityType<NarwhalEntity>> NARWHAL = REGISTRY.register(
            "narwhal",
            () -> EntityType.Builder.m_20704_(NarwhalEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(1.6f, 1.4f)
                    .m_20702_(12)
                    .m_20712_("ixnonex:narwhal"));

    /**
     * Krill swarm uses equal floats, 1.2f and 1.2f, with 8.
     */
    public static final RegistryObject<EntityType<KrillSwarmEntity>> KRILL_SWARM = REGISTRY.register(
            "krill_swarm",
            () -> EntityType.Builder.m_20704_(KrillSwarmEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(1.2f, 1.2f)
                    .m_20702_(8)
                    .m_20712_("ixnonex:krill_swarm"));

    /**
     * Hagfish is registered as SUNKEN_SEALIFE with 0.5f, 0.4f and 8.
     */
    public static final RegistryObject<EntityType<HagfishEntity>> HAGFISH = REGISTRY.register(
            "hagfish",
            () -> EntityType.Builder.m_20704_(HagfishEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.5f, 0.4f)
                    .m_20702_(8)
                    .m_20712_("ixnonex:hagfish"));

    /**
     * The olive sea snake passes the same three values as barracuda (0.5f, 0.5f, 8) but falls
     * under SUNKEN_SEALIFE instead of SUNKEN_PREDATOR.
     */
    public static final RegistryObject<EntityType<OliveSeaSnakeEntity>> OLIVE_SEA_SNAKE = REGISTRY.register(
            "olive_sea_snake",
            () -> EntityType.Builder.m_20704_(OliveSeaSnakeEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(8)
                    .m_20712_("ixnonex:olive_sea_snake"));

    /**
     * The ocean sunfish's second float, 2.4f, is larger than its first, 1.6f. Only the kraken and
     * coral_golem have a larger second float.
     */
    public static final RegistryObject<EntityType<OceanSunfishEntity>> OCEAN_SUNFISH = REGISTRY.register(
            "ocean_sunfish",
            () -> EntityType.Builder.m_20704_(OceanSunfishEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(1.6f, 2.4f)
                    .m_20702_(10)
                    .m_20712_("ixnonex:ocean_sunfish"));

    /**
     * Nautilus uses equal floats, 0.7f and 0.7f, with 8.
     */
    public static final RegistryObject<EntityType<NautilusEntity>> NAUTILUS = REGISTRY.register(
            "nautilus",
            () -> EntityType.Builder.m_20704_(NautilusEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.7f, 0.7f)
                    .m_20702_(8)
                    .m_20712_("ixnonex:nautilus"));

    /**
     * Dumbo octopus is its own class, distinct from OctopusEntity, with 0.6f, 0.6f and 8.
     */
    public static final RegistryObject<EntityType<DumboOctopusEntity>> DUMBO_OCTOPUS = REGISTRY.register(
            "dumbo_octopus",
            () -> EntityType.Builder.m_20704_(DumboOctopusEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.6f, 0.6f)
                    .m_20702_(8)
                    .m_20712_("ixnonex:dumbo_octopus"));

    /**
     * The oarfish passes 12, shared only with the narwhal, and a second float of 1.0f.
     */
    public static final RegistryObject<EntityType<OarfishEntity>> OARFISH = REGISTRY.register(
            "oarfish",
            () -> EntityType.Builder.m_20704_(OarfishEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.8f, 1.0f)
                    .m_20702_(12)
                    .m_20712_("ixnonex:oarfish"));

    /**
     * Bone worm uses 0.4f, 0.5f and 6 under SUNKEN_SEALIFE.
     */
    public static final RegistryObject<EntityType<BoneWormEntity>> BONE_WORM = REGISTRY.register(
            "bone_worm",
            () -> EntityType.Builder.m_20704_(BoneWormEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.4f, 0.5f)
                    .m_20702_(6)
                    .m_20712_("ixnonex:bone_worm"));

    // --- Oceanic Variety ---

    public static final RegistryObject<EntityType<SyngnathEntity>> SEA_HORSE = REGISTRY.register(
            "sea_horse",
            () -> EntityType.Builder.<SyngnathEntity>m_20704_(
                            (t, l) -> new SyngnathEntity(t, l, SyngnathVariant.SEA_HORSE),
                            ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.4f, 0.8f)
                    .m_20702_(6)
                    .m_20712_("ixnonex:sea_horse"));

    /**
     * Pipefish uses the same SyngnathEntity class as sea_horse above. The SyngnathVariant passed
     * in the lambda is what separates them. The explicit type witness serves the same inference
     * purpose as for the pinniped entries.
     */
    public static final RegistryObject<EntityType<SyngnathEntity>> PIPEFISH = REGISTRY.register(
            "pipefish",
            () -> EntityType.Builder.<SyngnathEntity>m_20704_(
                            (t, l) -> new SyngnathEntity(t, l, SyngnathVariant.PIPEFISH),
                            ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.3f, 0.7f)
                    .m_20702_(6)
                    .m_20712_("ixnonex:pipefish"));

    /**
     * The variant constant is LEAFY_DRAGON while the registry name and id are leafy_sea_dragon.
     * This entry passes 8, where both other Syngnath entries pass 6.
     */
    public static final RegistryObject<EntityType<SyngnathEntity>> LEAFY_SEA_DRAGON = REGISTRY.register(
            "leafy_sea_dragon",
            () -> EntityType.Builder.<SyngnathEntity>m_20704_(
                            (t, l) -> new SyngnathEntity(t, l, SyngnathVariant.LEAFY_DRAGON),
                            ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.5f, 0.9f)
                    .m_20702_(8)
                    .m_20712_("ixnonex:leafy_sea_dragon"));

    /**
     * The nudibranch's second float, 0.25f, is second only to sea_star's as the smallest in the
     * file.
     */
    public static final RegistryObject<EntityType<NudibranchEntity>> NUDIBRANCH = REGISTRY.register(
            "nudibranch",
            () -> EntityType.Builder.m_20704_(NudibranchEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.4f, 0.25f)
                    .m_20702_(6)
                    .m_20712_("ixnonex:nudibranch"));

    /**
     * Giant clam uses 0.9f, 0.5f and 8 under SUNKEN_SEALIFE.
     */
    public static final RegistryObject<EntityType<GiantClamEntity>> GIANT_CLAM = REGISTRY.register(
            "giant_clam",
            () -> EntityType.Builder.m_20704_(GiantClamEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.9f, 0.5f)
                    .m_20702_(8)
                    .m_20712_("ixnonex:giant_clam"));

    /**
     * Cuttlefish passes 0.8f, 0.5f and 8.
     */
    public static final RegistryObject<EntityType<CuttlefishEntity>> CUTTLEFISH = REGISTRY.register(
            "cuttlefish",
            () -> EntityType.Builder.m_20704_(CuttlefishEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.8f, 0.5f)
                    .m_20702_(8)
                    .m_20712_("ixnonex:cuttlefish"));

    /**
     * The sea otter is a plain constructor-reference entry with 0.7f, 0.6f and 8.
     */
    public static final RegistryObject<EntityType<SeaOtterEntity>> SEA_OTTER = REGISTRY.register(
            "sea_otter",
            () -> EntityType.Builder.m_20704_(SeaOtterEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.7f, 0.6f)
                    .m_20702_(8)
                    .m_20712_("ixnonex:sea_otter"));

    /**
     * The swordfish is a SUNKEN_PREDATOR with 1.4f, 1.0f and 10, while sailfish below uses 0.7f,
     * 0.9f and 8.
     */
    public static final RegistryObject<EntityType<SwordfishEntity>> SWORDFISH = REGISTRY.register(
            "swordfish",
            () -> EntityType.Builder.m_20704_(SwordfishEntity::new, ModMobCategories.SUNKEN_PREDATOR)
                    .m_20699_(1.4f, 1.0f)
                    .m_20702_(10)
                    .m_20712_("ixnonex:swordfish"));

    /**
     * Coral golem is one of only two entries, with leviathan, under vanilla MobCategory.MONSTER.
     * It is one of only three entries that chain m_20719_.
     */
    public static final RegistryObject<EntityType<CoralGolemEntity>> CORAL_GOLEM = REGISTRY.register(
            "coral_golem",
            () -> EntityType.Builder.m_20704_(CoralGolemEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.4f, 2.7f)
                    .m_20702_(10)
                    .m_20719_()
                    .m_20712_("ixnonex:coral_golem"));

    // --- Shark Variety ---

    public static final RegistryObject<EntityType<SharkEntity>> FRILLED_SHARK = REGISTRY.register(
            "frilled_shark",
            () -> EntityType.Builder.<SharkEntity>m_20704_(
                            (t, l) -> new SharkEntity(t, l, SharkVariant.FRILLED),
                            ModMobCategories.SUNKEN_PREDATOR)
                    .m_20699_(1.2f, 0.8f)
                    .m_20702_(10)
                    .m_20712_("ixnonex:frilled_shark"));

    /**
     * The variant constant is GOBLIN while the id is goblin_shark. As with the other shark
     * entries, the constant and the name are kept in step by hand.
     */
    public static final RegistryObject<EntityType<SharkEntity>> GOBLIN_SHARK = REGISTRY.register(
            "goblin_shark",
            () -> EntityType.Builder.<SharkEntity>m_20704_(
                            (t, l) -> new SharkEntity(t, l, SharkVariant.GOBLIN),
                            ModMobCategories.SUNKEN_PREDATOR)
                    .m_20699_(1.6f, 1.0f)
                    .m_20702_(10)
                    .m_20712_("ixnonex:goblin_shark"));

    /**
     * Tiger shark's 3.6f, 2.0f is the largest shark pair after megalodon's.
     */
    public static final RegistryObject<EntityType<SharkEntity>> TIGER_SHARK = REGISTRY.register(
            "tiger_shark",
            () -> EntityType.Builder.<SharkEntity>m_20704_(
                            (t, l) -> new SharkEntity(t, l, SharkVariant.TIGER),
                            ModMobCategories.SUNKEN_PREDATOR)
                    .m_20699_(3.6f, 2.0f)
                    .m_20702_(10)
                    .m_20712_("ixnonex:tiger_shark"));

    /**
     * Bull shark uses SharkVariant.BULL with 2.4f, 1.4f and 10.
     */
    public static final RegistryObject<EntityType<SharkEntity>> BULL_SHARK = REGISTRY.register(
            "bull_shark",
            () -> EntityType.Builder.<SharkEntity>m_20704_(
                            (t, l) -> new SharkEntity(t, l, SharkVariant.BULL),
                            ModMobCategories.SUNKEN_PREDATOR)
                    .m_20699_(2.4f, 1.4f)
                    .m_20702_(10)
                    .m_20712_("ixnonex:bull_shark"));

    /**
     * Hammerhead passes exactly the great_white values (3.0f, 1.6f, 10). Only the SharkVariant
     * constant and the id differ.
     */
    public static final RegistryObject<EntityType<SharkEntity>> HAMMERHEAD_SHARK = REGISTRY.register(
            "hammerhead_shark",
            () -> EntityType.Builder.<SharkEntity>m_20704_(
                            (t, l) -> new SharkEntity(t, l, SharkVariant.HAMMERHEAD),
                            ModMobCategories.SUNKEN_PREDATOR)
                    .m_20699_(3.0f, 1.6f)
                    .m_20702_(10)
                    .m_20712_("ixnonex:hammerhead_shark"));

    // --- Pinniped Variety ---

    public static final RegistryObject<EntityType<PinnipedEntity>> RINGED_SEAL = REGISTRY.register(
            "ringed_seal",
            () -> EntityType.Builder.<PinnipedEntity>m_20704_(
                            (t, l) -> new PinnipedEntity(t, l, PinnipedVariant.RINGED_SEAL),
                            ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.7f, 0.6f)
                    .m_20702_(10)
                    .m_20712_("ixnonex:ringed_seal"));

    /**
     * The elephant seal's 2.2f, 1.6f is the largest pinniped pair, while ringed_seal above uses
     * 0.7f, 0.6f.
     */
    public static final RegistryObject<EntityType<PinnipedEntity>> ELEPHANT_SEAL = REGISTRY.register(
            "elephant_seal",
            () -> EntityType.Builder.<PinnipedEntity>m_20704_(
                            (t, l) -> new PinnipedEntity(t, l, PinnipedVariant.ELEPHANT_SEAL),
                            ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(2.2f, 1.6f)
                    .m_20702_(10)
                    .m_20712_("ixnonex:elephant_seal"));

    /**
     * The manta ray's first float, 2.4f, is much larger than its second, 0.7f. That is the widest
     * gap among the SUNKEN_SEALIFE entries.
     */
    public static final RegistryObject<EntityType<MantaRayEntity>> MANTA_RAY = REGISTRY.register(
            "manta_ray",
            () -> EntityType.Builder.m_20704_(MantaRayEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(2.4f, 0.7f)
                    .m_20702_(10)
                    .m_20712_("ixnonex:manta_ray"));

    /**
     * The orca passes 0.8f, 0.7f and 10 under SUNKEN_PREDATOR.
     */
    public static final RegistryObject<EntityType<OrcaEntity>> ORCA = REGISTRY.register(
            "orca",
            () -> EntityType.Builder.m_20704_(OrcaEntity::new, ModMobCategories.SUNKEN_PREDATOR)
                    .m_20699_(0.8f, 0.7f)
                    .m_20702_(10)
                    .m_20712_("ixnonex:orca"));

    /**
     * Sailfish uses 0.7f, 0.9f and 8.
     */
    public static final RegistryObject<EntityType<SailfishEntity>> SAILFISH = REGISTRY.register(
            "sailfish",
            () -> EntityType.Builder.m_20704_(SailfishEntity::new, ModMobCategories.SUNKEN_PREDATOR)
                    .m_20699_(0.7f, 0.9f)
                    .m_20702_(8)
                    .m_20712_("ixnonex:sailfish"));

    /**
     * Flying fish and remora below pass identical values (0.4f, 0.3f, 6) and differ only by class
     * and id.
     */
    public static final RegistryObject<EntityType<FlyingFishEntity>> FLYING_FISH = REGISTRY.register(
            "flying_fish",
            () -> EntityType.Builder.m_20704_(FlyingFishEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.4f, 0.3f)
                    .m_20702_(6)
                    .m_20712_("ixnonex:flying_fish"));

    /**
     * The remora matches flying_fish exactly in category and builder arguments.
     */
    public static final RegistryObject<EntityType<RemoraEntity>> REMORA = REGISTRY.register(
            "remora",
            () -> EntityType.Builder.m_20704_(RemoraEntity::new, ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.4f, 0.3f)
                    .m_20702_(6)
                    .m_20712_("ixnonex:remora"));

    // --- Whale Variety ---

    public static final RegistryObject<EntityType<BaleenWhaleEntity>> HUMPBACK = REGISTRY.register(
            "humpback",
            () -> EntityType.Builder.<BaleenWhaleEntity>m_20704_(
                            (t, l) -> new BaleenWhaleEntity(t, l, WhaleVariant.HUMPBACK),
                            ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.8f, 0.8f)
                    .m_20702_(16)
                    .m_20712_("ixnonex:humpback"));

    /**
     * All four BaleenWhaleEntity entries pass the same 0.8f, 0.8f. Only the m_20702_ integer
     * differs: 16, 20, 18 and 16. The 20 here is the highest after leviathan's 24.
     */
    public static final RegistryObject<EntityType<BaleenWhaleEntity>> BLUE_WHALE = REGISTRY.register(
            "blue_whale",
            () -> EntityType.Builder.<BaleenWhaleEntity>m_20704_(
                            (t, l) -> new BaleenWhaleEntity(t, l, WhaleVariant.BLUE),
                            ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.8f, 0.8f)
                    .m_20702_(20)
                    .m_20712_("ixnonex:blue_whale"));

    /**
     * Sperm whale uses the same class and floats as humpback, with WhaleVariant.SPERM and 18.
     */
    public static final RegistryObject<EntityType<BaleenWhaleEntity>> SPERM_WHALE = REGISTRY.register(
            "sperm_whale",
            () -> EntityType.Builder.<BaleenWhaleEntity>m_20704_(
                            (t, l) -> new BaleenWhaleEntity(t, l, WhaleVariant.SPERM),
                            ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.8f, 0.8f)
                    .m_20702_(18)
                    .m_20712_("ixnonex:sperm_whale"));

    /**
     * WHALE_SHARK is built as a BaleenWhaleEntity with WhaleVariant.WHALE_SHARK, not as a
     * SharkEntity. Code that checks for SharkEntity will not match it.
     */
    public static final RegistryObject<EntityType<BaleenWhaleEntity>> WHALE_SHARK = REGISTRY.register(
            "whale_shark",
            () -> EntityType.Builder.<BaleenWhaleEntity>m_20704_(
                            (t, l) -> new BaleenWhaleEntity(t, l, WhaleVariant.WHALE_SHARK),
                            ModMobCategories.SUNKEN_SEALIFE)
                    .m_20699_(0.8f, 0.8f)
                    .m_20702_(16)
                    .m_20712_("ixnonex:whale_shark"));

    // Hippocampus
    public static final RegistryObject<EntityType<HippocampusEntity>> HIPPOCAMPUS = REGISTRY.register(
            "hippocampus",
            () -> EntityType.Builder.m_20704_(HippocampusEntity::new, MobCategory.CREATURE)
                    .m_20699_(1.0f, 1.8f)
                    .m_20702_(10)
                    .m_20712_("ixnonex:hippocampus"));

    /**
     * Siren is registered as SUNKEN_PREDATOR with 0.7f, 2.0f and 10.
     */
    public static final RegistryObject<EntityType<SirenEntity>> SIREN = REGISTRY.register(
            "siren",
            () -> EntityType.Builder.m_20704_(SirenEntity::new, ModMobCategories.SUNKEN_PREDATOR)
                    .m_20699_(0.7f, 2.0f)
                    .m_20702_(10)
                    .m_20712_("ixnonex:siren"));

    /**
     * Leviathan passes 24, the largest m_20702_ value in the file. It is one of the two MONSTER
     * entries and one of the three that chain m_20719_.
     */
    public static final RegistryObject<EntityType<LeviathanEntity>> LEVIATHAN = REGISTRY.register(
            "leviathan",
            () -> EntityType.Builder.m_20704_(LeviathanEntity::new, MobCategory.MONSTER)
                    .m_20699_(2.4f, 2.4f)
                    .m_20702_(24)
                    .m_20719_()
                    .m_20712_("ixnonex:leviathan"));

    /**
     * Kelpie passes the same three builder values as hippocampus (1.0f, 1.8f, 10) and the same
     * vanilla CREATURE category. It differs only in class and id.
     */
    public static final RegistryObject<EntityType<KelpieEntity>> KELPIE = REGISTRY.register(
            "kelpie",
            () -> EntityType.Builder.m_20704_(KelpieEntity::new, MobCategory.CREATURE)
                    .m_20699_(1.0f, 1.8f)
                    .m_20702_(10)
                    .m_20712_("ixnonex:kelpie"));
}
