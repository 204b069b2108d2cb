/*
 * A sword-type item on the brinesteel tier whose tooltip shows the inherited lines, then the
 * stack's wetness stage, then a grey blade hint. Implementing Wettable lets a brine flask charge
 * it.
 */
package com.ixnonex.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class BladeItem extends SwordItem implements Wettable {

    public BladeItem(Item.Properties properties) {
        super(Brinesteel.TIER, 3, -2.4F, properties);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // Adds nothing when level is null, so in that case the hint follows the inherited lines
        // directly.
        Wettable.appendState(stack, level, tooltip);
        tooltip.add(Component.m_237115_("item.ixnonex.brinesteel.blade_hint")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
