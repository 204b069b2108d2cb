/*
 * Declares each item of the mod as a static RegistryObject handle queued on one shared
 * DeferredRegister, then places some of them, along with block items taken from ModBlocks, into
 * vanilla creative tabs. Loading the class runs each register call in declaration order, so the
 * register must not yet have fired for items when the class is first touched. The handles are
 * filled only once the item registry event has run, and addToCreativeTabs reads them after that
 * when handed a tab-building event. Spawn eggs are not listed by hand for the tabs; a filter over
 * the register's entries picks them out by class.
 */
package com.ixnonex.registry;

import com.ixnonex.item.BladeItem;
import com.ixnonex.item.BrineFlaskItem;
import com.ixnonex.item.BrinesteelArmorItem;
import com.ixnonex.item.BrinesteelPickaxeItem;
import com.ixnonex.item.DredgeItem;
import com.ixnonex.item.HarvesterItem;
import com.ixnonex.item.SealedFlaskItem;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static state: the register and the handles it returns. Touching any member, REGISTRY
 * included, runs the whole static initializer, so every field's register call happens at that
 * moment. If that is after the register has already fired for items, DeferredRegister.register
 * throws IllegalStateException and the class fails to initialize.
 */
public final class ModItems {
    /**
     * Private so no instance is ever created; all access goes through the static members.
     */
    private ModItems() {}

    /**
     * Every item in this class goes through this one register under the "ixnonex"
     * namespace. Each name passed to register must be unique within it and a valid resource path
     * (lowercase letters, digits, and _ . / -). A repeated or invalid name makes register throw.
     * The suppliers run only when the item registry fires, so each must build a fresh Item, and
     * get() on any field here is valid only after that.
     */
    public static final DeferredRegister<Item> REGISTRY =
            DeferredRegister.create(ForgeRegistries.ITEMS, "ixnonex");

    // ── Mobs ────────────────────────────────────────────────────────────────

    public static final RegistryObject<Item> MERFOLK_SPAWN_EGG = REGISTRY.register(
            "merfolk_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.MERFOLK, 0x2E7D8F, 0xE0764B, new Item.Properties())
    );

    /**
     * Each egg passes ForgeSpawnEggItem a ModEntities entity-type supplier plus two packed
     * 0xRRGGBB ints, which are the background and highlight colours. Here 0x4A2444 splits into red
     * 0x4A = 74, green 0x24 = 36 and blue 0x44 = 68.
     */
    public static final RegistryObject<Item> KRAKEN_SPAWN_EGG = REGISTRY.register(
            "kraken_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.KRAKEN, 0x4A2444, 0xF2C14E, new Item.Properties())
    );

    /**
     * To add an egg by copying a block, change the field, the registry name string and the
     * ModEntities constant together. If the name and the entity disagree, the egg spawns a
     * different mob than its name says, and nothing here checks for that.
     */
    public static final RegistryObject<Item> GREAT_WHITE_SPAWN_EGG = REGISTRY.register(
            "great_white_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.GREAT_WHITE, 0x5A6670, 0xE2E4E0, new Item.Properties())
    );

    public static final RegistryObject<Item> MEGALODON_SPAWN_EGG = REGISTRY.register(
            "megalodon_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.MEGALODON, 0x3B4048, 0xD8D4C4, new Item.Properties())
    );

    public static final RegistryObject<Item> GREENLAND_SHARK_SPAWN_EGG = REGISTRY.register(
            "greenland_shark_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.GREENLAND_SHARK, 0x5A5348, 0xBFC6C0, new Item.Properties())
    );

    public static final RegistryObject<Item> FRILLED_SHARK_SPAWN_EGG = REGISTRY.register(
            "frilled_shark_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.FRILLED_SHARK, 0x4A3A2E, 0xD8C4A8, new Item.Properties())
    );

    public static final RegistryObject<Item> TRENCH_RAIDER_SPAWN_EGG = REGISTRY.register(
            "trench_raider_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.TRENCH_RAIDER, 0x39434F, 0x4FE3D7, new Item.Properties())
    );

    public static final RegistryObject<Item> ATLANTEAN_SPAWN_EGG = REGISTRY.register(
            "atlantean_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.ATLANTEAN, 0x3FA987, 0xE8C15A, new Item.Properties())
    );

    /**
     * Shares its highlight 0xE8C15A with the atlantean and hippocampus eggs, so only the
     * backgrounds 0x27706A, 0x3FA987 and 0x2F8C7A tell these three apart.
     */
    public static final RegistryObject<Item> ATLANTEAN_GUARD_SPAWN_EGG = REGISTRY.register(
            "atlantean_guard_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.ATLANTEAN_GUARD, 0x27706A, 0xE8C15A, new Item.Properties())
    );

    public static final RegistryObject<Item> TRENCH_HARPOONER_SPAWN_EGG = REGISTRY.register(
            "trench_harpooner_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.TRENCH_HARPOONER, 0x4B5766, 0x8CF2C4, new Item.Properties())
    );

    public static final RegistryObject<Item> REEF_FISH_SPAWN_EGG = REGISTRY.register(
            "reef_fish_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.REEF_FISH, 0xE8701C, 0xF6F2E8, new Item.Properties())
    );

    public static final RegistryObject<Item> CRAB_SPAWN_EGG = REGISTRY.register(
            "crab_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.CRAB, 0xB33F2A, 0xF0E4D0, new Item.Properties())
    );

    public static final RegistryObject<Item> MORAY_EEL_SPAWN_EGG = REGISTRY.register(
            "moray_eel_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.MORAY_EEL, 0x5B6B3A, 0xE8C84A, new Item.Properties())
    );

    public static final RegistryObject<Item> LIONFISH_SPAWN_EGG = REGISTRY.register(
            "lionfish_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.LIONFISH, 0x6B2118, 0xF2E2C8, new Item.Properties())
    );

    public static final RegistryObject<Item> TERRITORIAL_FISH_SPAWN_EGG = REGISTRY.register(
            "territorial_fish_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.TERRITORIAL_FISH, 0x6E7A44, 0xE86A12, new Item.Properties())
    );

    /**
     * A worked split of a highlight value: 0xF2D24E gives red 242, green 210 and blue 78.
     */
    public static final RegistryObject<Item> OPEN_WATER_FISH_SPAWN_EGG = REGISTRY.register(
            "open_water_fish_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.OPEN_WATER_FISH, 0x2A4A6E, 0xF2D24E, new Item.Properties())
    );

    public static final RegistryObject<Item> SEA_STAR_SPAWN_EGG = REGISTRY.register(
            "sea_star_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.SEA_STAR, 0xE0713A, 0x8E2F4A, new Item.Properties())
    );

    public static final RegistryObject<Item> OCTOPUS_SPAWN_EGG = REGISTRY.register(
            "octopus_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.OCTOPUS, 0xC0507A, 0x1A1420, new Item.Properties())
    );

    public static final RegistryObject<Item> JELLY_SPAWN_EGG = REGISTRY.register(
            "jelly_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.JELLY, 0xBFD8E8, 0x7B5FC4, new Item.Properties())
    );

    public static final RegistryObject<Item> CLEANER_WRASSE_SPAWN_EGG = REGISTRY.register(
            "cleaner_wrasse_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.CLEANER_WRASSE, 0x2E7BD6, 0x14181F, new Item.Properties())
    );

    /**
     * Its highlight 0xD8C4A8 is the same value as the frilled shark egg's; nothing requires egg
     * colours to be distinct.
     */
    public static final RegistryObject<Item> SEA_LION_SPAWN_EGG = REGISTRY.register(
            "sea_lion_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.SEA_LION, 0x6B4A32, 0xD8C4A8, new Item.Properties())
    );

    public static final RegistryObject<Item> WALRUS_SPAWN_EGG = REGISTRY.register(
            "walrus_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.WALRUS, 0x8A5A50, 0xF6EEDC, new Item.Properties())
    );

    public static final RegistryObject<Item> LEOPARD_SEAL_SPAWN_EGG = REGISTRY.register(
            "leopard_seal_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.LEOPARD_SEAL, 0x57626B, 0x232A30, new Item.Properties())
    );

    public static final RegistryObject<Item> TIGER_SHARK_SPAWN_EGG = REGISTRY.register(
            "tiger_shark_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.TIGER_SHARK, 0x5A5A46, 0xDCD8C4, new Item.Properties())
    );

    public static final RegistryObject<Item> BULL_SHARK_SPAWN_EGG = REGISTRY.register(
            "bull_shark_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.BULL_SHARK, 0x6E6656, 0xE0DACA, new Item.Properties())
    );

    public static final RegistryObject<Item> HAMMERHEAD_SHARK_SPAWN_EGG = REGISTRY.register(
            "hammerhead_shark_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.HAMMERHEAD_SHARK, 0x7A8288, 0xEAEDEE, new Item.Properties())
    );

    public static final RegistryObject<Item> GOBLIN_SHARK_SPAWN_EGG = REGISTRY.register(
            "goblin_shark_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.GOBLIN_SHARK, 0xD8909A, 0xFBF4E2, new Item.Properties())
    );

    public static final RegistryObject<Item> RINGED_SEAL_SPAWN_EGG = REGISTRY.register(
            "ringed_seal_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.RINGED_SEAL, 0x8E9AA2, 0x3E464C, new Item.Properties())
    );

    public static final RegistryObject<Item> ELEPHANT_SEAL_SPAWN_EGG = REGISTRY.register(
            "elephant_seal_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.ELEPHANT_SEAL, 0x6E6257, 0xD6CCBC, new Item.Properties())
    );

    public static final RegistryObject<Item> BARRACUDA_SPAWN_EGG = REGISTRY.register(
            "barracuda_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.BARRACUDA, 0xC2CCD2, 0x333F45, new Item.Properties())
    );

    public static final RegistryObject<Item> VIPER_FISH_SPAWN_EGG = REGISTRY.register(
            "viper_fish_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.VIPER_FISH, 0x1F2A38, 0xBFF2FF, new Item.Properties())
    );

    public static final RegistryObject<Item> ANGLER_FISH_SPAWN_EGG = REGISTRY.register(
            "angler_fish_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.ANGLER_FISH, 0x16171C, 0xCFE8F2, new Item.Properties())
    );

    public static final RegistryObject<Item> GULPER_EEL_SPAWN_EGG = REGISTRY.register(
            "gulper_eel_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.GULPER_EEL, 0x241E22, 0xC8425A, new Item.Properties())
    );

    public static final RegistryObject<Item> HATCHET_FISH_SPAWN_EGG = REGISTRY.register(
            "hatchet_fish_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.HATCHET_FISH, 0xC6CED6, 0x9CF2C0, new Item.Properties())
    );

    /**
     * The background 0xB9A88C is lighter than the highlight 0x6E6150. The argument position, not
     * brightness, decides which colour is the background.
     */
    public static final RegistryObject<Item> GIANT_ISOPOD_SPAWN_EGG = REGISTRY.register(
            "giant_isopod_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.GIANT_ISOPOD, 0xB9A88C, 0x6E6150, new Item.Properties())
    );

    public static final RegistryObject<Item> NARWHAL_SPAWN_EGG = REGISTRY.register(
            "narwhal_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.NARWHAL, 0x8E96A4, 0xF2EBD8, new Item.Properties())
    );

    public static final RegistryObject<Item> KRILL_SWARM_SPAWN_EGG = REGISTRY.register(
            "krill_swarm_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.KRILL_SWARM, 0xF2A07A, 0x8E4A34, new Item.Properties())
    );

    public static final RegistryObject<Item> HAGFISH_SPAWN_EGG = REGISTRY.register(
            "hagfish_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.HAGFISH, 0x9E8288, 0xCFE0D2, new Item.Properties())
    );

    public static final RegistryObject<Item> OLIVE_SEA_SNAKE_SPAWN_EGG = REGISTRY.register(
            "olive_sea_snake_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.OLIVE_SEA_SNAKE, 0x6E7A3C, 0xD6D2B0, new Item.Properties())
    );

    public static final RegistryObject<Item> OCEAN_SUNFISH_SPAWN_EGG = REGISTRY.register(
            "ocean_sunfish_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.OCEAN_SUNFISH, 0x9AA3AA, 0xD8DEE2, new Item.Properties())
    );

    public static final RegistryObject<Item> NAUTILUS_SPAWN_EGG = REGISTRY.register(
            "nautilus_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.NAUTILUS, 0xEDE0C8, 0x9C4A2F, new Item.Properties())
    );

    public static final RegistryObject<Item> DUMBO_OCTOPUS_SPAWN_EGG = REGISTRY.register(
            "dumbo_octopus_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.DUMBO_OCTOPUS, 0xC48FB0, 0x8F6280, new Item.Properties())
    );

    public static final RegistryObject<Item> OARFISH_SPAWN_EGG = REGISTRY.register(
            "oarfish_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.OARFISH, 0xC9D2DA, 0xC42D3A, new Item.Properties())
    );

    public static final RegistryObject<Item> BONE_WORM_SPAWN_EGG = REGISTRY.register(
            "bone_worm_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.BONE_WORM, 0xB4453E, 0xF2E4D2, new Item.Properties())
    );

    public static final RegistryObject<Item> SEA_HORSE_SPAWN_EGG = REGISTRY.register(
            "sea_horse_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.SEA_HORSE, 0xE0A63C, 0x8A5220, new Item.Properties())
    );

    public static final RegistryObject<Item> PIPEFISH_SPAWN_EGG = REGISTRY.register(
            "pipefish_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.PIPEFISH, 0x4E7A38, 0xBFD8A0, new Item.Properties())
    );

    public static final RegistryObject<Item> LEAFY_SEA_DRAGON_SPAWN_EGG = REGISTRY.register(
            "leafy_sea_dragon_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.LEAFY_SEA_DRAGON, 0xE07A2E, 0x7E9A46, new Item.Properties())
    );

    public static final RegistryObject<Item> NUDIBRANCH_SPAWN_EGG = REGISTRY.register(
            "nudibranch_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.NUDIBRANCH, 0x2A5AC8, 0xF2E24A, new Item.Properties())
    );

    public static final RegistryObject<Item> GIANT_CLAM_SPAWN_EGG = REGISTRY.register(
            "giant_clam_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.GIANT_CLAM, 0xCFC6B0, 0x1E9E9A, new Item.Properties())
    );

    public static final RegistryObject<Item> CUTTLEFISH_SPAWN_EGG = REGISTRY.register(
            "cuttlefish_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.CUTTLEFISH, 0xB9A483, 0xE86AA8, new Item.Properties())
    );

    public static final RegistryObject<Item> SEA_OTTER_SPAWN_EGG = REGISTRY.register(
            "sea_otter_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.SEA_OTTER, 0x5A4230, 0xD8C8AE, new Item.Properties())
    );

    public static final RegistryObject<Item> SWORDFISH_SPAWN_EGG = REGISTRY.register(
            "swordfish_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.SWORDFISH, 0x1E2740, 0xE0DCCA, new Item.Properties())
    );

    public static final RegistryObject<Item> CORAL_GOLEM_SPAWN_EGG = REGISTRY.register(
            "coral_golem_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.CORAL_GOLEM, 0x5E8A82, 0xD1544F, new Item.Properties())
    );

    /**
     * Last egg of the first run. More eggs are registered after the gear section further down.
     */
    public static final RegistryObject<Item> VAMPIRE_SQUID_SPAWN_EGG = REGISTRY.register(
            "vampire_squid_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.VAMPIRE_SQUID, 0x3A1520, 0x9FE8FF, new Item.Properties())
    );

    // ── Brinesteel ──────────────────────────────────────────────────────────

    public static final RegistryObject<Item> RAW_BRINESTEEL = REGISTRY.register("raw_brinesteel",
            () -> new Item(new Item.Properties()));

    /**
     * Plain Item with default properties, so it has no behaviour beyond what the base Item class
     * gives.
     */
    public static final RegistryObject<Item> BRINESTEEL_INGOT = REGISTRY.register("brinesteel_ingot",
            () -> new Item(new Item.Properties()));

    /**
     * The three brinesteel materials are built the same way and differ here only by registry name.
     */
    public static final RegistryObject<Item> FORGED_BRINESTEEL_INGOT = REGISTRY.register("forged_brinesteel_ingot",
            () -> new Item(new Item.Properties()));

    // ── Flasks ──────────────────────────────────────────────────────────────

    public static final RegistryObject<Item> SEALED_FLASK = REGISTRY.register("sealed_flask",
            () -> new SealedFlaskItem(new Item.Properties().m_41487_(16)));

    /**
     * Uses the same m_41487_(16) value as the sealed flask above. The value is written out
     * separately for each flask, so changing one does not change the other.
     */
    public static final RegistryObject<Item> BRINE_FLASK = REGISTRY.register("brine_flask",
            () -> new BrineFlaskItem(new Item.Properties().m_41487_(16)));

    // ── Brinesteel gear ─────────────────────────────────────────────────────

    public static final RegistryObject<Item> BRINESTEEL_PICKAXE = REGISTRY.register("brinesteel_pickaxe",
            () -> new BrinesteelPickaxeItem(new Item.Properties()));

    /**
     * Like the pickaxe, the dredge, harvester and blade all receive identical default properties.
     * Any difference between these tools therefore lies in their own classes.
     */
    public static final RegistryObject<Item> BRINESTEEL_DREDGE = REGISTRY.register("brinesteel_dredge",
            () -> new DredgeItem(new Item.Properties()));

    public static final RegistryObject<Item> BRINESTEEL_HARVESTER = REGISTRY.register("brinesteel_harvester",
            () -> new HarvesterItem(new Item.Properties()));

    public static final RegistryObject<Item> BRINESTEEL_BLADE = REGISTRY.register("brinesteel_blade",
            () -> new BladeItem(new Item.Properties()));

    /**
     * One BrinesteelArmorItem class serves all four pieces; the ArmorItem.Type argument alone
     * selects helmet, chestplate, leggings or boots.
     */
    public static final RegistryObject<Item> BRINESTEEL_HELMET = REGISTRY.register("brinesteel_helmet",
            () -> new BrinesteelArmorItem(ArmorItem.Type.HELMET, new Item.Properties()));

    public static final RegistryObject<Item> BRINESTEEL_CHESTPLATE = REGISTRY.register("brinesteel_chestplate",
            () -> new BrinesteelArmorItem(ArmorItem.Type.CHESTPLATE, new Item.Properties()));

    public static final RegistryObject<Item> BRINESTEEL_LEGGINGS = REGISTRY.register("brinesteel_leggings",
            () -> new BrinesteelArmorItem(ArmorItem.Type.LEGGINGS, new Item.Properties()));

    public static final RegistryObject<Item> BRINESTEEL_BOOTS = REGISTRY.register("brinesteel_boots",
            () -> new BrinesteelArmorItem(ArmorItem.Type.BOOTS, new Item.Properties()));

    /**
     * Plain Item built with m_41487_(1), the only item here given that value. Like the materials,
     * flasks and gear, it is not placed in any tab by addToCreativeTabs.
     */
    public static final RegistryObject<Item> ATLANTEAN_BRIDLE = REGISTRY.register("atlantean_bridle",
            () -> new Item(new Item.Properties().m_41487_(1)));
    /**
     * Second run of spawn eggs, registered after the gear. The creative-tab filter selects by
     * class rather than by position in this file, so these eggs are picked up without being listed
     * anywhere else.
     */
    public static final RegistryObject<Item> MANTA_RAY_SPAWN_EGG = REGISTRY.register("manta_ray_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.MANTA_RAY, 0x2B3440, 0xE6E9EC, new Item.Properties()));
    public static final RegistryObject<Item> ORCA_SPAWN_EGG = REGISTRY.register("orca_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.ORCA, 0x11151B, 0xF4F6F2, new Item.Properties()));
    public static final RegistryObject<Item> SAILFISH_SPAWN_EGG = REGISTRY.register("sailfish_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.SAILFISH, 0x1B3E6E, 0x4FA3D1, new Item.Properties()));
    public static final RegistryObject<Item> FLYING_FISH_SPAWN_EGG = REGISTRY.register("flying_fish_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.FLYING_FISH, 0xB8C6D2, 0x3E6FA8, new Item.Properties()));
    public static final RegistryObject<Item> REMORA_SPAWN_EGG = REGISTRY.register("remora_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.REMORA, 0x4A4F55, 0xC9CFC6, new Item.Properties()));
    public static final RegistryObject<Item> HUMPBACK_SPAWN_EGG = REGISTRY.register("humpback_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.HUMPBACK, 0x3C4A55, 0xD8DEE2, new Item.Properties()));
    public static final RegistryObject<Item> BLUE_WHALE_SPAWN_EGG = REGISTRY.register("blue_whale_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.BLUE_WHALE, 0x4E6B84, 0xB6C6D2, new Item.Properties()));
    public static final RegistryObject<Item> SPERM_WHALE_SPAWN_EGG = REGISTRY.register("sperm_whale_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.SPERM_WHALE, 0x4A4741, 0xCFC6B4, new Item.Properties()));
    public static final RegistryObject<Item> WHALE_SHARK_SPAWN_EGG = REGISTRY.register("whale_shark_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.WHALE_SHARK, 0x2A4258, 0xE4EDF2, new Item.Properties()));
    public static final RegistryObject<Item> HIPPOCAMPUS_SPAWN_EGG = REGISTRY.register("hippocampus_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.HIPPOCAMPUS, 0x2F8C7A, 0xE8C15A, new Item.Properties()));
    public static final RegistryObject<Item> SIREN_SPAWN_EGG = REGISTRY.register("siren_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.SIREN, 0x3A2A54, 0xBFE8DC, new Item.Properties()));
    public static final RegistryObject<Item> LEVIATHAN_SPAWN_EGG = REGISTRY.register("leviathan_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.LEVIATHAN, 0x1E3B2E, 0xA8C48A, new Item.Properties()));
    /**
     * Final registration. Any new item must be a static field of this class so that its register
     * call runs when the class initializes.
     */
    public static final RegistryObject<Item> KELPIE_SPAWN_EGG = REGISTRY.register("kelpie_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.KELPIE, 0x1A2118, 0x7BE04A, new Item.Properties()));

    /**
     * Adds entries to whichever tab the event is building. Each if compares the event's tab key
     * with == against a CreativeModeTabs constant, so a branch runs only when the event carries
     * that same key object. The checks are separate ifs, not else-ifs, and any tab not named here
     * gets nothing from this method.
     */
    public static void addToCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        // Each element that ModBlocks.brazierItems() yields is passed to event.accept, so these
        // entries appear in the order that call produces them.
        if (event.getTabKey() == CreativeModeTabs.f_256791_) {
            ModBlocks.brazierItems().forEach(event::accept);
        }
        // Only the vent ore block item goes to this tab. It is a ModBlocks field, not one of this
        // class's registry entries.
        if (event.getTabKey() == CreativeModeTabs.f_256776_) {
            event.accept(ModBlocks.VENT_ORE_ITEM);
        }
        // The brinesteel block item is added to this tab on its own. None of this class's
        // brinesteel materials, flasks, gear or bridle reach a tab through this method.
        if (event.getTabKey() == CreativeModeTabs.f_256788_) {
            event.accept(ModBlocks.BRINESTEEL_BLOCK_ITEM);
        }
        // The filter calls get() on every entry, which works here because tab contents are built
        // after items are registered; run any earlier, get() would fail. A new ForgeSpawnEggItem
        // field joins this tab with no change to this method, while an egg built from any other
        // class would be left out.
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            // Group every mod spawn egg into the Spawn Eggs tab automatically.
            REGISTRY.getEntries().stream()
                    .filter(item -> item.get() instanceof ForgeSpawnEggItem)
                    .forEach(event::accept);
        }
    }
}
