// Stand-in for Minecraft's SwordItem: a tiered weapon that wears on hits and blocks.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A tiered weapon whose damage adds the tier's bonus, and which wears 1 per hit and 2 per hard
 * block mined.
 */
public class SwordItem extends TieredItem {
    private final float attackDamage;

    public SwordItem(Tier tier, int damage, float attackSpeed, Properties properties) {
        super(tier, properties);
        this.attackDamage = damage + tier.m_6631_();
    }

    @Override
    public float attackDamage() {
        return attackDamage;
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.m_41622_(1, attacker, user -> user.m_21166_(EquipmentSlot.MAINHAND));
        return true;
    }

    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        if (state.m_60800_(level, pos) != 0.0F) stack.m_41622_(2, miner, user -> user.m_21166_(EquipmentSlot.MAINHAND));
        return true;
    }
}
