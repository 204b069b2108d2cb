// Stand-in for Forge's launcher: loads the mod as Forge does, then starts the world as server, client or game-test run.
package net.minecraftforge.fml.loading;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTestRunner;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Starts the mod in Forge's phase order, once per JVM, and reports registry and listener counts.
 * It then drives a server, optionally with a local client, or a game-test run.
 */
public final class Launcher {
    /** Where the game-test arenas start: just above the sea (water tops out at y 62), so each arena is dry. */
    private static final BlockPos TEST_BASE = new BlockPos(0, 64, 0);

    private static ModLoader loader;
    private static boolean commonDone;
    private static boolean clientDone;

    private Launcher() {}

    /** What the start produced: counts by name, and the tab contents by tab id. */
    public record Loaded(ModLoader loader, Map<String, Integer> counts, Map<String, Integer> tabs) {
        public int count(String name) {
            return counts.getOrDefault(name, 0);
        }
    }

    /** Loads the mod for this side through Forge's order; once per JVM (a later client start adds the client part). */
    public static synchronized Loaded start(Dist dist) {
        loader = ModLoader.load(dist);
        if (!commonDone) {
            commonDone = true;
            // The game's own items and creative tabs register as their classes load, before the mod's registries fill.
            Items.f_41852_.getClass();
            CreativeModeTabs.f_256788_.getClass();
            loader.register();
            loader.postModEvent(new EntityAttributeCreationEvent());
            loader.commonSetup();
            buildTabs();
        }
        if (dist == Dist.CLIENT && !clientDone) {
            clientDone = true;
            loader.postModEvent(new RegisterKeyMappingsEvent());
            loader.postModEvent(new EntityRenderersEvent.RegisterLayerDefinitions());
            loader.postModEvent(new EntityRenderersEvent.RegisterRenderers());
            loader.clientSetup();
        }
        return loaded();
    }

    /** Each tab lists what its own generator gives, then what the mod-bus listeners add for it. */
    private static void buildTabs() {
        ForgeRegistry<CreativeModeTab> tabs = ForgeRegistry.forKey(Registries.f_279569_);
        for (CreativeModeTab tab : tabs.getValues()) {
            // Each tab is built once here with fixed display parameters, whereas the game rebuilds
            // tab contents, and posts the event again, whenever those parameters change.
            tab.m_257494_(new CreativeModeTab.ItemDisplayParameters(true));
            BuildCreativeModeTabContentsEvent event = loader.postModEvent(
                    new BuildCreativeModeTabContentsEvent(tab, ResourceKey.m_135785_(Registries.f_279569_, tabs.getKey(tab))));
            tab.m_261235_().addAll(event.getEntries());
        }
    }

    private static Loaded loaded() {
        String mod = loader.modId();
        Map<String, Integer> counts = new LinkedHashMap<>();
        counts.put("entity types", own(ForgeRegistries.ENTITY_TYPES, v -> true));
        counts.put("blocks", own(ForgeRegistries.BLOCKS, v -> true));
        counts.put("block items", own(ForgeRegistries.ITEMS, v -> v instanceof BlockItem));
        counts.put("items", own(ForgeRegistries.ITEMS, v -> !(v instanceof BlockItem)));
        counts.put("block entity types", own(ForgeRegistries.BLOCK_ENTITY_TYPES, v -> true));
        counts.put("features", own(ForgeRegistries.FEATURES, v -> true));
        counts.put("structure types", own(ForgeRegistry.forKey(Registries.f_256938_), v -> true));
        counts.put("structure piece types", own(ForgeRegistry.forKey(Registries.f_256786_), v -> true));
        counts.put("creative tabs", own(ForgeRegistry.forKey(Registries.f_279569_), v -> true));
        counts.put("menu types", own(ForgeRegistries.MENU_TYPES, v -> true));
        counts.put("configs", (int) ModLoadingContext.get().getConfigs().stream().filter(c -> c.modId().equals(mod)).count());
        SimpleChannel channel = NetworkRegistry.getChannel(ResourceLocation.fromNamespaceAndPath(mod, "main"));
        counts.put("messages on " + mod + ":main", channel == null ? 0 : channel.messageCount());
        counts.put("spawn placements", SpawnPlacements.registeredCount());
        counts.put("attribute tables", own(ForgeRegistries.ENTITY_TYPES, DefaultAttributes::m_22301_));
        counts.put("mod bus listeners", listeners(loader.modBus()));
        counts.put("game bus listeners", listeners(MinecraftForge.EVENT_BUS));
        if (clientDone) {
            Minecraft mc = Minecraft.m_91087_();
            counts.put("key mappings", mc.keyMappings().size());
            counts.put("layer definitions", mc.layerDefinitions().size());
            counts.put("entity renderers", mc.rendererProviders().size());
            counts.put("menu screens", MenuScreens.registeredCount());
        }
        Map<String, Integer> tabs = new LinkedHashMap<>();
        ForgeRegistry<CreativeModeTab> tabRegistry = ForgeRegistry.forKey(Registries.f_279569_);
        for (CreativeModeTab tab : tabRegistry.getValues()) tabs.put(tabRegistry.getKey(tab).toString(), tab.m_261235_().size());
        return new Loaded(loader, counts, tabs);
    }

    private static int listeners(IEventBus bus) {
        return bus instanceof EventBus b ? b.listenerCount() : 0;
    }

    private static <T> int own(ForgeRegistry<T> registry, Predicate<T> test) {
        int n = 0;
        for (T value : registry.getValues()) {
            if (registry.getKey(value).m_135827_().equals(loader.modId()) && test.test(value)) n++;
        }
        return n;
    }

    /** A server with its overworld, the bare flat ocean: no chunks made, no natural spawning (the tests' arena). */
    public static MinecraftServer startServer(long seed) {
        return startServer(seed, false);
    }

    /** A server with its overworld, the flat ocean; one that generates makes chunks and spawns mobs as a played world does. */
    public static MinecraftServer startServer(long seed, boolean generatesWorld) {
        return new MinecraftServer(seed, generatesWorld);
    }

    /** The local client's player logs in, as joinPlayer does it. */
    public static ServerPlayer joinLocalPlayer(MinecraftServer server, String name) {
        return joinPlayer(server, name, true);
    }

    /** A player logs in at the sea surface: added to the overworld, the local client joins as it if local, then the login event. */
    public static ServerPlayer joinPlayer(MinecraftServer server, String name, boolean local) {
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, name);
        player.m_7678_(0.5, level.m_5736_(), 0.5, 0.0F, 0.0F);
        level.m_7967_(player);
        if (local) Minecraft.m_91087_().joinWorld(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public static List<GameTestRunner.Result> runGameTests(MinecraftServer server) {
        return GameTestRunner.runAll(server.m_129783_(), loader.modClasses(), loader.modId(), TEST_BASE);
    }

    public static void main(String[] args) {
        String mode = args.length > 0 ? args[0] : "server";
        int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 100;
        if (!List.of("server", "client", "gametest").contains(mode)) {
            System.out.println("usage: Launcher server|client|gametest [ticks]");
            System.exit(2);
        }
        Loaded loaded = start(mode.equals("client") ? Dist.CLIENT : Dist.DEDICATED_SERVER);
        print(loaded);
        MinecraftServer server = startServer(0L, !mode.equals("gametest"));
        if (mode.equals("gametest")) {
            int passed = 0, failed = 0;
            for (GameTestRunner.Result r : runGameTests(server)) {
                if (r.passed()) passed++; else failed++;
                System.out.println((r.passed() ? "PASS " : "FAIL ") + r.name() + (r.passed() ? "" : ": " + r.message()));
            }
            System.out.println(passed + " passed, " + failed + " failed");
            System.exit(failed == 0 ? 0 : 1);
        }
        Minecraft mc = mode.equals("client") ? Minecraft.m_91087_() : null;
        joinPlayer(server, "Player", mc != null);
        // Ticks run back to back with no 50 ms pacing, and the client draws one frame per tick at
        // partial tick 1.0. The game's loop instead renders frames independently of ticks.
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            if (mc != null) {
                mc.tick();
                mc.renderFrame(1.0F);
            }
        }
        List<Entity> entities = server.m_129783_().allEntities();
        Map<String, Integer> byType = new TreeMap<>();
        for (Entity e : entities) byType.merge(String.valueOf(EntityType.m_20613_(e.m_6095_())), 1, Integer::sum);
        System.out.println("world: " + ticks + " ticks run, " + entities.size() + " entities present " + byType);
        ChunkGenerator generator = server.m_129783_().generator();
        System.out.println("generated: " + generator.structuresPlaced + " structures and " + generator.featuresPlaced + " features placed");
        if (mc != null) System.out.println("client: local player " + (mc.f_91074_ != null ? "in world" : "absent")
                + ", screen " + (mc.f_91080_ == null ? "none" : mc.f_91080_.getClass().getSimpleName())
                + ", last frame drew " + mc.renderedEntities() + " entities");
    }

    private static void print(Loaded loaded) {
        System.out.println("loaded " + loader.modId() + " as " + FMLEnvironment.dist + ":");
        loaded.counts().forEach((k, v) -> System.out.println("  " + v + " " + k));
        System.out.println("  tab contents " + loaded.tabs());
    }
}
