// Stand-in for Minecraft's AbstractVillager: only what this mod calls, plain behaviour.
package net.minecraft.world.entity.npc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends AgeableMob {
    @Nullable protected MerchantOffers f_35261_;
    @Nullable private Player tradingPlayer;
    private int unhappyCounter;

    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }

    protected abstract void m_7604_();
    protected abstract void m_8058_(MerchantOffer offer);

    public MerchantOffers m_6616_() {
        if (f_35261_ == null) {
            f_35261_ = new MerchantOffers();
            m_7604_();
        }
        return f_35261_;
    }

    /** Adds up to count offers, each from a different listing picked at random. */
    protected void m_35277_(MerchantOffers offers, VillagerTrades.ItemListing[] listings, int count) {
        // Minecraft picks count distinct listings first and skips any that give no offer, so it
        // can end with fewer; this stub keeps drawing listings until count offers are added or the
        // pool is empty.
        List<VillagerTrades.ItemListing> pool = new ArrayList<>(Arrays.asList(listings));
        int added = 0;
        while (added < count && !pool.isEmpty()) {
            MerchantOffer offer = pool.remove(f_19796_.m_188503_(pool.size())).m_213663_(this, f_19796_);
            if (offer != null) {
                offers.add(offer);
                added++;
            }
        }
    }

    @Nullable public Player m_7962_() { return tradingPlayer; }
    public void m_7189_(@Nullable Player player) { this.tradingPlayer = player; }
    public boolean m_35306_() { return tradingPlayer != null; }
    protected void m_7996_() { m_7189_(null); }
    public void m_35319_(int ticks) { this.unhappyCounter = ticks; }

    /** Opens the trading screen: a merchant menu over this trader's offers, under the title. */
    public void m_45301_(Player player, Component title, int level) {
        // Minecraft also sends the offers, level and experience to the player when there are any;
        // this stub only opens the menu and ignores the level argument.
        player.m_5893_(new SimpleMenuProvider((id, inventory, p) -> new MerchantMenu(id, inventory, this), title));
    }

    /** One completed trade: the offer is used once, the trader rewarded, the sound played. */
    public void m_6996_(MerchantOffer offer) {
        offer.m_45374_();
        this.f_21363_ = -m_8100_();
        m_8058_(offer);
        m_5496_(m_7596_(), m_6121_(), m_6100_());
    }

    public SoundEvent m_7596_() { return null; }
    protected SoundEvent m_6068_(boolean success) { return null; }
    public int m_7809_() { return 0; }
    public void m_6621_(int xp) { }
    public boolean m_7862_() { return true; }

    protected void m_35287_(ParticleOptions particle) {
        for (int i = 0; i < 5; i++) {
            m_9236_().m_7106_(particle, m_20208_(1.0), m_20187_() + 1.0, m_20262_(1.0), (f_19796_.m_188500_() - 0.5) * 0.04, (f_19796_.m_188500_() - 0.5) * 0.04, (f_19796_.m_188500_() - 0.5) * 0.04);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (unhappyCounter > 0) unhappyCounter--;
        if (tradingPlayer != null && (!tradingPlayer.m_6084_() || tradingPlayer.m_20280_(this) > 64.0)) m_7996_();
    }

    @Override
    public void m_6667_(net.minecraft.world.damagesource.DamageSource source) {
        super.m_6667_(source);
        m_7996_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (f_35261_ != null) tag.m_128365_("Offers", f_35261_.m_45388_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("Offers")) f_35261_ = new MerchantOffers(tag.m_128469_("Offers"));
    }
}
