/*
 * Armour whose texture and fire protection follow each piece's wetness. The texture hook picks the
 * wet or dry layer path from Wetness.isWet. The static fireResistanceOf sums a fixed share for
 * every wet brinesteel piece found in the four armour slots. The tooltip adds the stage line and a
 * hint after the inherited lines.
 */
package com.ixnonex.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Brinesteel armour. Each wet piece worn grants a share of fire resistance,
 * and wet pieces render with their own texture.
 */
public class BrinesteelArmorItem extends ArmorItem implements Wettable {

    /** Fire resistance granted by each wet piece. */
    public static final float RESISTANCE_PER_PIECE = 0.25F;

    /**
     * The %d is filled with layer 2 for the legs slot and with 1 for every other slot.
     */
    private static final String WET_TEXTURE = "ixnonex:textures/models/armor/brinesteel_wet_layer_%d.png";
    private static final String DRY_TEXTURE = "ixnonex:textures/models/armor/brinesteel_layer_%d.png";

    public BrinesteelArmorItem(ArmorItem.Type type, Item.Properties properties) {
        super(Brinesteel.ARMOUR, type, properties);
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        int layer = (slot == EquipmentSlot.LEGS) ? 2 : 1;
        // The null check short-circuits, so a wearer without a level gets the dry texture. Wet
        // leggings, for example, give brinesteel_wet_layer_2.png.
        boolean wet = entity.m_9236_() != null && Wetness.isWet(stack, entity.m_9236_());
        return String.format(wet ? WET_TEXTURE : DRY_TEXTURE, layer);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        Wettable.appendState(stack, level, tooltip);
        tooltip.add(Component.m_237115_("item.ixnonex.brinesteel.armour_hint")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }

    /**
     * The fraction of fire damage this wearer resists: a quarter for each wet
     * brinesteel piece worn, at most 1.
     */
    public static float fireResistanceOf(LivingEntity wearer) {
        // Read once, so all four pieces are judged against the same level time.
        Level level = wearer.m_9236_();
        float shielded = 0.0F;
        for (EquipmentSlot slot : new EquipmentSlot[]{
                EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            ItemStack piece = wearer.m_6844_(slot);
            if (piece.m_41720_() instanceof BrinesteelArmorItem && Wetness.isWet(piece, level)) {
                shielded += RESISTANCE_PER_PIECE;
            }
        }
        // With four slots at 0.25 each, the sum already tops out at 1.0, so the clamp matters only
        // if the per-piece share grows. A wet helmet and wet boots with a dry chestplate give 0.5.
        return Math.min(1.0F, shielded);
    }
}
