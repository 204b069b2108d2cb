/*
 * Entry point for the mod: Forge builds this class from its @Mod annotation. The constructor
 * attaches every content registry and three config classes to the mod event bus, then adds three
 * listeners. Once the registries are filled, commonSetup sets up networking and queues a spawn
 * placement rule for 64 entity types, and registerAttributes gives attributes to 67 types. Both
 * handlers must stay in step with ModEntities: a new living type needs an attribute entry here,
 * and a placement entry too if it should spawn naturally.
 */
package com.ixnonex;

import com.ixnonex.build.BuildConfig;
import com.ixnonex.conveniences.ConveniencesConfig;
import com.ixnonex.entity.AbstractTrenchEntity;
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
import com.ixnonex.inventory.InventoryConfig;
import com.ixnonex.registry.ModBlockEntities;
import com.ixnonex.registry.ModBlocks;
import com.ixnonex.registry.ModCreativeTabs;
import com.ixnonex.registry.ModEntities;
import com.ixnonex.registry.ModFeatures;
import com.ixnonex.registry.ModItems;
import com.ixnonex.registry.ModMenus;
import com.ixnonex.registry.ModMobCategories;
import com.ixnonex.registry.ModNetwork;
import com.ixnonex.registry.ModStructures;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Forge finds and builds this class through this annotation, which takes its id from MODID so the
 * two cannot drift apart.
 */
@Mod(IxnoNex.MODID)
public class IxnoNex {

    public static final String MODID = "ixnonex";

    /**
     * Runs once while the mod loads, before any registry contents exist. It therefore only
     * attaches registries and listeners and never reads a registered object. Anything that needs
     * an entity type is left to the event handlers below.
     */
    public IxnoNex() {
        // Runs before any registry is attached to the bus. It is the only step here that comes
        // ahead of the entity registry hookup.
        ModMobCategories.bootstrap();

        // This bus belongs to this mod alone. Registration and lifecycle events such as
        // FMLCommonSetupEvent and EntityAttributeCreationEvent are posted here rather than on the
        // global Forge bus, which is why every hookup below uses it.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Each holder attaches to the mod bus so its entries are created when the matching
        // registration event fires. Until then the suppliers in these classes hold nothing, which
        // is why ModEntities values are read with get() only inside the handlers below.
        ModEntities.REGISTRY.register(modBus);
        ModItems.REGISTRY.register(modBus);
        ModBlocks.REGISTRY.register(modBus);
        // ModBlocks keeps a second holder, ITEM_REGISTRY, beside its block registry. Both must be
        // attached, or the entries of the one left out are never created.
        ModBlocks.ITEM_REGISTRY.register(modBus);
        ModBlockEntities.REGISTRY.register(modBus);
        ModFeatures.REGISTRY.register(modBus);
        // Structures use two holders, STRUCTURE_TYPES and PIECE_TYPES, and each is attached on its
        // own.
        ModStructures.STRUCTURE_TYPES.register(modBus);
        ModStructures.PIECE_TYPES.register(modBus);
        // This attaches the creative tab holder only. The tab contents are filled by the separate
        // ModItems::addToCreativeTabs listener added at the end of the constructor.
        ModCreativeTabs.REGISTRY.register(modBus);
        ModMenus.REGISTRY.register(modBus);

        // Each config class registers itself through its own static register call. These calls run
        // after all registries are attached and before any listener is added.
        BuildConfig.register();
        InventoryConfig.register();
        ConveniencesConfig.register();

        // addListener works out the event type from the method's parameter, so this handler hears
        // FMLCommonSetupEvent and the next one hears EntityAttributeCreationEvent. Changing a
        // parameter type quietly changes which event a handler receives.
        modBus.addListener(this::commonSetup);
        modBus.addListener(this::registerAttributes);
        // Creative tab filling is handled by a method in ModItems rather than in this class. Its
        // parameter type decides which event it is bound to.
        modBus.addListener(ModItems::addToCreativeTabs);
    }

    /**
     * Runs after the registries are filled, so every ModEntities supplier resolves here. Network
     * setup runs directly in the handler, while all spawn placements are queued together as one
     * block of work.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        // Runs outside enqueueWork, on whichever thread Forge dispatches this handler, unlike the
        // placement calls below.
        ModNetwork.register();

        // Forge runs FMLCommonSetupEvent handlers for different mods in parallel. enqueueWork
        // moves this lambda to the main thread, because the spawn placement table is shared by
        // every mod and writing to it from parallel threads could lose entries.
        event.enqueueWork(() -> {
            // Every call passes the same four kinds of argument: the resolved entity type, a
            // SpawnPlacements.Type, a heightmap type and a spawn check. The heightmap is
            // MOTION_BLOCKING_NO_LEAVES in all 64 calls. The placement type is IN_WATER except for
            // the ON_GROUND and NO_RESTRICTIONS entries noted below.
            SpawnPlacements.m_21754_(ModEntities.MERFOLK.get(),
                    SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    MerfolkEntity::checkMerfolkSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.REEF_FISH.get(),
                    SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    ReefFishEntity::checkReefFishSpawnRules);
            // Crabs use ON_GROUND instead of IN_WATER, as do sea stars and giant isopods. Their
            // placement is tested as standing on a block, not as being inside water.
            SpawnPlacements.m_21754_(ModEntities.CRAB.get(),
                    SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    CrabEntity::checkCrabSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.SEA_STAR.get(),
                    SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    SeaStarEntity::checkSeaStarSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.OCTOPUS.get(),
                    SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    OctopusEntity::checkOctopusSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.JELLY.get(),
                    SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    JellyEntity::checkJellySpawnRules);
            SpawnPlacements.m_21754_(ModEntities.CLEANER_WRASSE.get(),
                    SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    CleanerWrasseEntity::checkWrasseSpawnRules);
            // All five pinnipeds (sea lion, walrus, leopard seal, ringed seal and elephant seal)
            // use NO_RESTRICTIONS. Each gets its check from the no-argument factory
            // PinnipedEntity.spawnRules(), called once per type. Because no variant is passed,
            // their spawn rules do not differ by variant. For example, WALRUS shares its check
            // with SEA_LION but gets createAttributes(PinnipedVariant.WALRUS) in
            // registerAttributes.
            SpawnPlacements.m_21754_(ModEntities.SEA_LION.get(),
                    SpawnPlacements.Type.NO_RESTRICTIONS,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    PinnipedEntity.spawnRules());
            SpawnPlacements.m_21754_(ModEntities.WALRUS.get(),
                    SpawnPlacements.Type.NO_RESTRICTIONS,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    PinnipedEntity.spawnRules());
            SpawnPlacements.m_21754_(ModEntities.LEOPARD_SEAL.get(),
                    SpawnPlacements.Type.NO_RESTRICTIONS,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    PinnipedEntity.spawnRules());
            SpawnPlacements.m_21754_(ModEntities.RINGED_SEAL.get(),
                    SpawnPlacements.Type.NO_RESTRICTIONS,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    PinnipedEntity.spawnRules());
            SpawnPlacements.m_21754_(ModEntities.ELEPHANT_SEAL.get(),
                    SpawnPlacements.Type.NO_RESTRICTIONS,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    PinnipedEntity.spawnRules());
            // From here until the pinniped-like sea otter, each type uses a check method named
            // after its own class, passed as a method reference.
            SpawnPlacements.m_21754_(ModEntities.BARRACUDA.get(),
                    SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    BarracudaEntity::checkBarracudaSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.NARWHAL.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    NarwhalEntity::checkNarwhalSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.KRILL_SWARM.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    KrillSwarmEntity::checkKrillSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.HAGFISH.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    HagfishEntity::checkHagfishSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.OLIVE_SEA_SNAKE.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    OliveSeaSnakeEntity::checkSeaSnakeSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.OCEAN_SUNFISH.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    OceanSunfishEntity::checkSunfishSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.NAUTILUS.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    NautilusEntity::checkNautilusSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.DUMBO_OCTOPUS.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    DumboOctopusEntity::checkDumboSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.OARFISH.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    OarfishEntity::checkOarfishSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.BONE_WORM.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    BoneWormEntity::checkBoneWormSpawnRules);
            // The three syngnathid family members — sea horse, pipefish, leafy
            // sea dragon — share one spawn check.
            SpawnPlacements.m_21754_(ModEntities.SEA_HORSE.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    SyngnathEntity::checkSyngnathSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.PIPEFISH.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    SyngnathEntity::checkSyngnathSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.LEAFY_SEA_DRAGON.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    SyngnathEntity::checkSyngnathSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.NUDIBRANCH.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    NudibranchEntity::checkNudibranchSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.GIANT_CLAM.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    GiantClamEntity::checkClamSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.CUTTLEFISH.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    CuttlefishEntity::checkCuttlefishSpawnRules);
            // Like the pinnipeds, sea otters use NO_RESTRICTIONS. Their check comes from calling
            // the factory SeaOtterEntity.spawnRules(), not from a method reference.
            SpawnPlacements.m_21754_(ModEntities.SEA_OTTER.get(), SpawnPlacements.Type.NO_RESTRICTIONS,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    SeaOtterEntity.spawnRules());
            SpawnPlacements.m_21754_(ModEntities.SWORDFISH.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    SwordfishEntity::checkSwordfishSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.VIPER_FISH.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    ViperFishEntity::checkViperFishSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.GULPER_EEL.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    GulperEelEntity::checkGulperEelSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.HATCHET_FISH.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    HatchetFishEntity::checkHatchetFishSpawnRules);
            // This is the last of the three ON_GROUND entries, after crab and sea star.
            SpawnPlacements.m_21754_(ModEntities.GIANT_ISOPOD.get(), SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    GiantIsopodEntity::checkGiantIsopodSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.VAMPIRE_SQUID.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    VampireSquidEntity::checkVampireSquidSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.ANGLER_FISH.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    AnglerFishEntity::checkAnglerSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.LIONFISH.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    LionfishEntity::checkLionfishSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.OPEN_WATER_FISH.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    OpenWaterFishEntity::checkOpenWaterSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.TERRITORIAL_FISH.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    TerritorialFishEntity::checkTerritorialSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.MORAY_EEL.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    MorayEelEntity::checkMoraySpawnRules);
            SpawnPlacements.m_21754_(ModEntities.ATLANTEAN.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    AtlanteanEntity::checkAtlanteanSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.ATLANTEAN_GUARD.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    AtlanteanGuardEntity::checkGuardSpawnRules);
            // All sharks share SharkEntity — the spawn rule is built per variant.
            SpawnPlacements.m_21754_(ModEntities.GREAT_WHITE.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    SharkEntity.spawnRules(SharkVariant.GREAT_WHITE));
            // The SharkVariant given here must match the one given to SharkEntity.createAttributes
            // for the same type in registerAttributes. For example, MEGALODON uses
            // SharkVariant.MEGALODON in both places. A mismatch would give a type one variant's
            // spawn rule and another variant's attributes.
            SpawnPlacements.m_21754_(ModEntities.MEGALODON.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    SharkEntity.spawnRules(SharkVariant.MEGALODON));
            SpawnPlacements.m_21754_(ModEntities.GREENLAND_SHARK.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    SharkEntity.spawnRules(SharkVariant.GREENLAND));
            SpawnPlacements.m_21754_(ModEntities.FRILLED_SHARK.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    SharkEntity.spawnRules(SharkVariant.FRILLED));
            SpawnPlacements.m_21754_(ModEntities.TIGER_SHARK.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    SharkEntity.spawnRules(SharkVariant.TIGER));
            SpawnPlacements.m_21754_(ModEntities.BULL_SHARK.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    SharkEntity.spawnRules(SharkVariant.BULL));
            SpawnPlacements.m_21754_(ModEntities.HAMMERHEAD_SHARK.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    SharkEntity.spawnRules(SharkVariant.HAMMERHEAD));
            SpawnPlacements.m_21754_(ModEntities.GOBLIN_SHARK.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    SharkEntity.spawnRules(SharkVariant.GOBLIN));
            // Manta, orca, sailfish, flying fish and remora each use their own class's check
            // method, not a variant factory.
            SpawnPlacements.m_21754_(ModEntities.MANTA_RAY.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    MantaRayEntity::checkMantaSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.ORCA.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    OrcaEntity::checkOrcaSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.SAILFISH.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    SailfishEntity::checkSailfishSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.FLYING_FISH.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    FlyingFishEntity::checkFlyingFishSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.REMORA.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    RemoraEntity::checkRemoraSpawnRules);
            // All four whale-family beasts share BaleenWhaleEntity — the spawn rule
            // is built per variant.
            SpawnPlacements.m_21754_(ModEntities.HUMPBACK.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    BaleenWhaleEntity.spawnRules(WhaleVariant.HUMPBACK));
            // Each WhaleVariant here pairs with the same WhaleVariant for that type in
            // registerAttributes. WHALE_SHARK is built by BaleenWhaleEntity with
            // WhaleVariant.WHALE_SHARK, not by SharkEntity, so it follows the whale family's
            // rules.
            SpawnPlacements.m_21754_(ModEntities.BLUE_WHALE.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    BaleenWhaleEntity.spawnRules(WhaleVariant.BLUE));
            SpawnPlacements.m_21754_(ModEntities.SPERM_WHALE.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    BaleenWhaleEntity.spawnRules(WhaleVariant.SPERM));
            SpawnPlacements.m_21754_(ModEntities.WHALE_SHARK.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    BaleenWhaleEntity.spawnRules(WhaleVariant.WHALE_SHARK));
            // Hippocampus, siren and kelpie each have a dedicated check method on their own class.
            SpawnPlacements.m_21754_(ModEntities.HIPPOCAMPUS.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    HippocampusEntity::checkHippocampusSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.SIREN.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    SirenEntity::checkSirenSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.KELPIE.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    KelpieEntity::checkKelpieSpawnRules);
            // Trench hostiles share one spawn check.
            SpawnPlacements.m_21754_(ModEntities.TRENCH_RAIDER.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    AbstractTrenchEntity::checkTrenchSpawnRules);
            SpawnPlacements.m_21754_(ModEntities.TRENCH_HARPOONER.get(), SpawnPlacements.Type.IN_WATER,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    AbstractTrenchEntity::checkTrenchSpawnRules);
        });
    }

    /**
     * Gives each listed type its attribute set. Every line builds a builder from the entity's
     * static method and passes its m_22265_ result to event.put, keyed by the resolved type. It
     * covers every type placed in commonSetup plus CORAL_GOLEM, KRAKEN and LEVIATHAN, for 67
     * entries in all.
     */
    private void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.MERFOLK.get(), MerfolkEntity.createAttributes().m_22265_());
        // Reef fish, hatchet fish and open-water fish take their builder from m_27495_ instead of
        // a createAttributes method. The other 64 entries each call a createAttributes on their
        // own class, with or without a variant argument.
        event.put(ModEntities.REEF_FISH.get(), ReefFishEntity.m_27495_().m_22265_());
        event.put(ModEntities.CRAB.get(), CrabEntity.createAttributes().m_22265_());
        event.put(ModEntities.SEA_STAR.get(), SeaStarEntity.createAttributes().m_22265_());
        event.put(ModEntities.OCTOPUS.get(), OctopusEntity.createAttributes().m_22265_());
        event.put(ModEntities.JELLY.get(), JellyEntity.createAttributes().m_22265_());
        event.put(ModEntities.CLEANER_WRASSE.get(), CleanerWrasseEntity.createAttributes().m_22265_());
        // A single PinnipedEntity method produces five attribute sets, one for each
        // PinnipedVariant passed in, even though all five share one spawn factory.
        event.put(ModEntities.SEA_LION.get(), PinnipedEntity.createAttributes(PinnipedVariant.SEA_LION).m_22265_());
        event.put(ModEntities.WALRUS.get(), PinnipedEntity.createAttributes(PinnipedVariant.WALRUS).m_22265_());
        event.put(ModEntities.LEOPARD_SEAL.get(), PinnipedEntity.createAttributes(PinnipedVariant.LEOPARD_SEAL).m_22265_());
        event.put(ModEntities.RINGED_SEAL.get(), PinnipedEntity.createAttributes(PinnipedVariant.RINGED_SEAL).m_22265_());
        event.put(ModEntities.ELEPHANT_SEAL.get(), PinnipedEntity.createAttributes(PinnipedVariant.ELEPHANT_SEAL).m_22265_());
        event.put(ModEntities.BARRACUDA.get(), BarracudaEntity.createAttributes().m_22265_());
        event.put(ModEntities.VIPER_FISH.get(), ViperFishEntity.createAttributes().m_22265_());
        event.put(ModEntities.GULPER_EEL.get(), GulperEelEntity.createAttributes().m_22265_());
        event.put(ModEntities.HATCHET_FISH.get(), HatchetFishEntity.m_27495_().m_22265_());
        event.put(ModEntities.GIANT_ISOPOD.get(), GiantIsopodEntity.createAttributes().m_22265_());
        event.put(ModEntities.SWORDFISH.get(), SwordfishEntity.createAttributes().m_22265_());
        event.put(ModEntities.CUTTLEFISH.get(), CuttlefishEntity.createAttributes().m_22265_());
        event.put(ModEntities.GIANT_CLAM.get(), GiantClamEntity.createAttributes().m_22265_());
        // The enum constant for LEAFY_SEA_DRAGON is SyngnathVariant.LEAFY_DRAGON. The three
        // syngnath types share one spawn check, but each passes its own variant here, so their
        // attributes can differ.
        event.put(ModEntities.SEA_HORSE.get(),    SyngnathEntity.createAttributes(SyngnathVariant.SEA_HORSE).m_22265_());
        event.put(ModEntities.PIPEFISH.get(),     SyngnathEntity.createAttributes(SyngnathVariant.PIPEFISH).m_22265_());
        event.put(ModEntities.LEAFY_SEA_DRAGON.get(), SyngnathEntity.createAttributes(SyngnathVariant.LEAFY_DRAGON).m_22265_());
        event.put(ModEntities.NUDIBRANCH.get(), NudibranchEntity.createAttributes().m_22265_());
        event.put(ModEntities.HAGFISH.get(), HagfishEntity.createAttributes().m_22265_());
        event.put(ModEntities.DUMBO_OCTOPUS.get(), DumboOctopusEntity.createAttributes().m_22265_());
        event.put(ModEntities.NAUTILUS.get(), NautilusEntity.createAttributes().m_22265_());
        event.put(ModEntities.OLIVE_SEA_SNAKE.get(), OliveSeaSnakeEntity.createAttributes().m_22265_());
        event.put(ModEntities.OCEAN_SUNFISH.get(), OceanSunfishEntity.createAttributes().m_22265_());
        event.put(ModEntities.OARFISH.get(), OarfishEntity.createAttributes().m_22265_());
        event.put(ModEntities.BONE_WORM.get(), BoneWormEntity.createAttributes().m_22265_());
        event.put(ModEntities.NARWHAL.get(), NarwhalEntity.createAttributes().m_22265_());
        event.put(ModEntities.KRILL_SWARM.get(), KrillSwarmEntity.createAttributes().m_22265_());
        event.put(ModEntities.SEA_OTTER.get(), SeaOtterEntity.createAttributes().m_22265_());
        // CORAL_GOLEM appears only here and not among the spawn placements in commonSetup.
        event.put(ModEntities.CORAL_GOLEM.get(), CoralGolemEntity.createAttributes().m_22265_());
        event.put(ModEntities.VAMPIRE_SQUID.get(), VampireSquidEntity.createAttributes().m_22265_());
        event.put(ModEntities.ANGLER_FISH.get(), AnglerFishEntity.createAttributes().m_22265_());
        event.put(ModEntities.LIONFISH.get(), LionfishEntity.createAttributes().m_22265_());
        event.put(ModEntities.OPEN_WATER_FISH.get(), OpenWaterFishEntity.m_27495_().m_22265_());
        event.put(ModEntities.TERRITORIAL_FISH.get(), TerritorialFishEntity.createAttributes().m_22265_());
        event.put(ModEntities.MORAY_EEL.get(), MorayEelEntity.createAttributes().m_22265_());
        event.put(ModEntities.ATLANTEAN.get(), AtlanteanEntity.createAttributes().m_22265_());
        event.put(ModEntities.ATLANTEAN_GUARD.get(), AtlanteanGuardEntity.createAttributes().m_22265_());
        // Like CORAL_GOLEM above and LEVIATHAN below, KRAKEN has an attribute entry but no
        // placement call.
        event.put(ModEntities.KRAKEN.get(), KrakenEntity.createAttributes().m_22265_());
        // Each SharkVariant here matches the one passed to SharkEntity.spawnRules for that type.
        // The order differs from commonSetup, with goblin placed before tiger here, but each put
        // is keyed by its own type.
        event.put(ModEntities.GREAT_WHITE.get(), SharkEntity.createAttributes(SharkVariant.GREAT_WHITE).m_22265_());
        event.put(ModEntities.MEGALODON.get(), SharkEntity.createAttributes(SharkVariant.MEGALODON).m_22265_());
        event.put(ModEntities.GREENLAND_SHARK.get(), SharkEntity.createAttributes(SharkVariant.GREENLAND).m_22265_());
        event.put(ModEntities.FRILLED_SHARK.get(), SharkEntity.createAttributes(SharkVariant.FRILLED).m_22265_());
        event.put(ModEntities.GOBLIN_SHARK.get(), SharkEntity.createAttributes(SharkVariant.GOBLIN).m_22265_());
        event.put(ModEntities.TIGER_SHARK.get(), SharkEntity.createAttributes(SharkVariant.TIGER).m_22265_());
        event.put(ModEntities.BULL_SHARK.get(), SharkEntity.createAttributes(SharkVariant.BULL).m_22265_());
        event.put(ModEntities.HAMMERHEAD_SHARK.get(), SharkEntity.createAttributes(SharkVariant.HAMMERHEAD).m_22265_());
        event.put(ModEntities.MANTA_RAY.get(), MantaRayEntity.createAttributes().m_22265_());
        event.put(ModEntities.ORCA.get(), OrcaEntity.createAttributes().m_22265_());
        event.put(ModEntities.SAILFISH.get(), SailfishEntity.createAttributes().m_22265_());
        event.put(ModEntities.FLYING_FISH.get(), FlyingFishEntity.createAttributes().m_22265_());
        event.put(ModEntities.REMORA.get(), RemoraEntity.createAttributes().m_22265_());
        // Sperm whale and whale shark also come from BaleenWhaleEntity. Each WhaleVariant matches
        // the one in that type's spawn rule.
        event.put(ModEntities.HUMPBACK.get(),       BaleenWhaleEntity.createAttributes(WhaleVariant.HUMPBACK).m_22265_());
        event.put(ModEntities.BLUE_WHALE.get(),     BaleenWhaleEntity.createAttributes(WhaleVariant.BLUE).m_22265_());
        event.put(ModEntities.SPERM_WHALE.get(),    BaleenWhaleEntity.createAttributes(WhaleVariant.SPERM).m_22265_());
        event.put(ModEntities.WHALE_SHARK.get(),    BaleenWhaleEntity.createAttributes(WhaleVariant.WHALE_SHARK).m_22265_());
        event.put(ModEntities.HIPPOCAMPUS.get(),  HippocampusEntity.createAttributes().m_22265_());
        event.put(ModEntities.SIREN.get(),        SirenEntity.createAttributes().m_22265_());
        // LEVIATHAN is the third type with attributes but no placement call in commonSetup.
        event.put(ModEntities.LEVIATHAN.get(),  LeviathanEntity.createAttributes().m_22265_());
        event.put(ModEntities.KELPIE.get(), KelpieEntity.createAttributes().m_22265_());
        // The two trench hostiles share AbstractTrenchEntity's spawn check but not their
        // attributes. Each concrete class, TrenchRaiderEntity and TrenchHarpoonerEntity, provides
        // its own builder.
        event.put(ModEntities.TRENCH_RAIDER.get(), TrenchRaiderEntity.createAttributes().m_22265_());
        event.put(ModEntities.TRENCH_HARPOONER.get(), TrenchHarpoonerEntity.createAttributes().m_22265_());
    }
}
