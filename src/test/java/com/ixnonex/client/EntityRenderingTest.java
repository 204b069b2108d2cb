package com.ixnonex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnonex.TestMod;
import com.ixnonex.registry.ModEntities;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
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
    void everyMobRendersItsModelWithItsGlowLureAndHeldItemLayers() {
        ServerPlayer player = TestMod.player();
        Minecraft mc = Minecraft.m_91087_();
        // ClientSetup's registrations, as the launcher's client start fired them.
        Map.of("entity renderers", 67, "layer definitions", 47, "key mappings", 7, "menu screens", 1)
                .forEach((name, n) -> assertEquals(n, TestMod.loaded().count(name), name));
        Map<EntityType<?>, Entity> mobs = new HashMap<>();
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            if (!ForgeRegistries.ENTITY_TYPES.getKey(type).m_135827_().equals("ixnonex")) continue;
            Entity mob = type.m_20615_(player.m_9236_());
            mob.m_6034_(mobs.size() * 12, 50, 40);
            player.m_9236_().m_7967_(mob);
            mobs.put(type, mob);
        }
        assertEquals(67, mobs.size());
        for (int i = 0; i < 3; i++) player.f_8924_.tickServer();
        // An unthreatened merfolk sheathes its trident as it ticks: hand it one for the frame.
        ((LivingEntity) mobs.get(ModEntities.MERFOLK.get())).m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42713_));

        Map<EntityType<?>, Map<String, Integer>> drawn = new HashMap<>();
        mobs.forEach((type, mob) -> {
            MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
            mc.renderEntity(mob, 0.5F, new PoseStack(), buffers);
            buffers.m_109911_();
            Map<String, Integer> byKind = new HashMap<>();
            buffers.drawnCounts().forEach((renderType, n) -> byKind.merge(renderType.name(), n, Integer::sum));
            assertTrue(byKind.values().stream().mapToInt(Integer::intValue).sum() > 0, type + " drew nothing");
            drawn.put(type, byKind);
        });
        assertTrue(drawn.get(ModEntities.VIPER_FISH.get()).getOrDefault("eyes", 0) > 0);
        assertTrue(drawn.get(ModEntities.ANGLER_FISH.get()).getOrDefault("item", 0) > 0);
        assertTrue(drawn.get(ModEntities.MERFOLK.get()).getOrDefault("item", 0) > 0);
    }
}
