// Stand-in for Minecraft's Items: the vanilla items this mod names, each with its vanilla id.
package net.minecraft.world.item;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers a small set of vanilla items in the Forge item registry as the class loads, whereas
 * Minecraft registers every vanilla item; block items look up their block, so the vanilla blocks
 * must be loaded first.
 */
public final class Items {
    /**
     * Air is a plain Item in this stub, whereas Minecraft registers it as an AirItem.
     */
    public static final Item f_41852_ = make("air", new Item.Properties());
    public static final Item f_41837_ = block("oak_log");
    public static final Item f_41838_ = block("spruce_log");
    public static final Item f_41839_ = block("birch_log");
    public static final Item f_41840_ = block("jungle_log");
    public static final Item f_41841_ = block("acacia_log");
    public static final Item f_41842_ = block("dark_oak_log");
    public static final Item f_41867_ = block("seagrass");
    public static final Item f_41868_ = block("sea_pickle");
    public static final Item f_41902_ = block("sponge");
    public static final Item f_41910_ = block("kelp");
    public static final Item f_41912_ = block("gold_block");
    public static final Item f_41959_ = block("diamond_block");
    public static final Item f_42192_ = block("prismarine");
    public static final Item f_42193_ = block("prismarine_bricks");
    public static final Item f_42194_ = block("dark_prismarine");
    public static final Item f_42251_ = block("sea_lantern");
    public static final Item f_42285_ = block("tube_coral");
    public static final Item f_42286_ = block("brain_coral");
    public static final Item f_42287_ = block("bubble_coral");
    public static final Item f_42288_ = block("fire_coral");
    public static final Item f_42289_ = block("horn_coral");
    public static final Item f_42354_ = register("turtle_helmet", new ArmorItem(Gear.TURTLE, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final Item f_42364_ = block("conduit");
    public static final Item f_42386_ = register("iron_axe", new AxeItem(Gear.IRON, 6.0F, -3.1F, new Item.Properties()));
    public static final Item f_42388_ = register("diamond_sword", new SwordItem(Gear.DIAMOND, 3, -2.4F, new Item.Properties()));
    public static final Item f_42405_ = make("wheat", new Item.Properties());
    public static final Item f_42409_ = make("flint_and_steel", new Item.Properties().m_41503_(64));
    public static final Item f_42413_ = make("coal", new Item.Properties());
    public static final Item f_42415_ = make("diamond", new Item.Properties());
    public static final Item f_42416_ = make("iron_ingot", new Item.Properties());
    public static final Item f_42417_ = make("gold_ingot", new Item.Properties());
    public static final Item f_42430_ = register("golden_sword", new SwordItem(Gear.GOLD, 3, -2.4F, new Item.Properties()));
    public static final Item f_42436_ = make("golden_apple", new Item.Properties().food());
    public static final Item f_42437_ = make("enchanted_golden_apple", new Item.Properties().food());
    public static final Item f_42472_ = register("diamond_helmet", new ArmorItem(Gear.DIAMOND, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final Item f_42473_ = register("diamond_chestplate", new ArmorItem(Gear.DIAMOND, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final Item f_42474_ = register("diamond_leggings", new ArmorItem(Gear.DIAMOND, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final Item f_42475_ = register("diamond_boots", new ArmorItem(Gear.DIAMOND, ArmorItem.Type.BOOTS, new Item.Properties()));
    public static final Item f_42476_ = register("golden_helmet", new ArmorItem(Gear.GOLD, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final Item f_42477_ = register("golden_chestplate", new ArmorItem(Gear.GOLD, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final Item f_42478_ = register("golden_leggings", new ArmorItem(Gear.GOLD, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final Item f_42479_ = register("golden_boots", new ArmorItem(Gear.GOLD, ArmorItem.Type.BOOTS, new Item.Properties()));
    public static final Item f_42447_ = make("water_bucket", new Item.Properties().m_41487_(1));
    public static final Item f_42517_ = make("book", new Item.Properties());
    public static final Item f_42526_ = make("cod", new Item.Properties().food());
    public static final Item f_42528_ = make("tropical_fish", new Item.Properties().food());
    public static final Item f_42529_ = make("pufferfish", new Item.Properties().food());
    public static final Item f_42532_ = make("ink_sac", new Item.Properties());
    public static final Item f_42587_ = make("gold_nugget", new Item.Properties());
    public static final Item f_42589_ = make("potion", new Item.Properties().m_41487_(1));
    public static final Item f_42590_ = make("glass_bottle", new Item.Properties());
    public static final Item f_42613_ = make("fire_charge", new Item.Properties());
    public static final Item f_42616_ = make("emerald", new Item.Properties());
    public static final Item f_42690_ = register("enchanted_book", new EnchantedBookItem(new Item.Properties().m_41487_(1)));
    public static final Item f_42695_ = make("prismarine_shard", new Item.Properties());
    public static final Item f_42696_ = make("prismarine_crystals", new Item.Properties());
    public static final Item f_42713_ = make("trident", new Item.Properties().m_41503_(250));
    public static final Item f_42715_ = make("nautilus_shell", new Item.Properties());
    public static final Item f_42716_ = make("heart_of_the_sea", new Item.Properties());
    public static final Item f_151052_ = make("copper_ingot", new Item.Properties());

    private static final Item COBBLESTONE = block("cobblestone");
    private static final Item COBBLED_DEEPSLATE = block("cobbled_deepslate");
    private static final Item BLACKSTONE = block("blackstone");

    static {
        // These tag members are added in code here, while in Minecraft item tags are filled from
        // data pack JSON.
        for (Item stone : new Item[] {COBBLESTONE, COBBLED_DEEPSLATE, BLACKSTONE}) {
            ItemTags.f_13166_.members.add(stone);
            ItemTags.f_13165_.members.add(stone);
        }
    }

    private Items() {
    }

    /** The vanilla tool tiers and armour materials of the gear named above. */
    private record Gear(int level, int uses, float speed, float damage, int enchantment, String repair,
                        int durability, int[] defence, float toughness) implements Tier, ArmorMaterial {
        /**
         * One record serves as both tool tier and armour material, so tools and armour share one
         * enchantability; Minecraft keeps the two apart, giving gold armour 25 against the gold
         * tier's 22.
         */
        static final Gear GOLD = new Gear(0, 32, 12.0F, 0.0F, 22, "gold_ingot", 7, new int[] {2, 5, 3, 1}, 0.0F);
        static final Gear IRON = new Gear(2, 250, 6.0F, 2.0F, 14, "iron_ingot", 15, new int[] {2, 6, 5, 2}, 0.0F);
        static final Gear DIAMOND = new Gear(3, 1561, 8.0F, 3.0F, 10, "diamond", 33, new int[] {3, 8, 6, 3}, 2.0F);
        /**
         * No scute item is registered here, so m_6282_ finds nothing and turtle gear repairs with
         * an empty ingredient, unlike Minecraft, where scute repairs it.
         */
        static final Gear TURTLE = new Gear(0, 0, 0.0F, 0.0F, 9, "scute", 25, new int[] {2, 6, 5, 2}, 0.0F);
        /** Base durability per armour type, helmet first, times the material's multiplier. */
        private static final int[] BASE = {11, 16, 15, 13};

        public int m_6609_() {
            return uses;
        }

        public float m_6624_() {
            return speed;
        }

        public float m_6631_() {
            return damage;
        }

        public int m_6604_() {
            return level;
        }

        public int m_6601_() {
            return enchantment;
        }

        public Ingredient m_6282_() {
            Item item = byId(new ResourceLocation("minecraft", repair));
            return item == null ? Ingredient.m_43929_() : Ingredient.m_43929_(item);
        }

        public int m_266425_(ArmorItem.Type type) {
            return BASE[type.ordinal()] * durability;
        }

        public int m_7366_(ArmorItem.Type type) {
            return defence[type.ordinal()];
        }

        public int m_6646_() {
            return enchantment;
        }

        public SoundEvent m_7344_() {
            // Every material gives this same sound in this stub, while Minecraft gives each armour
            // material its own equip sound.
            return SoundEvents.f_11677_;
        }

        public Ingredient m_6230_() {
            return m_6282_();
        }

        public String m_6082_() {
            return this == GOLD ? "gold" : this == DIAMOND ? "diamond" : this == IRON ? "iron" : "turtle";
        }

        public float m_6651_() {
            return toughness;
        }

        public float m_6649_() {
            return 0.0F;
        }
    }

    /** The block item of the vanilla block with this id, or a plain item when the stand-in has no such block. */
    private static Item block(String id) {
        Block loaded = Blocks.f_50016_; // makes sure the vanilla blocks are registered
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", id));
        return register(id, block != null ? new BlockItem(block, new Item.Properties()) : new Item(new Item.Properties()));
    }

    private static Item make(String id, Item.Properties properties) {
        return register(id, new Item(properties));
    }

    private static Item register(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item);
        return item;
    }

    /** The item registered under this id (vanilla ones are registered as this class loads), or null. */
    @Nullable
    public static Item byId(ResourceLocation id) {
        return ForgeRegistries.ITEMS.getValue(id);
    }
}
