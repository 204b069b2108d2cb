/*
 * Holds one ModelLayerLocation key per entity model, each pairing an id in the ixnonex namespace
 * with the layer name "main". Renderers pass a key to their context when baking a model, as
 * MerfolkRenderer does with MERFOLK and MorayEelRenderer with MORAY_EEL. A renderer and the layer
 * definition it reads must therefore use the same constant. The class carries only constants.
 */
package com.ixnonex.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

/**
 * Model layer locations for the mod's entities.
 */
public final class ModModelLayers {
    /**
     * Private, so no instance can be made; the constants are reached statically.
     */
    private ModModelLayers() {}

    /**
     * The path is the constant's name in lowercase, a pattern every entry here follows, which
     * makes a key easy to find from its name. Paths must stay within the lowercase characters
     * ResourceLocation accepts, or building the constant fails when the class initializes.
     */
    public static final ModelLayerLocation MERFOLK = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "merfolk"), "main");
    /**
     * Every entry uses the same "main" layer name, so only the path tells entries apart; two
     * constants with one path would hold equal values and address the same layer.
     */
    public static final ModelLayerLocation ATLANTEAN = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "atlantean"), "main");
    public static final ModelLayerLocation REEF_FISH = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "reef_fish"), "main");
    public static final ModelLayerLocation OPEN_WATER_FISH = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "open_water_fish"), "main");
    public static final ModelLayerLocation LIONFISH = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "lionfish"), "main");
    public static final ModelLayerLocation ANGLER_FISH = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "angler_fish"), "main");
    public static final ModelLayerLocation VIPER_FISH = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "viper_fish"), "main");
    public static final ModelLayerLocation GULPER_EEL = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "gulper_eel"), "main");
    public static final ModelLayerLocation HATCHET_FISH = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "hatchet_fish"), "main");
    public static final ModelLayerLocation GIANT_ISOPOD = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "giant_isopod"), "main");
    public static final ModelLayerLocation VAMPIRE_SQUID = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "vampire_squid"), "main");
    public static final ModelLayerLocation JELLY = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "jelly"), "main");
    public static final ModelLayerLocation BARRACUDA = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "barracuda"), "main");
    public static final ModelLayerLocation CLEANER_WRASSE = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "cleaner_wrasse"), "main");
    public static final ModelLayerLocation PINNIPED = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "pinniped"), "main");
    public static final ModelLayerLocation OCTOPUS = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "octopus"), "main");
    public static final ModelLayerLocation SEA_STAR = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "sea_star"), "main");
    public static final ModelLayerLocation CRAB = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "crab"), "main");
    public static final ModelLayerLocation MORAY_EEL = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "moray_eel"), "main");
    public static final ModelLayerLocation KRAKEN = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "kraken"), "main");
    public static final ModelLayerLocation TRENCH = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "trench"), "main");
    public static final ModelLayerLocation SHARK = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "shark"), "main");
    /**
     * The namespace string is repeated in every entry and again in the renderers' texture
     * locations; changing it means changing each copy.
     */
    public static final ModelLayerLocation SWORDFISH = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "swordfish"), "main");
    public static final ModelLayerLocation CORAL_GOLEM = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "coral_golem"), "main");
    public static final ModelLayerLocation CUTTLEFISH = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "cuttlefish"), "main");
    public static final ModelLayerLocation SEA_OTTER = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "sea_otter"), "main");
    public static final ModelLayerLocation GIANT_CLAM = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "giant_clam"), "main");
    public static final ModelLayerLocation SYNGNATH = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "syngnath"), "main");
    public static final ModelLayerLocation NUDIBRANCH = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "nudibranch"), "main");
    public static final ModelLayerLocation HAGFISH = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "hagfish"), "main");
    public static final ModelLayerLocation OLIVE_SEA_SNAKE = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "olive_sea_snake"), "main");
    public static final ModelLayerLocation OCEAN_SUNFISH = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "ocean_sunfish"), "main");
    public static final ModelLayerLocation NAUTILUS = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "nautilus"), "main");
    public static final ModelLayerLocation DUMBO_OCTOPUS = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "dumbo_octopus"), "main");
    public static final ModelLayerLocation OARFISH = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "oarfish"), "main");
    public static final ModelLayerLocation BONE_WORM = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "bone_worm"), "main");
    public static final ModelLayerLocation NARWHAL = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "narwhal"), "main");
    /**
     * All fields are static final and are built once, in declaration order, when the class is
     * first loaded.
     */
    public static final ModelLayerLocation KRILL_SWARM = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "krill_swarm"), "main");
    public static final ModelLayerLocation MANTA_RAY = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "manta_ray"), "main");
    public static final ModelLayerLocation ORCA = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "orca"), "main");
    public static final ModelLayerLocation SAILFISH = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "sailfish"), "main");
    public static final ModelLayerLocation FLYING_FISH = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "flying_fish"), "main");
    public static final ModelLayerLocation REMORA = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "remora"), "main");
    public static final ModelLayerLocation WHALE = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "whale"), "main");
    public static final ModelLayerLocation SEA_MOUNT = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "sea_mount"), "main");
    public static final ModelLayerLocation SIREN = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "siren"), "main");
    /**
     * Order carries no meaning here, since each key is an independent field; a new key can go
     * anywhere in the list.
     */
    public static final ModelLayerLocation LEVIATHAN = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("ixnonex", "leviathan"), "main");
}
