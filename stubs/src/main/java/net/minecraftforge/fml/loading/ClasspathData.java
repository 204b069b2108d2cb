// Part of the stand-in's start: reads the data/ files on the classpath, as the game's data packs would.
package net.minecraftforge.fml.loading;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class ClasspathData {
    private ClasspathData() {}

    /** The classpath roots: java.class.path, plus the directories the stand-in's own loader reads from. */
    public static Set<Path> roots() {
        Set<Path> roots = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty()) roots.add(Paths.get(entry).toAbsolutePath());
        }
        try {
            for (URL url : Collections.list(ClasspathData.class.getClassLoader().getResources(""))) {
                if ("file".equals(url.getProtocol())) roots.add(Paths.get(url.toURI()).toAbsolutePath());
            }
        } catch (IOException | URISyntaxException e) {
            // The loader's own roots are an addition; java.class.path alone still serves.
        }
        return roots;
    }

    /** The JSON of the file at this path on the classpath (e.g. "data/ixnonex/worldgen/structure/x.json"), or null when there is none. */
    public static JsonElement json(String path) {
        try (InputStream in = ClasspathData.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Hands every data/**.json file to {@code reader} with its path below data/, e.g. "ixnonex/recipes/x.json". */
    public static void forEachJson(BiConsumer<String, InputStream> reader) {
        for (Path root : roots()) {
            try {
                if (Files.isDirectory(root)) {
                    Path data = root.resolve("data");
                    if (!Files.isDirectory(data)) continue;
                    try (Stream<Path> files = Files.walk(data)) {
                        for (Path p : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                            try (InputStream in = Files.newInputStream(p)) {
                                reader.accept(data.relativize(p).toString().replace(File.separatorChar, '/'), in);
                            }
                        }
                    }
                } else if (root.toString().endsWith(".jar") && Files.isRegularFile(root)) {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        for (var e : Collections.list(jar.entries())) {
                            if (!e.getName().startsWith("data/") || !e.getName().endsWith(".json")) continue;
                            try (InputStream in = jar.getInputStream(e)) {
                                reader.accept(e.getName().substring("data/".length()), in);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // An unreadable classpath entry holds no data.
            }
        }
    }
}
