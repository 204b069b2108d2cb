// Stand-in for Minecraft's DiggerItem: a tool fast on the blocks of its mineable tag.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends TieredItem {
    private final TagKey<Block> blocks;
    private final float speed;
    private final float attackDamage;

    public DiggerItem(float damage, float attackSpeed, Tier tier, TagKey<Block> blocks, Properties properties) {
        super(tier, properties);
        this.blocks = blocks;
        this.speed = tier.m_6624_();
        this.attackDamage = damage + tier.m_6631_();
    }

    static TagKey<Block> mineable(String tool) {
        return TagKey.m_203882_(ResourceKey.m_135788_(new ResourceLocation("block")), new ResourceLocation("minecraft", "mineable/" + tool));
    }

    @Override
    public float attackDamage() {
        return attackDamage;
    }

    @Override
    public float m_8102_(ItemStack stack, BlockState state) {
        return state.m_204336_(blocks) ? speed : 1.0F;
    }

    @Override
    public boolean m_8096_(BlockState state) {
        if (!state.m_204336_(blocks)) return false;
        TagKey<Block> needs = m_43314_().getTag();
        // Minecraft refuses a tool whose tier level is under the block's needs-stone, -iron or
        // -diamond tag; here only the tag the tier returns counts, and level 2 or more always
        // passes.
        return needs == null || !state.m_204336_(needs) || m_43314_().m_6604_() >= 2;
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.m_41622_(2, attacker, user -> user.m_21166_(EquipmentSlot.MAINHAND));
        return true;
    }

    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        if (!level.f_46443_ && state.m_60800_(level, pos) != 0.0F) {
            stack.m_41622_(1, miner, user -> user.m_21166_(EquipmentSlot.MAINHAND));
        }
        return true;
    }
}
