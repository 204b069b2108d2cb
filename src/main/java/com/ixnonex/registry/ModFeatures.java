/*
 * Registers the three worldgen features of the "ixnonex" namespace, each built in its supplier
 * only at registration. The kelp forest and vent field take no configuration, while the meadow
 * patch takes a SimpleBlockConfiguration, and the worldgen data for each must match these types.
 */
package com.ixnonex.registry;

import com.ixnonex.worldgen.GiantKelpForestFeature;
import com.ixnonex.worldgen.MeadowPatchFeature;
import com.ixnonex.worldgen.VentFieldFeature;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModFeatures {
    private ModFeatures() {}

    public static final DeferredRegister<Feature<?>> REGISTRY =
            DeferredRegister.create(ForgeRegistries.FEATURES, "ixnonex");

    /**
     * Worldgen data refers to these by namespaced id, e.g. "ixnonex:giant_kelp_forest";
     * renaming one breaks those references.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> GIANT_KELP_FOREST =
            REGISTRY.register("giant_kelp_forest",
                    () -> new GiantKelpForestFeature(NoneFeatureConfiguration.f_67815_));

    /**
     * Worldgen data that places meadow_patch must supply a SimpleBlockConfiguration; changing this
     * type breaks that data.
     */
    public static final RegistryObject<Feature<SimpleBlockConfiguration>> MEADOW_PATCH =
            REGISTRY.register("meadow_patch",
                    () -> new MeadowPatchFeature(SimpleBlockConfiguration.f_68068_));

    /**
     * Like the kelp forest, this feature takes no configuration, so its data entries carry none.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> VENT_FIELD =
            REGISTRY.register("vent_field",
                    () -> new VentFieldFeature(NoneFeatureConfiguration.f_67815_));
}
