/*
 * A shovel on the brinesteel tier that implements Wettable, so flasks can fill its soak. Its
 * tooltip appends the wetness stage after the inherited lines and ends with a grey hint.
 */
package com.ixnonex.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class DredgeItem extends ShovelItem implements Wettable {

    public DredgeItem(Item.Properties properties) {
        super(Brinesteel.TIER, 1.5F, -3.0F, properties);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // The stage is read against the level's current time, so it changes as the stored end time
        // nears.
        Wettable.appendState(stack, level, tooltip);
        tooltip.add(Component.m_237115_("item.ixnonex.brinesteel.dredge_hint")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
