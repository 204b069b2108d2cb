/*
 * An axe on the brinesteel tier, built with 5.5F and -3.1F, that joins the Wettable items a brine
 * flask charges. It shows its wetness stage in the tooltip.
 */
package com.ixnonex.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class HarvesterItem extends AxeItem implements Wettable {

    public HarvesterItem(Item.Properties properties) {
        super(Brinesteel.TIER, 5.5F, -3.1F, properties);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // With a null level the stage line is left out, but the hint is still added.
        Wettable.appendState(stack, level, tooltip);
        tooltip.add(Component.m_237115_("item.ixnonex.brinesteel.harvester_hint")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
