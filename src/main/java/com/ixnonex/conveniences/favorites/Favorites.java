/*
 * Holds the marked item ids in memory and mirrors them to a text file. The file is read once,
 * lazily, on the first query or change; each toggle then rewrites the whole file from the
 * in-memory set. Read and write failures are only logged, so the in-memory set stays in force for
 * the session.
 */
package com.ixnonex.conveniences.favorites;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * The player's "don't consume these" list, by item id.
 *
 * By id and not by stack: a favorite is a rule about a kind of item.
 *
 * Kept in a plain text file in the config directory, one id per line.
 */
public final class Favorites {

    private static final Logger LOG = LogUtils.getLogger();
    private static final Path FILE = FMLPaths.CONFIGDIR.get()
            .resolve("ixnonex-favorites.txt");

    /**
     * Insertion order is kept so the file lists ids in the order they were marked.
     */
    private static final Set<ResourceLocation> MARKED = new LinkedHashSet<>();
    private static boolean loaded;

    private Favorites() {}

    public static boolean isFavorite(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        ensureLoaded();
        // An item with no registry key is never a favorite.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return id != null && MARKED.contains(id);
    }

    /**
     * @return whether the item is now marked, so the caller can say so
     */
    public static boolean toggle(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        ensureLoaded();
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) {
            return false;
        }
        // add returns false when the id is already present, so one call both detects and flips the
        // state: an unmarked id is added and true returned, a marked one is removed and false
        // returned.
        boolean nowFavorite = MARKED.add(id);
        if (!nowFavorite) {
            MARKED.remove(id);
        }
        // Loading above comes first, so a save never overwrites the file with a set that missed
        // its contents.
        save();
        return nowFavorite;
    }

    /** Unmodifiable, in the order they were added. */
    public static Set<ResourceLocation> all() {
        ensureLoaded();
        // A read-only view, so later toggles show through it.
        return Collections.unmodifiableSet(MARKED);
    }

    private static void ensureLoaded() {
        if (loaded) {
            return;
        }
        // Set before reading, so a missing or unreadable file is not retried on later calls.
        loaded = true;
        if (!Files.exists(FILE)) {
            return;
        }
        try {
            for (String line : Files.readAllLines(FILE)) {
                String trimmed = line.trim();
                if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                    continue;
                }
                // Lines the parse yields null for are skipped instead of stopping the load.
                ResourceLocation id = ResourceLocation.m_135820_(trimmed);
                if (id != null) {
                    MARKED.add(id);
                }
            }
        } catch (IOException e) {
            LOG.warn("Could not read favorites from {}", FILE, e);
        }
    }

    private static void save() {
        try {
            Files.createDirectories(FILE.getParent());
            StringBuilder out = new StringBuilder();
            // The header lines start with #, so the loader skips them on the next read.
            out.append("# Conveniences favorites. One item id per line; lines starting with # are ignored.\n");
            out.append("# Items listed here are never swept by quick stack, never consumed by refill,\n");
            out.append("# never auto-selected by tool swap, and ask before being dropped.\n");
            for (ResourceLocation id : MARKED) {
                out.append(id).append('\n');
            }
            Files.writeString(FILE, out.toString());
        } catch (IOException e) {
            LOG.warn("Could not write favorites to {}", FILE, e);
        }
    }
}
