package com.ixnonex.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Items whose wetness is tracked and shown in their tooltip. */
public interface Wettable {

    /** Whether this item can hold a soak. */
    default boolean holdsCharge() {
        return true;
    }

    /** Adds the stack's wetness stage to the tooltip. */
    static void appendState(ItemStack stack, @Nullable Level level, List<Component> tooltip) {
        // With no level the stage cannot be read, so no stage line is added.
        if (level == null) return;
        // The switch has no default, so every Stage needs a case; adding a constant without one
        // stops this compiling.
        Component state = switch (Wetness.stage(stack, level)) {
            case SOAKED -> Component.m_237115_("item.ixnonex.state.soaked")
                    .m_130940_(ChatFormatting.AQUA);
            case DAMP -> Component.m_237115_("item.ixnonex.state.damp")
                    .m_130940_(ChatFormatting.BLUE);
            case DRYING -> Component.m_237115_("item.ixnonex.state.drying")
                    .m_130940_(ChatFormatting.GOLD);
            case DRY -> Component.m_237115_("item.ixnonex.state.dry")
                    .m_130940_(ChatFormatting.GRAY);
        };
        tooltip.add(state);
    }
}
