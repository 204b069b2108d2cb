/*
 * Checks the mod's key mappings, with their default keys and -1 for unbound ones. It then loads
 * each of the mod's three configs from a file written with one value and reads that value back.
 * Any config file that already existed is put back afterwards and reloaded.
 */
package com.ixnonex.conveniences;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixnonex.TestMod;
import com.ixnonex.build.BuildConfig;
import com.ixnonex.inventory.InventoryConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;

class KeysAndConfigsTest {

    @Test
    void theModsKeysAreRegisteredAndItsThreeConfigFilesAreRead() throws Exception {
        TestMod.loaded();
        Map<String, Integer> keys = Minecraft.m_91087_().keyMappings().stream()
                .collect(Collectors.toMap(KeyMapping::getName, k -> k.getKey().value()));
        // Drag build and favorite share left Alt, and quick stack, restock and swap suppression
        // start unbound.
        assertEquals(Map.of("key.ixnonex.undo_drag", GLFW.GLFW_KEY_Z, "key.ixnonex.drag_build", GLFW.GLFW_KEY_LEFT_ALT,
                "key.ixnonex.favorite", GLFW.GLFW_KEY_LEFT_ALT, "key.ixnonex.quick_stack", -1, "key.ixnonex.restock", -1,
                "key.ixnonex.search", GLFW.GLFW_KEY_J, "key.ixnonex.suppress_swap", -1), keys);

        Map<String, ModConfig> configs = ModLoadingContext.get().getConfigs().stream()
                .filter(c -> c.modId().equals("ixnonex")).collect(Collectors.toMap(ModConfig::fileName, c -> c));
        assertEquals(3, configs.size());
        String[][] files = {
                {"ixnonex-common.toml", "[building]\nblockCap = 64\n"},
                {"ixnonex-satchel.toml", "[satchel]\nunlockPreset = \"hunter\"\n"},
                {"ixnonex-client.toml", "[toolSwap]\ndurabilityFloor = 40\n"}};
        Map<String, byte[]> kept = new HashMap<>();
        for (String[] file : files) {
            Path path = FMLPaths.CONFIGDIR.get().resolve(file[0]);
            Files.createDirectories(path.getParent());
            // Any existing file's bytes are kept so the finally block can restore them.
            if (Files.exists(path)) kept.put(file[0], Files.readAllBytes(path));
            Files.writeString(path, file[1]);
            // Each spec is loaded straight from the written path, so the getters below see the new
            // values.
            configs.get(file[0]).spec().load(path);
        }
        try {
            assertEquals(64, BuildConfig.BLOCK_CAP.get());
            assertEquals("hunter", InventoryConfig.UNLOCK_PRESET.get());
            assertEquals(40, ConveniencesConfig.DURABILITY_FLOOR.get());
        } finally {
            for (String[] file : files) {
                Path path = FMLPaths.CONFIGDIR.get().resolve(file[0]);
                // A file that existed is rewritten and a new one deleted, then the spec is
                // reloaded so it matches what is on disk again.
                if (kept.containsKey(file[0])) Files.write(path, kept.get(file[0])); else Files.delete(path);
                configs.get(file[0]).spec().load(path);
            }
        }
    }
}
