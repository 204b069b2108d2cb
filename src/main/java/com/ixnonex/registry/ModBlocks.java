/*
 * Declares the blocks and block items of the "ixnonex" namespace through two deferred registers,
 * building each block and item inside a supplier that runs only at registration time. Variant
 * families (braziers, meadow grass, floating leaves and seaweed) are registered in loops, and
 * their block handles are kept in EnumMaps that the lookup methods at the end read. Static fields
 * and static blocks run top to bottom, so each map is declared above the loop that fills it, and
 * entries reach the registers in that order.
 */
package com.ixnonex.registry;

import com.ixnonex.block.AlgalMatBlock;
import com.ixnonex.block.BrazierVariant;
import com.ixnonex.block.FloatingLeafBlock;
import com.ixnonex.block.GiantKelpBlock;
import com.ixnonex.block.GiantKelpCanopyBlock;
import com.ixnonex.block.GiantKelpStipeBlock;
import com.ixnonex.block.HydrothermalVentBlock;
import com.ixnonex.block.LeafVariant;
import com.ixnonex.block.MeadowGrassBlock;
import com.ixnonex.block.MeadowVariant;
import com.ixnonex.block.SeaweedBlock;
import com.ixnonex.block.SeaweedVariant;
import com.ixnonex.block.SummoningBrazierBlock;
import com.ixnonex.block.VentOreBlock;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    private ModBlocks() {}

    public static final DeferredRegister<Block> REGISTRY =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "ixnonex");
    /**
     * Items reuse their block's id; the two registers are separate, so the same name does not
     * clash.
     */
    public static final DeferredRegister<Item> ITEM_REGISTRY =
            DeferredRegister.create(ForgeRegistries.ITEMS, "ixnonex");

    /**
     * Filled only by the static block below and read by brazier and randomBrazier.
     */
    private static final Map<BrazierVariant, RegistryObject<Block>> BRAZIERS =
            new EnumMap<>(BrazierVariant.class);
    private static final Map<BrazierVariant, RegistryObject<Item>> BRAZIER_ITEMS =
            new EnumMap<>(BrazierVariant.class);

    static {
        for (BrazierVariant variant : BrazierVariant.values()) {
            // For a variant whose getName() is "x", both the block and its item get the id
            // "x_brazier".
            String name = variant.getName() + "_brazier";
            RegistryObject<Block> block =
                    REGISTRY.register(name, () -> new SummoningBrazierBlock(variant));
            BRAZIERS.put(variant, block);
            BRAZIER_ITEMS.put(variant,
                    ITEM_REGISTRY.register(name, () -> new BlockItem(block.get(), new Item.Properties())));
        }
    }

    /**
     * Every state of the ore gives off VentOreBlock.LIGHT.
     */
    public static final RegistryObject<Block> VENT_ORE = REGISTRY.register("vent_ore", () -> new VentOreBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283927_).m_60913_(4.5F, 9.0F).m_60918_(SoundType.f_154677_).m_60999_()
            .m_60953_(state -> VentOreBlock.LIGHT)));
    public static final RegistryObject<Item> VENT_ORE_ITEM = ITEM_REGISTRY.register("vent_ore",
            () -> new BlockItem(VENT_ORE.get(), new Item.Properties()));

    /**
     * No BlockItem is registered for the vent, so it is absent from ITEM_REGISTRY and from the
     * creative tab that lists those entries.
     */
    public static final RegistryObject<Block> HYDROTHERMAL_VENT = REGISTRY.register("hydrothermal_vent", () -> new HydrothermalVentBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283927_).m_60913_(25.0F, 1200.0F).m_60918_(SoundType.f_56718_).m_60999_()
            .m_60953_(state -> HydrothermalVentBlock.LIGHT)));

    public static final RegistryObject<Block> BRINESTEEL_BLOCK = REGISTRY.register("brinesteel_block", () -> new Block(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283772_).m_60913_(5.0F, 6.0F).m_60918_(SoundType.f_56743_).m_60999_()));
    public static final RegistryObject<Item> BRINESTEEL_BLOCK_ITEM = ITEM_REGISTRY.register("brinesteel_block",
            () -> new BlockItem(BRINESTEEL_BLOCK.get(), new Item.Properties()));

    /**
     * Only GIANT_KELP gets an item; the stipe and canopy blocks have none here.
     */
    public static final RegistryObject<Block> GIANT_KELP = REGISTRY.register("giant_kelp", () -> new GiantKelpBlock(kelpProperties()));
    public static final RegistryObject<Block> GIANT_KELP_STIPE = REGISTRY.register("giant_kelp_stipe", () -> new GiantKelpStipeBlock(kelpProperties()));
    public static final RegistryObject<Block> GIANT_KELP_CANOPY = REGISTRY.register("giant_kelp_canopy", () -> new GiantKelpCanopyBlock(kelpProperties()));
    public static final RegistryObject<Item> GIANT_KELP_ITEM = ITEM_REGISTRY.register("giant_kelp",
            () -> new BlockItem(GIANT_KELP.get(), new Item.Properties()));

    /**
     * These maps are declared before the static block that fills them, because static initializers
     * run in textual order and the loop would otherwise find them null.
     */
    private static final Map<MeadowVariant, RegistryObject<Block>> MEADOW =
            new EnumMap<>(MeadowVariant.class);
    private static final Map<LeafVariant, RegistryObject<Block>> LEAVES =
            new EnumMap<>(LeafVariant.class);

    static {
        for (MeadowVariant variant : MeadowVariant.values()) {
            RegistryObject<Block> block = REGISTRY.register(variant.getName(), () ->
                    new MeadowGrassBlock(variant, tuftProperties().m_284180_(variant.getMapColor())));
            MEADOW.put(variant, block);
            // The item handle is not stored; meadow items reach the creative tab only through
            // ITEM_REGISTRY's entries.
            ITEM_REGISTRY.register(variant.getName(), () -> new BlockItem(block.get(), new Item.Properties()));
        }
        for (LeafVariant variant : LeafVariant.values()) {
            // getName() is used as the bare id with no suffix, so it must differ from every other
            // id in REGISTRY, including the meadow and seaweed names.
            RegistryObject<Block> block = REGISTRY.register(variant.getName(), () ->
                    new FloatingLeafBlock(variant, BlockBehaviour.Properties.m_284310_().m_284180_(variant.getMapColor())
                            .m_60966_().m_60918_(SoundType.f_56741_).m_278166_(PushReaction.DESTROY).m_60955_()));
            LEAVES.put(variant, block);
            ITEM_REGISTRY.register(variant.getName(), () -> new BlockItem(block.get(), new Item.Properties()));
        }
    }

    /**
     * kelpProperties returns a fresh builder, so this extra map colour affects only the algal mat
     * and replaces the colour set in kelpProperties.
     */
    public static final RegistryObject<Block> ALGAL_MAT = REGISTRY.register("algal_mat", () -> new AlgalMatBlock(kelpProperties()
            .m_284180_(MapColor.f_283772_)));
    public static final RegistryObject<Item> ALGAL_MAT_ITEM = ITEM_REGISTRY.register("algal_mat",
            () -> new BlockItem(ALGAL_MAT.get(), new Item.Properties()));

    private static final Map<SeaweedVariant, RegistryObject<Block>> SEAWEED =
            new EnumMap<>(SeaweedVariant.class);

    static {
        // Same pattern as the meadow loop, built on the tuft properties with the variant's own map
        // colour.
        for (SeaweedVariant variant : SeaweedVariant.values()) {
            RegistryObject<Block> block = REGISTRY.register(variant.getName(), () ->
                    new SeaweedBlock(variant, tuftProperties().m_284180_(variant.getMapColor())));
            SEAWEED.put(variant, block);
            ITEM_REGISTRY.register(variant.getName(), () -> new BlockItem(block.get(), new Item.Properties()));
        }
    }

    public static final RegistryObject<Block> CORAL_WEED = REGISTRY.register("coral_weed", () -> new Block(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283765_).m_60978_(0.75F).m_60918_(SoundType.f_154660_).m_60999_()));
    public static final RegistryObject<Item> CORAL_WEED_ITEM = ITEM_REGISTRY.register("coral_weed",
            () -> new BlockItem(CORAL_WEED.get(), new Item.Properties()));

    /**
     * Builds a new Properties object on each call, so callers can chain more settings without
     * sharing state. It is the common base for the kelp blocks and the algal mat, and through
     * tuftProperties for meadow grass and seaweed.
     */
    private static BlockBehaviour.Properties kelpProperties() {
        return BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283915_).m_60910_().m_60977_()
                .m_60966_().m_60918_(SoundType.f_56752_).m_278166_(PushReaction.DESTROY).m_60955_();
    }

    private static BlockBehaviour.Properties tuftProperties() {
        // Adds an XYZ offset on top of the kelp base, so each tuft is shifted within its block
        // space.
        return kelpProperties().m_222979_(BlockBehaviour.OffsetType.XYZ);
    }

    /**
     * After class initialization every variant has an entry, so a non-null variant always finds
     * one; the final get() needs blocks to be registered already.
     */
    public static Block meadow(MeadowVariant variant) {
        return MEADOW.get(variant).get();
    }

    public static Block leaf(LeafVariant variant) {
        return LEAVES.get(variant).get();
    }

    public static Block seaweed(SeaweedVariant variant) {
        return SEAWEED.get(variant).get();
    }

    public static Block brazier(BrazierVariant variant) {
        return BRAZIERS.get(variant).get();
    }

    /**
     * Returns an unmodifiable copy in enum declaration order, because EnumMap iterates by ordinal.
     */
    public static List<RegistryObject<Item>> brazierItems() {
        return List.copyOf(BRAZIER_ITEMS.values());
    }

    /**
     * Indexes the full values() array with a random draw bounded by its length, so any brazier
     * variant can be chosen.
     */
    public static Block randomBrazier(RandomSource random) {
        BrazierVariant[] variants = BrazierVariant.values();
        return brazier(variants[random.m_188503_(variants.length)]);
    }
}
