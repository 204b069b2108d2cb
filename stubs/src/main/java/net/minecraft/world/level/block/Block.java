// Stand-in for Minecraft's Block: a block type with its state definition and default hooks.
package net.minecraft.world.level.block;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;


    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.f_49792_ = builder.m_61101_(BlockState::new);
        this.defaultState = f_49792_.m_61090_();
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void m_49959_(BlockState state) {
        this.defaultState = state;
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    public StateDefinition<Block, BlockState> m_49965_() {
        return f_49792_;
    }

    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    public static Block m_49814_(Item item) {
        return item instanceof BlockItem blockItem ? blockItem.m_40614_() : Blocks.f_50016_;
    }

    /** Drops the stack as an item entity at a random spot inside the block (server side only). */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // Unlike Minecraft, the block-drops game rule is not checked before dropping.
        if (level.f_46443_ || stack.m_41619_()) return;
        RandomSource r = level.f_46441_;
        ItemEntity item = new ItemEntity(level, pos.m_123341_() + 0.25 + r.m_188500_() * 0.5,
                pos.m_123342_() + 0.25 + r.m_188500_() * 0.5, pos.m_123343_() + 0.25 + r.m_188500_() * 0.5, stack);
        item.m_32010_(10);
        level.m_7967_(item);
    }

    /**
     * What breaking the block gives: a roll of its loot table (blocks/<id>), unless it needs the
     * right tool and the breaking tool (or player) lacks it.
     */
    public static List<ItemStack> m_49881_(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity,
                                           @Nullable Entity entity, ItemStack tool) {
        Block block = state.m_60734_();
        // Unlike Minecraft, where this method makes no right-tool check, this stub returns no
        // drops when the non-empty tool, or else the player, cannot harvest the block.
        if (block.f_60439_.requiresTool()) {
            boolean canHarvest = !tool.m_41619_() ? tool.m_41735_(state)
                    : entity instanceof Player player && player.m_36298_(state);
            if (!canHarvest) return List.of();
        }
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        LootTable table = level.m_7654_().m_278653_().m_278676_(new ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_()));
        if (table == LootTable.f_79105_ && id.m_135827_().equals("minecraft")) {
            // The stand-in ships none of the game's own block tables: its blocks drop themselves.
            ItemStack drop = new ItemStack(block);
            return drop.m_41619_() ? List.of() : List.of(drop);
        }
        // Only the origin goes to the loot table here, while Minecraft also passes the tool and,
        // when present, the breaking entity and block entity.
        return table.m_287195_(new LootParams.Builder(level).m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(pos))
                .m_287235_(LootContextParamSets.f_81421_));
    }

    /** Drops what breaking gives at the position, then lets the block add its after-break extras (experience). */
    public static void m_49892_(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity blockEntity,
                                @Nullable Entity entity, ItemStack tool) {
        if (!(level instanceof ServerLevel server)) return;
        m_49881_(state, server, pos, blockEntity, entity, tool).forEach(stack -> m_49840_(level, pos, stack));
        state.m_60734_().m_213646_(state, server, pos, tool, true);
    }

    /** Called after the block is broken and dropped; nothing extra by default. */
    public void m_213646_(BlockState state, ServerLevel level, BlockPos pos, ItemStack tool, boolean dropExperience) {
    }

    @Override
    public Item m_5456_() {
        return Item.m_41439_(this);
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_();
    }

    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
    }

    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }

    public boolean isInTag(TagKey<Block> tag) {
        return tag.contains(this);
    }

    public boolean isAirBlock() {
        return this instanceof AirBlock;
    }

    @Override
    public String toString() {
        return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}";
    }
}
