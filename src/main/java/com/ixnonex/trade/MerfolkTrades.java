/*
 * Defines the second trader's fixed five-level table of trade factories and returns one row per
 * level, checking the level the same way as the other trader table. Most entries reuse the shared
 * Listings records, together with one mod item and a private coral seller. Each entry builds its
 * offer only when a caller invokes it, and both the coral seller and any shared random record
 * choose their item at that moment. Rows move from bulk purchases of common items at low xp toward
 * potions, enchanted books and rare items with higher prices and fewer uses.
 */
package com.ixnonex.trade;

import com.ixnonex.registry.ModItems;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.ItemLike;

/**
 * Currículo de 5 níveis da sereia.
 */
public final class MerfolkTrades {

  /**
   * The private constructor keeps the class as a static holder only.
   */
  private MerfolkTrades() {}

  /**
   * Row i holds level i+1, with 5, 5, 6, 7 and 4 entries. Level 4 is the largest row, with three
   * books each priced at 16, allowing 3 uses and giving 30 xp. Potions appear at level 2 for 6 and
   * at level 4 for 9.
   */
  private static final VillagerTrades.ItemListing[][] TIERS = {
      // Nível 1
      {
          new Listings.BuyForEmeralds(Items.f_41910_, 22, 16, 2),
          new Listings.BuyForEmeralds(Items.f_42526_, 12, 16, 2),
          new Listings.BuyForEmeralds(Items.f_42528_, 6, 12, 2),
          new Listings.SellForEmeralds(new ItemStack(Items.f_41867_, 6), 1, 16, 1),
          new Listings.SellForEmeralds(new ItemStack(Items.f_41868_, 4), 3, 12, 1)
      },
      // Nível 2
      {
          new Listings.BuyForEmeralds(Items.f_42695_, 4, 16, 5),
          new Listings.BuyForEmeralds(Items.f_42532_, 10, 16, 5),
          new SellRandomCoral(3, 2, 8, 5),
          new Listings.SellForEmeralds(new ItemStack(Items.f_41902_), 5, 4, 10),
          new Listings.SellPotion(Potions.f_43621_, 6, 8, 10)
      },
      // Nível 3
      {
          new Listings.BuyForEmeralds(Items.f_42529_, 5, 12, 10),
          new Listings.SellForEmeralds(new ItemStack(Items.f_42251_, 2), 4, 8, 10),
          new Listings.SellForEmeralds(new ItemStack(Items.f_42193_, 8), 3, 8, 10),
          new Listings.SellEnchantedBook(Enchantments.f_44973_, 3, 12, 4, 15),
          new Listings.SellEnchantedBook(Enchantments.f_44970_, 3, 12, 4, 15),
          new Listings.SellEnchantedBook(Enchantments.f_44971_, 1, 10, 4, 15)
      },
      // Nível 4
      {
          new Listings.SellForEmeralds(new ItemStack(ModItems.BRINESTEEL_INGOT.get()), 22, 2, 20),
          new Listings.SellForEmeralds(new ItemStack(Items.f_42715_), 8, 5, 15),
          new Listings.SellForEmeralds(new ItemStack(Items.f_42354_), 5, 3, 15),
          new Listings.SellEnchantedBook(Enchantments.f_44956_, 5, 16, 3, 30),
          new Listings.SellEnchantedBook(Enchantments.f_44955_, 3, 16, 3, 30),
          new Listings.SellEnchantedBook(Enchantments.f_44957_, 3, 16, 3, 30),
          new Listings.SellPotion(Potions.f_43622_, 9, 6, 15)
      },
      // Nível 5
      {
          new Listings.SellForEmeralds(new ItemStack(Items.f_42716_), 30, 2, 30),
          new Listings.SellForEmeralds(new ItemStack(Items.f_42713_), 24, 2, 30),
          new Listings.SellEnchantedBook(Enchantments.f_44958_, 1, 20, 2, 30),
          new Listings.SellForEmeralds(new ItemStack(Items.f_42364_), 48, 1, 30)
      }
  };

  /** Ofertas do nível dado; null fora dos níveis 1 a 5. */
  public static VillagerTrades.ItemListing[] forLevel(int level) {
    // Returns TIERS[level - 1] for levels 1 through 5; any other level returns null.
    return level >= 1 && level <= TIERS.length ? TIERS[level - 1] : null;
  }

  // --------------------------------------------------------------------------
  // Peças exclusivas da sereia (as demais ficam em {@link Listings}).
  // --------------------------------------------------------------------------

  /** Vende n unidades de um coral sorteado entre cinco por esmeraldas. */
  private record SellRandomCoral(int emeralds, int count, int maxUses, int xp)
      implements VillagerTrades.ItemListing {

    /**
     * The five candidates; each offer draws one uniformly.
     */
    private static final Item[] CORALS = {
        Items.f_42285_, Items.f_42286_, Items.f_42287_,
        Items.f_42288_, Items.f_42289_
    };

    @Override
    public MerchantOffer m_213663_(Entity trader, RandomSource random) {
      // Draws an index in [0, 5) on each call, so repeated offers from this entry can differ.
      Item coral = CORALS[random.m_188503_(CORALS.length)];
      // The cost is the emeralds count of f_42616_ and the result is count units of the coral. The
      // level-2 entry SellRandomCoral(3, 2, 8, 5) charges 3 for 2 corals, allows 8 uses and gives
      // 5 xp. The price comes before the count here, unlike SellForEmeralds, where the count is
      // set inside the stack.
      return new MerchantOffer(
          new ItemStack(Items.f_42616_, emeralds),
          new ItemStack(coral, count),
          maxUses, xp, 0.05f);
    }
  }
}
