/*
 * Client-only setup that connects the mod's content to the game's rendering and GUI systems. Forge
 * calls each static handler on the mod event bus once during client startup. The renderers handler
 * pairs every entity type with a factory, and the layers handler pairs every model layer location
 * with a mesh builder. The two are linked through shared ModModelLayers keys: a renderer bakes its
 * model from a layer, so that layer needs an entry in the second handler. The screens handler
 * links the satchel menu type to the screen that displays it.
 */
package com.ixnonex.client;

import com.ixnonex.entity.PinnipedVariant;
import com.ixnonex.entity.SharkVariant;
import com.ixnonex.entity.SyngnathVariant;
import com.ixnonex.entity.WhaleVariant;
import com.ixnonex.registry.ModEntities;
import com.ixnonex.registry.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Dist.CLIENT makes Forge subscribe this class only on the physical client, so the renderer, model
 * and screen types it names are not touched on a dedicated server; Bus.MOD is needed because the
 * renderer, layer and setup events are posted on the mod bus, not the game bus.
 */
@Mod.EventBusSubscriber(modid = "ixnonex", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {

    /**
     * Forge registers the class itself rather than an instance, so every handler is static and
     * nothing ever constructs this type.
     */
    private ClientSetup() {}

    /**
     * Each call stores a factory, not a renderer; the game later invokes it with an
     * EntityRendererProvider.Context to build the renderer. The get() calls resolve registry
     * objects, which works here because entity types are registered before this event fires.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.MANTA_RAY.get(), MantaRayRenderer::new);
        event.registerEntityRenderer(ModEntities.ORCA.get(), OrcaRenderer::new);
        event.registerEntityRenderer(ModEntities.SAILFISH.get(), SailfishRenderer::new);
        event.registerEntityRenderer(ModEntities.FLYING_FISH.get(), FlyingFishRenderer::new);
        // A constructor reference such as RemoraRenderer::new fits the factory shape directly
        // because that constructor takes just the context; the shared renderers below need a
        // lambda to pass an extra argument.
        event.registerEntityRenderer(ModEntities.REMORA.get(), RemoraRenderer::new);
        // The four whale-sized creatures share one renderer, bound to a variant.
        event.registerEntityRenderer(ModEntities.HUMPBACK.get(),
                c -> new WhaleRenderer(c, WhaleVariant.HUMPBACK));
        // Each lambda captures one fixed variant constant, so every renderer built for the blue
        // whale type is bound to BLUE and never to another variant.
        event.registerEntityRenderer(ModEntities.BLUE_WHALE.get(),
                c -> new WhaleRenderer(c, WhaleVariant.BLUE));
        event.registerEntityRenderer(ModEntities.SPERM_WHALE.get(),
                c -> new WhaleRenderer(c, WhaleVariant.SPERM));
        event.registerEntityRenderer(ModEntities.WHALE_SHARK.get(),
                c -> new WhaleRenderer(c, WhaleVariant.WHALE_SHARK));
        event.registerEntityRenderer(ModEntities.HIPPOCAMPUS.get(), HippocampusRenderer::new);
        event.registerEntityRenderer(ModEntities.KELPIE.get(), KelpieRenderer::new);
        event.registerEntityRenderer(ModEntities.SIREN.get(), SirenRenderer::new);
        event.registerEntityRenderer(ModEntities.LEVIATHAN.get(), LeviathanRenderer::new);
        event.registerEntityRenderer(ModEntities.MERFOLK.get(), MerfolkRenderer::new);
        // Atlanteans share one renderer; the guard is drawn slightly larger.
        event.registerEntityRenderer(ModEntities.ATLANTEAN.get(),
                c -> new AtlanteanRenderer<>(c, "atlantean", 1.0F));
        // The same renderer class gets a different name string and a scale of 1.08 against the
        // plain atlantean's 1.0, making the guard 8 percent larger.
        event.registerEntityRenderer(ModEntities.ATLANTEAN_GUARD.get(),
                c -> new AtlanteanRenderer<>(c, "atlantean_guard", 1.08F));
        event.registerEntityRenderer(ModEntities.REEF_FISH.get(), ReefFishRenderer::new);
        event.registerEntityRenderer(ModEntities.OPEN_WATER_FISH.get(), OpenWaterFishRenderer::new);
        event.registerEntityRenderer(ModEntities.LIONFISH.get(), LionfishRenderer::new);
        event.registerEntityRenderer(ModEntities.TERRITORIAL_FISH.get(), TerritorialFishRenderer::new);
        event.registerEntityRenderer(ModEntities.ANGLER_FISH.get(), AnglerFishRenderer::new);
        event.registerEntityRenderer(ModEntities.VIPER_FISH.get(), ViperFishRenderer::new);
        event.registerEntityRenderer(ModEntities.GULPER_EEL.get(), GulperEelRenderer::new);
        event.registerEntityRenderer(ModEntities.HATCHET_FISH.get(), HatchetFishRenderer::new);
        event.registerEntityRenderer(ModEntities.GIANT_ISOPOD.get(), GiantIsopodRenderer::new);
        event.registerEntityRenderer(ModEntities.VAMPIRE_SQUID.get(), VampireSquidRenderer::new);
        event.registerEntityRenderer(ModEntities.OCTOPUS.get(), OctopusRenderer::new);
        event.registerEntityRenderer(ModEntities.JELLY.get(), JellyRenderer::new);
        event.registerEntityRenderer(ModEntities.CLEANER_WRASSE.get(), CleanerWrasseRenderer::new);
        // The five pinnipeds follow the same pattern as the whales: one PinnipedRenderer class,
        // with the variant chosen by which entity type the lambda is registered for.
        event.registerEntityRenderer(ModEntities.SEA_LION.get(),
                c -> new PinnipedRenderer(c, PinnipedVariant.SEA_LION));
        event.registerEntityRenderer(ModEntities.WALRUS.get(),
                c -> new PinnipedRenderer(c, PinnipedVariant.WALRUS));
        event.registerEntityRenderer(ModEntities.LEOPARD_SEAL.get(),
                c -> new PinnipedRenderer(c, PinnipedVariant.LEOPARD_SEAL));
        event.registerEntityRenderer(ModEntities.RINGED_SEAL.get(),
                c -> new PinnipedRenderer(c, PinnipedVariant.RINGED_SEAL));
        event.registerEntityRenderer(ModEntities.ELEPHANT_SEAL.get(),
                c -> new PinnipedRenderer(c, PinnipedVariant.ELEPHANT_SEAL));
        event.registerEntityRenderer(ModEntities.BARRACUDA.get(), BarracudaRenderer::new);
        event.registerEntityRenderer(ModEntities.SEA_STAR.get(), SeaStarRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAB.get(), CrabRenderer::new);
        event.registerEntityRenderer(ModEntities.MORAY_EEL.get(), MorayEelRenderer::new);
        event.registerEntityRenderer(ModEntities.CUTTLEFISH.get(), CuttlefishRenderer::new);
        event.registerEntityRenderer(ModEntities.GIANT_CLAM.get(), GiantClamRenderer::new);
        // The three syngnathids share one renderer, bound to a variant.
        event.registerEntityRenderer(ModEntities.SEA_HORSE.get(),
                c -> new SyngnathRenderer(c, SyngnathVariant.SEA_HORSE));
        event.registerEntityRenderer(ModEntities.PIPEFISH.get(),
                c -> new SyngnathRenderer(c, SyngnathVariant.PIPEFISH));
        event.registerEntityRenderer(ModEntities.LEAFY_SEA_DRAGON.get(),
                c -> new SyngnathRenderer(c, SyngnathVariant.LEAFY_DRAGON));
        event.registerEntityRenderer(ModEntities.NUDIBRANCH.get(), NudibranchRenderer::new);
        event.registerEntityRenderer(ModEntities.NARWHAL.get(), NarwhalRenderer::new);
        event.registerEntityRenderer(ModEntities.KRILL_SWARM.get(), KrillSwarmRenderer::new);
        event.registerEntityRenderer(ModEntities.HAGFISH.get(), HagfishRenderer::new);
        event.registerEntityRenderer(ModEntities.DUMBO_OCTOPUS.get(), DumboOctopusRenderer::new);
        event.registerEntityRenderer(ModEntities.NAUTILUS.get(), NautilusRenderer::new);
        event.registerEntityRenderer(ModEntities.OLIVE_SEA_SNAKE.get(), OliveSeaSnakeRenderer::new);
        event.registerEntityRenderer(ModEntities.OCEAN_SUNFISH.get(), OceanSunfishRenderer::new);
        event.registerEntityRenderer(ModEntities.OARFISH.get(), OarfishRenderer::new);
        event.registerEntityRenderer(ModEntities.BONE_WORM.get(), BoneWormRenderer::new);
        event.registerEntityRenderer(ModEntities.SEA_OTTER.get(), SeaOtterRenderer::new);
        event.registerEntityRenderer(ModEntities.SWORDFISH.get(), SwordfishRenderer::new);
        // CoralGolemRenderer builds its model from the CORAL_GOLEM layer, which is registered in
        // the layers handler below.
        event.registerEntityRenderer(ModEntities.CORAL_GOLEM.get(), CoralGolemRenderer::new);
        event.registerEntityRenderer(ModEntities.KRAKEN.get(), KrakenRenderer::new);
        // The eight sharks share one renderer, bound to a variant.
        event.registerEntityRenderer(ModEntities.GREAT_WHITE.get(),
                c -> new SharkRenderer(c, SharkVariant.GREAT_WHITE));
        event.registerEntityRenderer(ModEntities.MEGALODON.get(),
                c -> new SharkRenderer(c, SharkVariant.MEGALODON));
        event.registerEntityRenderer(ModEntities.GREENLAND_SHARK.get(),
                c -> new SharkRenderer(c, SharkVariant.GREENLAND));
        event.registerEntityRenderer(ModEntities.FRILLED_SHARK.get(),
                c -> new SharkRenderer(c, SharkVariant.FRILLED));
        event.registerEntityRenderer(ModEntities.GOBLIN_SHARK.get(),
                c -> new SharkRenderer(c, SharkVariant.GOBLIN));
        event.registerEntityRenderer(ModEntities.TIGER_SHARK.get(),
                c -> new SharkRenderer(c, SharkVariant.TIGER));
        event.registerEntityRenderer(ModEntities.BULL_SHARK.get(),
                c -> new SharkRenderer(c, SharkVariant.BULL));
        event.registerEntityRenderer(ModEntities.HAMMERHEAD_SHARK.get(),
                c -> new SharkRenderer(c, SharkVariant.HAMMERHEAD));
        // Trench raiders and harpooners share one renderer.
        event.registerEntityRenderer(ModEntities.TRENCH_RAIDER.get(), TrenchRenderer::new);
        // TrenchRenderer receives nothing but the context, so both trench types get identically
        // configured renderers; anything that tells them apart at draw time has to come from the
        // entity itself.
        event.registerEntityRenderer(ModEntities.TRENCH_HARPOONER.get(), TrenchRenderer::new);
    }

    /**
     * Each entry maps a layer location to a static createBodyLayer supplier that the game calls
     * when it bakes models. There is one entry per model shape, not per entity, so shared
     * renderers draw from a single layer. For example, CoralGolemRenderer passes CORAL_GOLEM to
     * the context's bake method and receives the part tree built by
     * CoralGolemModel.createBodyLayer.
     */
    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(ModModelLayers.MERFOLK, MerfolkModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.MANTA_RAY, MantaRayModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.ORCA, OrcaModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.SAILFISH, SailfishModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.FLYING_FISH, FlyingFishModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.REMORA, RemoraModel::createBodyLayer);
        // One WHALE layer is registered for the four whale-sized entity types that share
        // WhaleRenderer.
        event.registerLayerDefinition(ModModelLayers.WHALE, WhaleModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.SEA_MOUNT, SeaHorseMountModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.SIREN, SirenModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.LEVIATHAN, LeviathanModel::createBodyLayer);
        // Both atlantean types share this single layer, differing only in what their renderer is
        // given.
        event.registerLayerDefinition(ModModelLayers.ATLANTEAN, AtlanteanModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.REEF_FISH, ReefFishModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.OPEN_WATER_FISH, OpenWaterFishModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.LIONFISH, LionfishModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.ANGLER_FISH, AnglerFishModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.VIPER_FISH, ViperFishModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.GULPER_EEL, GulperEelModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.HATCHET_FISH, HatchetFishModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.GIANT_ISOPOD, GiantIsopodModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.SWORDFISH, SwordfishModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.CUTTLEFISH, CuttlefishModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.GIANT_CLAM, GiantClamModel::createBodyLayer);
        // A single SYNGNATH layer covers the sea horse, pipefish and leafy sea dragon.
        event.registerLayerDefinition(ModModelLayers.SYNGNATH, SyngnathModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.NUDIBRANCH, NudibranchModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.HAGFISH, HagfishModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.NARWHAL, NarwhalModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.KRILL_SWARM, KrillSwarmModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.DUMBO_OCTOPUS, DumboOctopusModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.NAUTILUS, NautilusModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.OLIVE_SEA_SNAKE, OliveSeaSnakeModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.OCEAN_SUNFISH, OceanSunfishModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.OARFISH, OarfishModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.BONE_WORM, BoneWormModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.SEA_OTTER, SeaOtterModel::createBodyLayer);
        // CoralGolemModel's constructor looks up root, body, head, crown, arms and legs by name,
        // so its createBodyLayer must keep creating parts with exactly those names.
        event.registerLayerDefinition(ModModelLayers.CORAL_GOLEM, CoralGolemModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.VAMPIRE_SQUID, VampireSquidModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.OCTOPUS, OctopusModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.JELLY, JellyModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.CLEANER_WRASSE, CleanerWrasseModel::createBodyLayer);
        // A single PINNIPED layer covers all five pinniped entity types.
        event.registerLayerDefinition(ModModelLayers.PINNIPED, PinnipedModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.BARRACUDA, BarracudaModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.SEA_STAR, SeaStarModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.CRAB, CrabModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.MORAY_EEL, MorayEelModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.KRAKEN, KrakenModel::createBodyLayer);
        // One SHARK layer serves all eight shark types registered with SharkRenderer.
        event.registerLayerDefinition(ModModelLayers.SHARK, SharkModel::createBodyLayer);
        // TRENCH is the only layer for the raider and harpooner, which share TrenchRenderer.
        event.registerLayerDefinition(ModModelLayers.TRENCH, TrenchModel::createBodyLayer);
    }

    /**
     * Menu screens are bound during the general client setup event rather than a renderer event.
     */
    @SubscribeEvent
    public static void registerScreens(FMLClientSetupEvent event) {
        // FML lifecycle events can be dispatched off the main thread, and enqueueWork defers the
        // runnable to run on the main thread afterwards, keeping the screen registration out of
        // parallel dispatch. The m_96206_ call binds the satchel menu type to a factory that
        // builds a new SatchelScreen from the menu, player inventory and title whenever that menu
        // opens.
        event.enqueueWork(() ->
                MenuScreens.m_96206_(ModMenus.SATCHEL.get(),
                        (menu, inventory, title) -> new SatchelScreen(menu, inventory, title)));
    }
}
