// Stand-in for Minecraft's MerchantOffer: only what this mod calls, plain behaviour.
package net.minecraft.world.item.trading;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * Costs are the raw stacks here, while Minecraft adjusts the first cost by demand and special
 * price; the exp-reward flag is always true, even when read from a tag.
 */
public class MerchantOffer {
    private final ItemStack costA, costB, result;
    private int uses;
    private final int maxUses, xp;
    private final float priceMultiplier;
    private final boolean rewardExp;

    public MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result, int uses, int maxUses, int xp, float priceMultiplier) {
        this.costA = costA;
        this.costB = costB;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
        this.rewardExp = true;
    }

    public MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(costA, costB, result, 0, maxUses, xp, priceMultiplier);
    }

    public MerchantOffer(ItemStack costA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(costA, ItemStack.f_41583_, result, maxUses, xp, priceMultiplier);
    }

    public MerchantOffer(CompoundTag tag) {
        this(ItemStack.m_41712_(tag.m_128469_("buy")), ItemStack.m_41712_(tag.m_128469_("buyB")), ItemStack.m_41712_(tag.m_128469_("sell")),
                tag.m_128451_("uses"), tag.m_128451_("maxUses"), tag.m_128451_("xp"), Float.parseFloat(tag.m_128461_("priceMultiplier")));
    }

    public ItemStack m_45366_() { return result.m_41777_(); }
    public int m_45379_() { return xp; }
    public boolean m_45383_() { return rewardExp; }
    public boolean m_45380_() { return uses >= maxUses; }
    public boolean m_45382_() { return uses > 0; }
    public void m_45374_() { uses++; }
    public void m_45372_() { uses = 0; }

    /** True when the two offered stacks pay for this offer (same items, enough of each). */
    public boolean m_45355_(ItemStack a, ItemStack b) {
        return pays(a, costA) && pays(b, costB);
    }

    private static boolean pays(ItemStack offered, ItemStack cost) {
        // Here an empty cost accepts any stack and item tags are ignored; Minecraft rejects a
        // filled slot against an empty cost and compares tags.
        if (cost.m_41619_()) return true;
        return !offered.m_41619_() && offered.m_41720_() == cost.m_41720_() && offered.m_41613_() >= cost.m_41613_();
    }

    /** Takes the payment out of the two stacks; false if they do not pay. */
    public boolean m_45361_(ItemStack a, ItemStack b) {
        if (!m_45355_(a, b)) return false;
        a.m_41774_(costA.m_41613_());
        if (!costB.m_41619_()) b.m_41774_(costB.m_41613_());
        return true;
    }

    public CompoundTag m_45358_() {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("buy", costA.m_41739_(new CompoundTag()));
        tag.m_128365_("buyB", costB.m_41739_(new CompoundTag()));
        tag.m_128365_("sell", result.m_41739_(new CompoundTag()));
        tag.m_128405_("uses", uses);
        tag.m_128405_("maxUses", maxUses);
        tag.m_128405_("xp", xp);
        tag.m_128359_("priceMultiplier", Float.toString(priceMultiplier));
        return tag;
    }
}
