/*
 * Spawns one entity of each mod type in a grid before the test player and runs three server ticks.
 * It then renders one client frame and checks that every mob's texture reached it. Next it renders
 * each mob on its own through render, once as spawned and again for each constant of every
 * one-enum setter it has. render checks vertex UVs, that something drew, and that textures exist
 * on the classpath. The per-type counts kept from the spawned state back the layer checks at the
 * end.
 */
package com.ixnonex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnonex.TestMod;
import com.ixnonex.registry.ModEntities;

import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

class EntityRenderingTest {

    @Test
    void everyMobAndVariantRendersItsModelAndLayersWithShippedTexturesAndTheFrameDrawsThem() throws Exception {
        ServerPlayer player = TestMod.player();
        Minecraft mc = Minecraft.m_91087_();
        // ClientSetup's registrations, as the launcher's client start fired them.
        Map.of("entity renderers", 67, "layer definitions", 47, "key mappings", 7, "menu screens", 1)
                .forEach((name, n) -> assertEquals(n, TestMod.loaded().count(name), name));
        Map<EntityType<?>, Entity> mobs = new HashMap<>();
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            // Only types in the ixnonex namespace are kept, so the count below matches the entity
            // renderers registered.
            if (!ForgeRegistries.ENTITY_TYPES.getKey(type).m_135827_().equals("ixnonex")) continue;
            Entity mob = type.m_20615_(player.m_9236_());
            // A grid in front of the player, all within the frame's reach.
            mob.m_6034_(player.m_20185_() + mobs.size() % 9 * 6 - 24, 50, player.m_20189_() + mobs.size() / 9 * 6 + 4);
            // For 67 mobs the grid has seven full rows of nine and four in an eighth. The tenth
            // mob, added at size 9, stands 24 blocks toward -x and 10 toward +z.
            player.m_9236_().m_7967_(mob);
            mobs.put(type, mob);
        }
        assertEquals(67, mobs.size());
        // The mobs tick before the frame, which is why the merfolk's trident is handed over only
        // after these ticks.
        for (int i = 0; i < 3; i++) player.f_8924_.tickServer();
        // An unthreatened merfolk sheathes its trident as it ticks: hand it one for the frame.
        ((LivingEntity) mobs.get(ModEntities.MERFOLK.get())).m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42713_));

        // The client's frame draws each mob near the player with its texture.
        MultiBufferSource.BufferSource frame = mc.m_91269_().m_110104_();
        // Clearing the shared counts leaves only what this frame draws.
        frame.drawnCounts().clear();
        mc.renderFrame(1.0F);
        Set<ResourceLocation> framed = new HashSet<>();
        frame.drawnCounts().keySet().forEach(renderType -> framed.add(renderType.texture()));
        // Each mob's expected texture is the one its renderer reports, and it must be among the
        // textures the frame drew with.
        mobs.forEach((type, mob) -> assertTrue(framed.contains(mc.getEntityRenderer(mob).m_5478_(mob)), type + " not in the frame"));

        // Only the first render of each mob, before any setter runs, is kept here. Variant renders
        // are checked inside render and their counts are dropped.
        Map<EntityType<?>, Map<String, Integer>> drawn = new HashMap<>();
        for (Map.Entry<EntityType<?>, Entity> e : mobs.entrySet()) {
            drawn.put(e.getKey(), render(mc, e.getValue()));
            // Every variant the mob can take (setVariant, setHue) draws with its own shipped texture.
            for (Method set : e.getValue().getClass().getMethods()) {
                // A setter qualifies by name prefix and a single enum parameter. Each constant is
                // applied in turn, so the mob ends in its enum's last value.
                if (!set.getName().startsWith("set") || set.getParameterCount() != 1 || !set.getParameterTypes()[0].isEnum()) continue;
                for (Object variant : set.getParameterTypes()[0].getEnumConstants()) {
                    set.invoke(e.getValue(), variant);
                    render(mc, e.getValue());
                }
            }
        }
        // Layer kinds are matched by render type name: an eyes layer for the viper fish, and item
        // layers for the angler fish and the armed merfolk.
        assertTrue(drawn.get(ModEntities.VIPER_FISH.get()).getOrDefault("eyes", 0) > 0);
        assertTrue(drawn.get(ModEntities.ANGLER_FISH.get()).getOrDefault("item", 0) > 0);
        assertTrue(drawn.get(ModEntities.MERFOLK.get()).getOrDefault("item", 0) > 0);
    }

    /** Renders one mob; checks it drew, and that each texture its renderer and layers drew with ships in assets/. */
    private static Map<String, Integer> render(Minecraft mc, Entity mob) {
        // A fresh buffer source keeps this mob's counts apart from the frame's and from other
        // mobs.
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        mc.renderEntity(mob, 0.5F, new PoseStack(), buffers);
        // The model samples only inside its texture: every vertex's u and v lie within 0 to 1.
        for (float[] vertex : buffers.pending(RenderType.m_110458_(mc.getEntityRenderer(mob).m_5478_(mob)))) {
            assertTrue(vertex[7] >= 0 && vertex[7] <= 1 && vertex[8] >= 0 && vertex[8] <= 1,
                    mob + " samples outside its texture at " + vertex[7] + ", " + vertex[8]);
        }
        // The drawn counts are read only after this call, while the UV check above runs before it.
        buffers.m_109911_();
        Map<String, Integer> byKind = new HashMap<>();
        // Render types that share a name but differ in texture merge into one count per kind.
        buffers.drawnCounts().forEach((renderType, n) -> byKind.merge(renderType.name(), n, Integer::sum));
        assertTrue(byKind.values().stream().mapToInt(Integer::intValue).sum() > 0, mob + " drew nothing");
        for (RenderType renderType : buffers.drawnCounts().keySet()) {
            ResourceLocation texture = renderType.texture();
            // Render types without a texture, and item renders, are left out of the shipped-file
            // check.
            if (texture == null || renderType.name().equals("item")) continue;
            // A texture counts as shipped when assets/namespace/path resolves on the test class
            // loader.
            assertNotNull(EntityRenderingTest.class.getClassLoader()
                    .getResource("assets/" + texture.m_135827_() + "/" + texture.m_135815_()), texture + " is not shipped");
        }
        return byKind;
    }
}
