/*
 * Holds a fixed five-level table of trade factories for one trader and hands out a level's row on
 * request. Almost every entry is built from the shared Listings records, and one level-4 entry
 * sells a mod item. An entry only stores prices and limits; the actual offer, including the random
 * log choice, is built when a caller invokes the entry. Rows move from bulk purchases of common
 * items at low xp toward sales of enchanted books and gear with higher prices, fewer uses and more
 * xp.
 */
package com.ixnonex.trade;

import com.ixnonex.registry.ModItems;

import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;

/**
 * Currículo de 5 níveis do atlante.
 */
public final class AtlanteanTrades {

  /**
   * The private constructor keeps the class as a static holder only.
   */
  private AtlanteanTrades() {}

  /**
   * Six candidates for the level-1 BuyOneOf entry; each offer that entry builds picks one of them.
   */
  private static final ItemLike[] LOGS = {
      Items.f_41837_, Items.f_41838_, Items.f_41839_,
      Items.f_41840_, Items.f_41841_, Items.f_41842_
  };

  /**
   * Row i holds level i+1, with 5, 5, 6, 5 and 4 entries. Every entry is a shared static instance,
   * reused for each trader that draws from this table. The same gear item f_42713_ appears at
   * level 4 for 30 and at level 5 for 40, with different enchantment sets. SellEnchantedBook
   * arguments are enchantment, level, price, max uses and xp, so the first level-3 book is a
   * level-3 enchantment for 14 plus the fixed second cost, good for 4 trades and 15 xp.
   */
  private static final VillagerTrades.ItemListing[][] TIERS = {
      // Nível 1
      {
          new Listings.BuyOneOf(LOGS, 10, 16, 2),
          new Listings.BuyForEmeralds(Items.f_42413_, 15, 16, 2),
          new Listings.BuyForEmeralds(Items.f_42405_, 20, 16, 2),
          new Listings.SellForEmeralds(new ItemStack(Items.f_42192_, 8), 2, 16, 1),
          new Listings.SellForEmeralds(new ItemStack(Items.f_42587_, 16), 3, 12, 1)
      },
      // Nível 2
      {
          new Listings.BuyForEmeralds(Items.f_42416_, 4, 12, 5),
          new Listings.BuyForEmeralds(Items.f_151052_, 8, 12, 5),
          new Listings.SellForEmeralds(new ItemStack(Items.f_42417_, 4), 5, 12, 5),
          new Listings.SellForEmeralds(new ItemStack(Items.f_42193_, 8), 3, 12, 5),
          new Listings.SellForEmeralds(new ItemStack(Items.f_42194_, 8), 3, 12, 5)
      },
      // Nível 3
      {
          new Listings.BuyForEmeralds(Items.f_42415_, 1, 8, 10),
          new Listings.SellForEmeralds(new ItemStack(Items.f_41912_, 2), 12, 6, 10),
          new Listings.SellForEmeralds(new ItemStack(Items.f_42251_, 4), 6, 8, 10),
          new Listings.SellForEmeralds(new ItemStack(Items.f_42436_), 8, 4, 10),
          new Listings.SellEnchantedBook(Enchantments.f_44986_, 3, 14, 4, 15),
          new Listings.SellEnchantedBook(Enchantments.f_44953_, 3, 12, 4, 15)
      },
      // Nível 4
      {
          new Listings.SellForEmeralds(new ItemStack(ModItems.ATLANTEAN_BRIDLE.get()), 36, 2, 20),
          new Listings.SellEnchantedGear(Items.f_42476_, 18, 3, 15,
              new EnchantmentInstance(Enchantments.f_44970_, 3),
              new EnchantmentInstance(Enchantments.f_44971_, 1)),
          new Listings.SellEnchantedGear(Items.f_42479_, 20, 3, 15,
              new EnchantmentInstance(Enchantments.f_44973_, 3)),
          new Listings.SellEnchantedGear(Items.f_42713_, 30, 2, 20,
              new EnchantmentInstance(Enchantments.f_44956_, 4),
              new EnchantmentInstance(Enchantments.f_44955_, 2)),
          new Listings.SellEnchantedBook(Enchantments.f_44962_, 1, 24, 3, 20)
      },
      // Nível 5
      {
          new Listings.SellForEmeralds(new ItemStack(Items.f_42437_), 64, 1, 30),
          new Listings.SellEnchantedGear(Items.f_42713_, 40, 2, 30,
              new EnchantmentInstance(Enchantments.f_44958_, 1),
              new EnchantmentInstance(Enchantments.f_44955_, 3)),
          new Listings.SellForEmeralds(new ItemStack(Items.f_41912_, 4), 24, 4, 30),
          new Listings.SellEnchantedBook(Enchantments.f_44984_, 5, 30, 2, 30)
      }
  };

  /** Ofertas do nível dado; null fora dos níveis 1 a 5. */
  public static VillagerTrades.ItemListing[] forLevel(int level) {
    // Level 3 returns TIERS[2]; level 0, level 6 or a negative level returns null, so callers must
    // check before iterating. The upper bound follows TIERS.length, so adding a row widens the
    // valid range.
    return level >= 1 && level <= TIERS.length ? TIERS[level - 1] : null;
  }
}
