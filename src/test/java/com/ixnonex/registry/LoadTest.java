/*
 * Checks, through the loader's Launcher.Loaded record, that the mod's registrations and setup
 * hooks ran and produced the expected counts. The first test compares each registry's count by
 * name, and the second checks network messages, spawn placements and attribute tables. It then
 * spawns one mob per shark, whale, pinniped and syngnath variant to confirm each gets its own
 * health. The third reads how many entries each creative tab received.
 */
package com.ixnonex.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixnonex.TestMod;
import com.ixnonex.entity.PinnipedVariant;
import com.ixnonex.entity.SharkVariant;
import com.ixnonex.entity.SyngnathVariant;
import com.ixnonex.entity.WhaleVariant;

import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.loading.Launcher;
import net.minecraftforge.registries.ForgeRegistries;

class LoadTest {

    @Test
    void launcherRegistersEverythingUnderIxnonex() {
        Launcher.Loaded loaded = TestMod.loaded();
        // Blocks (27) and block items (24) differ by three, so three blocks have no item of their
        // own.
        Map<String, Integer> want = Map.ofEntries(Map.entry("entity types", 67), Map.entry("blocks", 27),
                Map.entry("block items", 24), Map.entry("items", 81), Map.entry("block entity types", 1),
                Map.entry("features", 3), Map.entry("structure types", 11), Map.entry("structure piece types", 11),
                Map.entry("creative tabs", 1), Map.entry("menu types", 1), Map.entry("configs", 3));
        // The registry name doubles as the failure message, so a mismatch names its registry.
        want.forEach((name, n) -> assertEquals(n, loaded.count(name), name));
    }

    @Test
    void commonSetupFillsTheChannelSpawnPlacementsAndEachVariantsAttributes() {
        Launcher.Loaded loaded = TestMod.loaded();
        assertEquals(7, loaded.count("messages on ixnonex:main"));
        // Spawn placements number 64 against 67 entity types and 67 attribute tables, so three
        // types spawn with no placement rule.
        assertEquals(64, loaded.count("spawn placements"));
        assertEquals(67, loaded.count("attribute tables"));
        // Each shared-class type gets its own variant's stats: a mob of the type named like the variant has its health.
        ServerLevel level = TestMod.level();
        // Pairs of variant name and health from all four enums are flattened into one stream; each
        // name is also the registry path of the entity type built for that variant.
        Stream.of(Stream.of(SharkVariant.values()).map(v -> Map.entry(v.getName(), v.getHealth())),
                        Stream.of(WhaleVariant.values()).map(v -> Map.entry(v.getName(), v.getHealth())),
                        Stream.of(PinnipedVariant.values()).map(v -> Map.entry(v.getName(), v.getHealth())),
                        Stream.of(SyngnathVariant.values()).map(v -> Map.entry(v.getName(), v.getHealth())))
                .flatMap(s -> s).forEach(e -> {
                    // A mob is made from the type registered under ixnonex and the variant's name,
                    // and its max health must equal the variant's.
                    LivingEntity mob = (LivingEntity) ForgeRegistries.ENTITY_TYPES
                            .getValue(ResourceLocation.fromNamespaceAndPath("ixnonex", e.getKey())).m_20615_(level);
                    assertEquals(e.getValue(), mob.m_21233_(), e.getKey());
                });
    }

    @Test
    void creativeTabsListTheModsItemsAndVanillaTabsGetTheirShare() {
        Map<String, Integer> tabs = TestMod.loaded().tabs();
        // The mod's tab lists every block item and every item: 24 + 81 = 105.
        assertEquals(24 + 81, tabs.get("ixnonex:sunken"));
        assertEquals(5, tabs.get("minecraft:functional_blocks"));   // one brazier per variant
        assertEquals(1, tabs.get("minecraft:natural_blocks"));      // vent ore
        assertEquals(1, tabs.get("minecraft:building_blocks"));     // brinesteel block
        assertEquals(67, tabs.get("minecraft:spawn_eggs"));
    }
}
