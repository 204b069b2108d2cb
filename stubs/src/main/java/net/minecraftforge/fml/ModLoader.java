// Stand-in for Forge's mod loading: finds the mod named in mods.toml, constructs it and wires its event subscribers.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.ClasspathData;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Loads the one mod named in mods.toml. The mod is constructed once, then its subscriber classes
 * are wired per side, and the registration and setup phases each run at most once.
 */
public final class ModLoader {
    private static ModLoader loaded;

    private final String modId;
    private final IEventBus modBus;
    private final List<Class<?>> modClasses;
    private final List<Dist> wiredSides = new ArrayList<>();
    private final Set<Class<?>> wiredClasses = new HashSet<>();
    private boolean registered;
    private boolean commonSetupDone;
    private boolean clientSetupDone;

    private ModLoader(String modId, IEventBus modBus, List<Class<?>> modClasses) {
        this.modId = modId;
        this.modBus = modBus;
        this.modClasses = modClasses;
    }

    /**
     * Reads META-INF/mods.toml from the classpath, constructs the @Mod class with that id on a fresh mod bus, and
     * registers each @Mod.EventBusSubscriber class of the mod on its bus when it is meant for this side. A process
     * loads its mod once: later calls return the same loader, wiring any subscribers of a side not wired yet.
     */
    public static synchronized ModLoader load(Dist dist) {
        // This is set on every call, so a later load can switch the side mid-process, whereas
        // Forge fixes it at startup.
        FMLEnvironment.dist = dist;
        if (loaded == null) loaded = construct();
        loaded.wire(dist);
        return loaded;
    }

    private static ModLoader construct() {
        URL toml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
        String modId;
        try (InputStream in = toml.openStream()) {
            Config config = new TomlParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<Config> mods = config.get("mods");
            // Only the first mods entry is loaded, while Forge loads each mod that a mods.toml
            // lists.
            modId = mods.get(0).get("modId");
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + toml, e);
        }
        List<Class<?>> classes = findModClasses(toml);
        Class<?> modClass = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));

        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.get().setModEventBus(modBus);
        ModLoadingContext.get().setActiveModId(modId);
        try {
            modClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass.getName(), e.getCause() != null ? e.getCause() : e);
        }
        return new ModLoader(modId, modBus, classes);
    }

    private void wire(Dist dist) {
        if (wiredSides.contains(dist)) return;
        wiredSides.add(dist);
        for (Class<?> c : modClasses) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(dist)) continue;
            if (!sub.modid().isEmpty() && !sub.modid().equals(modId) || !wiredClasses.add(c)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
    }

    /**
     * Every class of the mod, loaded without running static initialisers: the classpath root that holds mods.toml,
     * plus the other directory roots of the classpath (in development the resources and the classes are two folders
     * that make one mod).
     */
    private static List<Class<?>> findModClasses(URL toml) {
        Set<String> names = new LinkedHashSet<>();
        try {
            if ("jar".equals(toml.getProtocol())) {
                String jar = toml.getPath().substring("file:".length(), toml.getPath().indexOf("!/"));
                try (JarFile file = new JarFile(Paths.get(new URI("file:" + jar)).toFile())) {
                    file.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(names::add);
                }
            } else {
                listClasses(Paths.get(toml.toURI()).getParent().getParent(), names);
            }
            for (Path root : ClasspathData.roots()) {
                if (Files.isDirectory(root)) listClasses(root, names);
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list mod classes beside " + toml, e);
        }
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (String name : names) {
            String className = name.substring(0, name.length() - ".class".length()).replace('/', '.').replace('\\', '.');
            if (className.endsWith("module-info") || className.endsWith("package-info")) continue;
            try {
                // Forge reads @Mod and subscriber annotations from scan data without loading
                // classes. Here each class is loaded uninitialised, and one that fails to link is
                // left out.
                classes.add(Class.forName(className, false, loader));
            } catch (ClassNotFoundException | LinkageError ignored) {
                // A class that cannot link on this side (e.g. client-only) is not a subscriber for it.
            }
        }
        return classes;
    }

    private static void listClasses(Path root, Set<String> names) throws IOException {
        try (Stream<Path> walk = Files.walk(root)) {
            walk.filter(p -> p.toString().endsWith(".class")).forEach(p -> names.add(root.relativize(p).toString()));
        }
    }

    public String modId() {
        return modId;
    }

    public IEventBus modBus() {
        return modBus;
    }

    public List<Class<?>> modClasses() {
        return modClasses;
    }

    /** Registry events (every DeferredRegister fills), then capability registration; once per process. */
    public synchronized void register() {
        if (registered) return;
        registered = true;
        ForgeRegistries.fireRegisterEvents(modBus);
        modBus.post(new RegisterCapabilitiesEvent());
    }

    public synchronized void commonSetup() {
        if (commonSetupDone) return;
        commonSetupDone = true;
        postAndRunWork(new FMLCommonSetupEvent());
    }

    public synchronized void clientSetup() {
        if (clientSetupDone) return;
        clientSetupDone = true;
        postAndRunWork(new FMLClientSetupEvent());
    }

    /**
     * Forge dispatches setup events to mods in parallel; here the listeners run on the calling
     * thread, followed by the enqueued work.
     */
    private void postAndRunWork(ParallelDispatchEvent event) {
        modBus.post(event);
        event.runEnqueuedWork();
    }

    public <E extends Event> E postModEvent(E event) {
        modBus.post(event);
        return event;
    }
}
