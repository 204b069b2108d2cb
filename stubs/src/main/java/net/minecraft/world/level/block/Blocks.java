// Stand-in for Minecraft's Blocks: the vanilla blocks this mod names, with plain settings and tags.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers only a few vanilla blocks, each with hardness, resistance and a few flags; the sounds,
 * map colours and most special block classes that Minecraft's Blocks gives them are left out.
 */
public final class Blocks {
    public static final Block f_50016_ = reg("air", new AirBlock(p(0, 0).m_60910_().replaceable()));
    public static final Block f_49990_ = reg("water", new LiquidBlock(Fluids.f_76193_, p(100, 100).m_60910_().replaceable()));
    public static final Block f_49991_ = reg("lava", new LiquidBlock(Fluids.f_76195_, p(100, 100).m_60910_().replaceable().m_60953_(s -> 15)));
    public static final Block f_50069_ = reg("stone", new Block(p(1.5F, 6).m_60999_()));
    public static final Block f_50652_ = reg("cobblestone", new Block(p(2, 6).m_60999_()));
    public static final Block f_50079_ = reg("mossy_cobblestone", new Block(p(2, 6).m_60999_()));
    /**
     * Sand and gravel are plain blocks here, so they never fall as Minecraft's do.
     */
    public static final Block f_49992_ = reg("sand", new Block(p(0.5F, 0.5F)));
    public static final Block f_49994_ = reg("gravel", new Block(p(0.6F, 0.6F)));
    public static final Block f_50129_ = reg("clay", new Block(p(0.6F, 0.6F)));
    public static final Block f_50493_ = reg("dirt", new Block(p(0.5F, 0.5F)));
    public static final Block f_220864_ = reg("mud", new Block(p(0.5F, 0.5F)));
    public static final Block f_50062_ = reg("sandstone", new Block(p(0.8F, 0.8F).m_60999_()));
    public static final Block f_50394_ = reg("red_sandstone", new Block(p(0.8F, 0.8F).m_60999_()));
    public static final Block f_152496_ = reg("tuff", new Block(p(1.5F, 6).m_60999_()));
    public static final Block f_152550_ = reg("deepslate", new RotatedPillarBlock(p(3, 6).m_60999_()));
    public static final Block f_152551_ = reg("cobbled_deepslate", new Block(p(3.5F, 6).m_60999_()));
    public static final Block f_220855_ = reg("sculk", new Block(p(0.2F, 0.2F)));
    public static final Block f_50074_ = reg("gold_block", new Block(p(3, 6).m_60999_()));
    public static final Block f_50268_ = reg("emerald_block", new Block(p(5, 6).m_60999_()));
    public static final Block f_50705_ = reg("oak_planks", new Block(p(2, 3)));
    public static final Block f_50745_ = reg("dark_oak_planks", new Block(p(2, 3)));
    public static final Block f_50004_ = reg("dark_oak_log", new RotatedPillarBlock(p(2, 2)));
    public static final Block f_50453_ = reg("bone_block", new RotatedPillarBlock(p(2, 2).m_60999_()));
    public static final Block f_50577_ = reg("dried_kelp_block", new Block(p(0.5F, 2.5F)));
    public static final Block f_50377_ = reg("prismarine", new Block(p(1.5F, 6).m_60999_()));
    public static final Block f_50378_ = reg("prismarine_bricks", new Block(p(1.5F, 6).m_60999_()));
    public static final Block f_50379_ = reg("dark_prismarine", new Block(p(1.5F, 6).m_60999_()));
    public static final Block f_50383_ = reg("prismarine_slab", new SlabBlock(p(1.5F, 6).m_60999_()));
    public static final Block f_50385_ = reg("dark_prismarine_slab", new SlabBlock(p(1.5F, 6).m_60999_()));
    /**
     * This is a waterlogged post with one fixed shape, not Minecraft's wall block, so it never
     * connects to its neighbours.
     */
    public static final Block f_50605_ = reg("prismarine_wall", new WaterloggedBlock(p(1.5F, 6).m_60999_().m_60955_(),
            Block.m_49796_(4, 0, 4, 12, 16, 12), false));
    /**
     * Unlike Minecraft's magma block, this plain block neither hurts entities on it nor makes
     * bubble columns.
     */
    public static final Block f_50450_ = reg("magma_block", new Block(p(0.5F, 0.5F).m_60999_().m_60953_(s -> 3)));
    public static final Block f_50386_ = reg("sea_lantern", new Block(p(0.3F, 0.3F).m_60953_(s -> 15)));
    public static final Block f_50056_ = reg("sponge", new Block(p(0.6F, 0.6F)));
    public static final Block f_50057_ = reg("wet_sponge", new Block(p(0.6F, 0.6F)));
    public static final Block f_50126_ = reg("ice", new IceBlock(p(0.5F, 0.5F).m_60955_()));
    public static final Block f_50449_ = reg("packed_ice", new Block(p(0.5F, 0.5F)));
    public static final Block f_50310_ = reg("skeleton_skull", new WaterloggedBlock(p(1, 1).m_60955_(),
            Block.m_49796_(4, 0, 4, 12, 8, 12), false));
    public static final Block f_50184_ = reg("chain", new WaterloggedBlock(p(5, 6).m_60999_().m_60955_(),
            Block.m_49796_(6.5, 0, 6.5, 9.5, 16, 9.5), false));
    public static final Block f_50087_ = reg("chest", new ChestBlock(p(2.5F, 2.5F).m_60955_()));
    public static final Block f_50618_ = reg("barrel", new BarrelBlock(p(2.5F, 2.5F)));
    public static final Block f_50037_ = reg("seagrass", new SeagrassBlock(plant()));
    /**
     * This uses the same class as seagrass, whereas Minecraft's tall seagrass is a plant two
     * blocks high.
     */
    public static final Block f_50038_ = reg("tall_seagrass", new SeagrassBlock(plant()));
    public static final Block f_50575_ = reg("kelp", new KelpBlock(plant().m_60977_()));
    public static final Block f_50576_ = reg("kelp_plant", new KelpPlantBlock(plant()));
    public static final Block f_50567_ = reg("sea_pickle", new SeaPickleBlock(p(0, 0).m_60955_()));
    public static final Block f_152475_ = reg("glow_lichen", new GlowLichenBlock(p(0.2F, 0.2F).m_60910_().replaceable()
            .m_60953_(s -> MultifaceBlock.hasAnyFace(s) ? 7 : 0)));
    public static final Block f_152480_ = reg("light", new LightBlock(p(-1, 3600000).m_60910_().replaceable()
            .m_60953_(s -> s.m_61143_(LightBlock.f_153657_))));
    public static final Block f_50579_ = reg("dead_tube_coral_block", new Block(p(1.5F, 6).m_60999_()));
    public static final Block f_50580_ = reg("dead_brain_coral_block", new Block(p(1.5F, 6).m_60999_()));
    public static final Block f_50581_ = reg("dead_bubble_coral_block", new Block(p(1.5F, 6).m_60999_()));
    public static final Block f_50582_ = reg("dead_fire_coral_block", new Block(p(1.5F, 6).m_60999_()));
    public static final Block f_50583_ = reg("dead_horn_coral_block", new Block(p(1.5F, 6).m_60999_()));
    /**
     * Unlike Minecraft's coral blocks, these plain blocks never turn into their dead forms out of
     * water.
     */
    public static final Block f_50584_ = reg("tube_coral_block", new Block(p(1.5F, 6).m_60999_()));
    public static final Block f_50585_ = reg("brain_coral_block", new Block(p(1.5F, 6).m_60999_()));
    public static final Block f_50586_ = reg("bubble_coral_block", new Block(p(1.5F, 6).m_60999_()));
    public static final Block f_50587_ = reg("fire_coral_block", new Block(p(1.5F, 6).m_60999_()));
    public static final Block f_50588_ = reg("horn_coral_block", new Block(p(1.5F, 6).m_60999_()));
    public static final Block f_50552_ = reg("tube_coral_fan", fan());
    public static final Block f_50553_ = reg("brain_coral_fan", fan());
    public static final Block f_50554_ = reg("bubble_coral_fan", fan());
    public static final Block f_50555_ = reg("fire_coral_fan", fan());
    public static final Block f_50556_ = reg("horn_coral_fan", fan());

    static {
        // Tag members are added here in code and hold only these blocks, whereas Minecraft fills
        // block tags from data packs.
        tag(BlockTags.f_13029_, f_49992_);
        tag(BlockTags.f_144274_, f_50493_, f_220864_);
        tag(BlockTags.f_13051_, f_50584_, f_50585_, f_50586_, f_50587_, f_50588_);
        tag(BlockTags.f_13061_, f_50069_, f_152550_, f_152496_);
        tag(BlockTags.f_144285_, f_50074_, f_50268_);
        tag(mineable("pickaxe"), f_50069_, f_50652_, f_50079_, f_50062_, f_50394_, f_152496_, f_152550_, f_152551_,
                f_50074_, f_50268_, f_50453_, f_50377_, f_50378_, f_50379_, f_50383_, f_50385_, f_50605_, f_50184_,
                f_50450_, f_50126_, f_50449_, f_50579_, f_50580_, f_50581_, f_50582_, f_50583_, f_50584_, f_50585_,
                f_50586_, f_50587_, f_50588_);
        tag(mineable("axe"), f_50705_, f_50745_, f_50004_, f_50087_, f_50618_);
        tag(mineable("shovel"), f_49992_, f_49994_, f_50129_, f_50493_, f_220864_);
        tag(mineable("hoe"), f_220855_, f_50577_, f_50056_, f_50057_);
    }

    private static TagKey<Block> mineable(String tool) {
        return TagKey.m_203882_(ResourceKey.m_135788_(new ResourceLocation("block")), new ResourceLocation("minecraft", "mineable/" + tool));
    }

    private Blocks() {
    }

    private static Properties p(float hardness, float resistance) {
        return Properties.m_284310_().m_60913_(hardness, resistance);
    }

    private static Properties plant() {
        return p(0, 0).m_60910_().replaceable().m_278166_(PushReaction.DESTROY);
    }

    private static Block fan() {
        return new WaterloggedBlock(p(0, 0).m_60910_(), Block.m_49796_(2, 0, 2, 14, 4, 14), true);
    }

    private static Block reg(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }

    private static void tag(TagKey<Block> tag, Block... blocks) {
        for (Block b : blocks) tag.members.add(b);
    }
}
