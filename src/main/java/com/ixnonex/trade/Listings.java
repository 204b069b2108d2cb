/*
 * Supplies the reusable offer factories that both trader tables combine. Each record stores fixed
 * prices and limits, and its m_213663_ builds a new MerchantOffer on every call. Buy records take
 * a stack of goods and pay out a single f_42616_. Sell records charge a stack of f_42616_ whose
 * size is the emeralds component, some with a second fixed cost item. Books use a price multiplier
 * of 0.2, and every other record uses 0.05.
 */
package com.ixnonex.trade;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.ItemLike;

/**
 * Peças reutilizáveis de ofertas de troca, compostas pelos currículos.
 */
final class Listings {

  /**
   * The private constructor means only the nested records are ever used.
   */
  private Listings() {}

  /** Compra n unidades de um item por uma esmeralda. */
  record BuyForEmeralds(ItemLike item, int count, int maxUses, int xp)
      implements VillagerTrades.ItemListing {
    @Override
    public MerchantOffer m_213663_(Entity trader, RandomSource random) {
      // The cost is count units of the item and the result is one f_42616_; with count 15, each
      // trade takes 15 items.
      return new MerchantOffer(
          new ItemStack(item, count),
          new ItemStack(Items.f_42616_),
          maxUses, xp, 0.05f);
    }
  }

  /** Compra n unidades de um item sorteado entre os dados por uma esmeralda. */
  record BuyOneOf(ItemLike[] items, int count, int maxUses, int xp)
      implements VillagerTrades.ItemListing {
    @Override
    public MerchantOffer m_213663_(Entity trader, RandomSource random) {
      // Draws a uniform index in [0, length), so the array must not be empty. Each call may draw a
      // different item, so two offers from the same entry can differ.
      ItemLike pick = items[random.m_188503_(items.length)];
      return new MerchantOffer(
          new ItemStack(pick, count),
          new ItemStack(Items.f_42616_),
          maxUses, xp, 0.05f);
    }
  }

  /** Vende uma cópia da pilha dada por n esmeraldas. */
  record SellForEmeralds(ItemStack sold, int emeralds, int maxUses, int xp)
      implements VillagerTrades.ItemListing {
    @Override
    public MerchantOffer m_213663_(Entity trader, RandomSource random) {
      // The price is the stored emeralds count, and the result comes from the record's stack
      // through m_41777_ on each call instead of handing that shared stack to the offer.
      return new MerchantOffer(
          new ItemStack(Items.f_42616_, emeralds),
          sold.m_41777_(),
          maxUses, xp, 0.05f);
    }
  }

  /** Livro encantado por n esmeraldas mais um segundo item de custo. */
  record SellEnchantedBook(Enchantment enchantment, int enchantmentLevel, int emeralds,
      int maxUses, int xp) implements VillagerTrades.ItemListing {
    @Override
    public MerchantOffer m_213663_(Entity trader, RandomSource random) {
      // Builds the book from one enchantment instance at the stored level.
      ItemStack book = EnchantedBookItem.m_41161_(
          new EnchantmentInstance(enchantment, enchantmentLevel));
      // Uses the three-stack form, in the order first cost, second cost f_42517_, then the result.
      return new MerchantOffer(
          new ItemStack(Items.f_42616_, emeralds),
          new ItemStack(Items.f_42517_),
          book,
          maxUses, xp, 0.2f);
    }
  }

  /** Poção por n esmeraldas mais uma garrafa. */
  record SellPotion(Potion potion, int emeralds, int maxUses, int xp)
      implements VillagerTrades.ItemListing {
    @Override
    public MerchantOffer m_213663_(Entity trader, RandomSource random) {
      // Applies the stored potion to a new f_42589_ stack, and the trade also takes an f_42590_ as
      // its second cost.
      ItemStack bottled = PotionUtils.m_43549_(new ItemStack(Items.f_42589_), potion);
      return new MerchantOffer(
          new ItemStack(Items.f_42616_, emeralds),
          new ItemStack(Items.f_42590_),
          bottled,
          maxUses, xp, 0.05f);
    }
  }

  /** Equipamento encantado por n esmeraldas. */
  record SellEnchantedGear(ItemLike gear, int emeralds, int maxUses, int xp,
      EnchantmentInstance... enchantments) implements VillagerTrades.ItemListing {
    @Override
    public MerchantOffer m_213663_(Entity trader, RandomSource random) {
      ItemStack stack = new ItemStack(gear);
      // Applies enchantments in array order at their stored levels; an empty varargs array yields
      // the plain item.
      for (EnchantmentInstance instance : enchantments) {
        stack.m_41663_(instance.f_44947_, instance.f_44948_);
      }
      return new MerchantOffer(
          new ItemStack(Items.f_42616_, emeralds),
          stack,
          maxUses, xp, 0.05f);
    }
  }
}
