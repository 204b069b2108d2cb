// Stand-in for Minecraft's Item: only what this mod calls, plain behaviour.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    /** Block to its item, filled as block items are made. */
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final int maxStackSize;
    private final int maxDamage;
    private final boolean edible;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.edible = properties.edible;
    }

    /** The item placing this block; a vanilla block gets its plain block item on first ask, others air. */
    public static Item m_41439_(Block block) {
        Item item = BY_BLOCK.get(block);
        if (item != null) return item;
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(block);
        if (key == null || !"minecraft".equals(key.m_135827_()) || "air".equals(key.m_135815_())) return Items.f_41852_;
        Item named = Items.byId(key);
        if (named != null) {
            BY_BLOCK.put(block, named);
            return named;
        }
        // Makes and registers a block item on demand; Minecraft only looks the block up, giving
        // air when no item was made.
        BlockItem made = new BlockItem(block, new Properties());
        ForgeRegistries.ITEMS.register(key, made);
        return made;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public int m_41459_() {
        return maxStackSize;
    }

    public int m_41462_() {
        return maxDamage;
    }

    public boolean edible() {
        return edible;
    }

    public boolean m_41465_() {
        return maxDamage > 0;
    }

    @Nullable
    public ResourceLocation registryId() {
        return ForgeRegistries.ITEMS.getKey(this);
    }

    public String m_5524_() {
        ResourceLocation id = registryId();
        // Minecraft gives item.unregistered_sadface for an unregistered item.
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }

    public Component m_41466_() {
        return Component.m_237115_(m_5524_());
    }

    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(m_5524_());
    }

    /** Attack damage this item adds in the main hand, on top of the wielder's own. */
    public float attackDamage() {
        return 0.0F;
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Edible items aren't eaten; Minecraft starts eating when the player can eat.
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    public float m_8102_(ItemStack stack, BlockState state) {
        return 1.0F;
    }

    public boolean m_8096_(BlockState state) {
        return false;
    }

    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        return false;
    }

    /** Forge's armour texture hook; null means the default texture. */
    @Nullable
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        return null;
    }

    /** Walks the player's line of sight up to 5 blocks and reports the first block or fluid it meets. */
    protected static BlockHitResult m_41435_(Level level, Player player, ClipContext.Fluid fluid) {
        Vec3 eye = new Vec3(player.m_20185_(), player.m_20188_(), player.m_20189_());
        Vec3 look = player.m_20252_(1.0F);
        Vec3 end = eye.m_82549_(look.m_82490_(5.0));
        Direction face = facing(look);
        BlockPos last = null;
        // Samples the ray every 0.05 blocks rather than Minecraft's exact clip, so partial blocks
        // count as full cubes, the hit point is a sample rather than the surface, and a block
        // holding fluid is never hit.
        for (int i = 0; i <= 100; i++) {
            Vec3 at = eye.m_82549_(look.m_82490_(i * 0.05));
            BlockPos pos = BlockPos.m_274446_(at);
            if (pos.equals(last)) continue;
            last = pos;
            boolean fluidHit = fluid == ClipContext.Fluid.SOURCE_ONLY && level.m_6425_(pos).m_76170_();
            BlockState state = level.m_8055_(pos);
            boolean blockHit = !state.m_60795_() && level.m_6425_(pos).m_76178_();
            if (fluidHit || blockHit) return new BlockHitResult(at, face, pos, false);
        }
        return BlockHitResult.m_82426_(end, face, BlockPos.m_274446_(end));
    }

    /** The face a ray along this direction meets first. */
    private static Direction facing(Vec3 look) {
        double ax = Math.abs(look.f_82479_), ay = Math.abs(look.f_82480_), az = Math.abs(look.f_82481_);
        // Picks the face from the look's largest axis, e.g. looking mostly up gives DOWN;
        // Minecraft reports the face the ray crosses.
        if (ay >= ax && ay >= az) return look.f_82480_ > 0 ? Direction.DOWN : Direction.UP;
        if (ax >= az) return look.f_82479_ > 0 ? Direction.WEST : Direction.EAST;
        return look.f_82481_ > 0 ? Direction.NORTH : Direction.SOUTH;
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        boolean edible;

        public Properties m_41487_(int size) {
            if (maxDamage > 0) throw new IllegalStateException("Unable to have damage AND stack.");
            this.maxStackSize = size;
            return this;
        }

        Properties food() {
            this.edible = true;
            return this;
        }

        public Properties m_41499_(int damage) {
            return maxDamage == 0 ? m_41503_(damage) : this;
        }

        public Properties m_41503_(int damage) {
            this.maxDamage = damage;
            this.maxStackSize = 1;
            return this;
        }
    }
}
