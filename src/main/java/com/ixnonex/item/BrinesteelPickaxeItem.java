/*
 * A pickaxe on the shared brinesteel tier, built with 1 and -2.8F. It marks itself Wettable so
 * that brine flasks can charge it, and it shows its wetness stage between the inherited tooltip
 * lines and its grey hint.
 */
package com.ixnonex.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class BrinesteelPickaxeItem extends PickaxeItem implements Wettable {

    public BrinesteelPickaxeItem(Item.Properties properties) {
        super(Brinesteel.TIER, 1, -2.8F, properties);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // This line is skipped without error when no level is given.
        Wettable.appendState(stack, level, tooltip);
        tooltip.add(Component.m_237115_("item.ixnonex.brinesteel.pickaxe_hint")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
