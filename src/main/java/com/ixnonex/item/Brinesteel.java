/*
 * Holds the two shared brinesteel definitions: a ForgeTier used by the blade, pickaxe, dredge and
 * harvester items, and an armour material used by the armour item. Both repair with the brinesteel
 * ingot from ModItems. The armour values come from two per-type tables filled once in a static
 * block.
 */
package com.ixnonex.item;

import com.ixnonex.registry.ModItems;

import java.util.EnumMap;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.ForgeTier;

/** Tool tier and armour material of brinesteel, repaired with brinesteel ingots. */
public final class Brinesteel {

    /**
     * Private, so the class serves only as a holder of static constants.
     */
    private Brinesteel() {
    }

    /**
     * The repair ingredient is wrapped in a lambda, so ModItems.BRINESTEEL_INGOT.get() is not
     * called while this field is initialised.
     */
    public static final Tier TIER = new ForgeTier(
            2,
            780,
            7.0F,
            2.5F,
            16,
            BlockTags.f_144285_,
            () -> Ingredient.m_43929_(ModItems.BRINESTEEL_INGOT.get()));

    public static final ArmorMaterial ARMOUR = new BrinesteelArmourMaterial();

    private static final class BrinesteelArmourMaterial implements ArmorMaterial {

        /**
         * Per-type base values, keyed by the four armour types put in the static block below.
         */
        private static final EnumMap<ArmorItem.Type, Integer> DEFENCE = new EnumMap<>(ArmorItem.Type.class);
        private static final EnumMap<ArmorItem.Type, Integer> DURABILITY = new EnumMap<>(ArmorItem.Type.class);

        static {
            DEFENCE.put(ArmorItem.Type.BOOTS, 2);
            DEFENCE.put(ArmorItem.Type.LEGGINGS, 5);
            DEFENCE.put(ArmorItem.Type.CHESTPLATE, 6);
            DEFENCE.put(ArmorItem.Type.HELMET, 2);

            DURABILITY.put(ArmorItem.Type.BOOTS, 15);
            DURABILITY.put(ArmorItem.Type.LEGGINGS, 17);
            DURABILITY.put(ArmorItem.Type.CHESTPLATE, 18);
            DURABILITY.put(ArmorItem.Type.HELMET, 13);
        }

        @Override
        public int m_266425_(ArmorItem.Type type) {
            // Scales the per-type base by 26: for example, chestplate 18 × 26 = 468 and helmet 13
            // × 26 = 338. A type missing from the table would unbox null and throw.
            return DURABILITY.get(type) * 26;
        }

        @Override
        public int m_7366_(ArmorItem.Type type) {
            // Returns the table value as is: 2, 5, 6 or 2, for a total of 15 across a full set.
            return DEFENCE.get(type);
        }

        @Override
        public int m_6646_() {
            return 12;
        }

        @Override
        public SoundEvent m_7344_() {
            return SoundEvents.f_11677_;
        }

        @Override
        public Ingredient m_6230_() {
            // Unlike TIER, this builds a new ingredient on each call.
            return Ingredient.m_43929_(ModItems.BRINESTEEL_INGOT.get());
        }

        @Override
        public String m_6082_() {
            return "ixnonex:brinesteel";
        }

        @Override
        public float m_6651_() {
            return 0.0F;
        }

        @Override
        public float m_6649_() {
            return 0.0F;
        }
    }
}
