package com.ixnonex;

import com.ixnonex.block.VentOreBlock;
import com.ixnonex.item.BladeItem;
import com.ixnonex.item.BrinesteelArmorItem;
import com.ixnonex.item.BrinesteelPickaxeItem;
import com.ixnonex.item.DredgeItem;
import com.ixnonex.item.HarvesterItem;
import com.ixnonex.item.Wetness;
import com.ixnonex.item.Wettable;
import com.ixnonex.registry.ModBlocks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles what Brinesteel gear does differently when it is wet, and how it gets wet and
 * dries out.
 */
@Mod.EventBusSubscriber(modid = "ixnonex")
public final class BrinesteelEvents {

    private BrinesteelEvents() {}

    /** How far a wet Brinesteel pickaxe's pull reaches, in blocks. */
    private static final double MAGNET_RANGE = 6.0;

    /** Vanilla's mining-speed penalty when airborne or in water, which a wet tool undoes. */
    private static final float PENALTY = 5.0F;

    /** One in this many seabed blocks broken with a wet dredge turns up loot. */
    private static final int DREDGE_ODDS = 7;

    private static final ResourceLocation DREDGE_LOOT =
        ResourceLocation.fromNamespaceAndPath("ixnonex", "gameplay/dredging");

    // -----------------------------------------------------------------------
    // Drying
    // -----------------------------------------------------------------------

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Acts only in the END phase and never when the level's f_46443_ flag is set, so wetness
        // changes at most once per tick per player. onSteam handles the opposite case.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) {
            return;
        }

        Player player = event.player;
        Level level = player.m_9236_();
        // All four exposures are read once before the loop, so every slot is judged against the
        // same state this tick.
        boolean inLava = player.m_20077_();
        boolean onFire = player.m_6060_();
        boolean submerged = Wetness.submerged(player);
        boolean rainedOn = level.m_46758_(player.m_20183_());

        // Every slot is checked, including both hands. Stacks whose item is not Wettable are
        // skipped untouched.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = player.m_6844_(slot);
            if (!(stack.m_41720_() instanceof Wettable)) {
                continue;
            }
            // Worst exposure wins: a melt is not undone by also being rained on.
            if (inLava) {
                // Lava scorches at 40 against 4 for fire, ten times harder. Because of the else-if
                // chain, a slot gets exactly one of the four effects, or none.
                Wetness.scorch(stack, level, Wetness.LAVA_DRAIN);
            } else if (onFire) {
                Wetness.scorch(stack, level, Wetness.FIRE_DRAIN);
            } else if (submerged) {
                Wetness.soak(stack, level, player);
            } else if (rainedOn) {
                Wetness.rain(stack, level);
            }
        }

        // Runs every tick whether or not any slot was Wettable; pullDrops makes its own checks.
        pullDrops(player, level);
    }

    /** A wet Brinesteel pickaxe calls the loose drops in -- but only in water. */
    private static void pullDrops(Player player, Level level) {
        ItemStack held = player.m_21205_();
        if (!(held.m_41720_() instanceof BrinesteelPickaxeItem) || !Wetness.isWet(held, level)) {
            return;
        }

        // Both cheap checks come before the entity search, so the search runs only when all three
        // hold.
        if (!player.m_20069_()) {
            return;
        }

        // Only drops passing both filter checks are collected; others are never moved.
        List<ItemEntity> drops = level.m_6443_(ItemEntity.class,
            player.m_20191_().m_82400_(MAGNET_RANGE),
            item -> item.m_6084_() && !item.m_32063_()
        );

        for (ItemEntity drop : drops) {
            // The target is offset 0.5 upward from the player's position, and the vector runs from
            // the drop toward it.
            var toPlayer = player.m_20182_()
                .m_82520_(0.0, 0.5, 0.0)
                .m_82546_(drop.m_20182_());
            // Leave drops that are already close enough to be picked up.
            if (toPlayer.m_82556_() < 0.5) {
                continue;
            }
            // The 0.06 step is added to the drop's existing motion rather than replacing it, so
            // the pull builds up over successive ticks.
            drop.m_20256_(drop.m_20184_().m_82549_(
                toPlayer.m_82541_().m_82490_(0.06)
            ));
        }
    }

    // -----------------------------------------------------------------------
    // Combat
    // -----------------------------------------------------------------------

    /** Worn Brinesteel armour resists fire damage, cancelling it outright at full resistance. */
    @SubscribeEvent
    public static void onFireDamage(LivingHurtEvent event) {
        // Damage sources outside DamageTypeTags.f_268745_ pass through untouched.
        if (!event.getSource().m_269533_(DamageTypeTags.f_268745_)) {
            return;
        }
        float resisted = BrinesteelArmorItem.fireResistanceOf(event.getEntity());
        if (resisted <= 0.0F) {
            return;
        }
        // A value of 1 or more cancels the hit instead of scaling it, so the multiplier below
        // never goes to zero or below.
        if (resisted >= 1.0F) {
            event.setCanceled(true);
            return;
        }
        // The remaining share is taken. For example, 0.25 resisted turns 8 damage into 6.
        event.setAmount(event.getAmount() * (1.0F - resisted));
    }

    /** A wet blade swung in water, without falling, always lands a critical hit. */
    @SubscribeEvent
    public static void onCriticalHit(CriticalHitEvent event) {
        // Hits vanilla already counts as critical are left alone; this only promotes hits vanilla
        // rejected.
        if (event.isVanillaCritical()) {
            return;
        }
        Player player = event.getEntity();
        ItemStack held = player.m_21205_();
        if (held.m_41720_() instanceof BladeItem
                && Wetness.isWet(held, player.m_9236_())
                && player.m_20069_()
                && player.f_19789_ <= 0.0F) { // not falling, so not a jump crit
            event.setResult(Event.Result.ALLOW);
        }
    }

    /** A wet blade doubles knockback when its wielder is in water. */
    @SubscribeEvent
    public static void onKnockBack(LivingKnockBackEvent event) {
        // Knockback with no recorded source, or one not caused by a Player, keeps its strength.
        if (event.getEntity().m_21225_() == null
                || !(event.getEntity().m_21225_().m_7639_() instanceof Player attacker)) {
            return;
        }
        ItemStack held = attacker.m_21205_();
        if (held.m_41720_() instanceof BladeItem
                && Wetness.isWet(held, attacker.m_9236_())
                && attacker.m_20069_()) {
            // For example, a strength of 0.4 becomes 0.8.
            event.setStrength(event.getStrength() * 2.0F);
        }
    }

    // -----------------------------------------------------------------------
    // Mining
    // -----------------------------------------------------------------------

    /** A wet tool ignores the airborne and underwater mining penalties. */
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        ItemStack held = player.m_21205_();
        if (!(held.m_41720_() instanceof Wettable) || !Wetness.isWet(held, player.m_9236_())) {
            return;
        }
        // Starts from the current new speed, so changes made by earlier handlers are kept.
        float speed = event.getNewSpeed();
        if (!player.m_20096_()) {
            // Multiplying by PENALTY (5) undoes the divide by 5, e.g. 2.0 becomes 10.0. When both
            // branches apply, the total is 25.
            speed *= PENALTY;
        }
        // The second multiply is skipped when EnchantmentHelper.m_44934_ holds for the player.
        if (player.m_204029_(FluidTags.f_13131_) && !EnchantmentHelper.m_44934_(player)) {
            speed *= PENALTY;
        }
        event.setNewSpeed(speed);
    }

    /** A wet dredge digs loot from the seabed; a wet Harvester takes reef blocks whole. */
    @SubscribeEvent
    public static void onBlockBroken(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        // The player may be null. The level must be a ServerLevel because dredge needs its loot
        // tables.
        if (player == null || player.m_9236_().f_46443_ || !(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        ItemStack held = player.m_21205_();
        if (!(held.m_41720_() instanceof Wettable) || !Wetness.isWet(held, level)) {
            return;
        }
        BlockState state = event.getState();
        BlockPos pos = event.getPos();
        // With else-if, one break triggers at most one effect, and the dredge is checked first.
        if (held.m_41720_() instanceof DredgeItem && isSeabed(state)) {
            dredge(level, pos, player);
        } else if (held.m_41720_() instanceof HarvesterItem && isLivingReef(state)) {
            harvestIntact(event, level, pos, state, player, held);
        }
    }

    /** Seabed blocks a wet dredge can turn up loot from. */
    private static boolean isSeabed(BlockState state) {
        return state.m_60713_(Blocks.f_49992_) || state.m_60713_(Blocks.f_49994_) || state.m_60713_(Blocks.f_50129_);
    }

    /** A living reef block, which the Harvester takes whole. */
    private static boolean isLivingReef(BlockState state) {
        return state.m_204336_(BlockTags.f_13064_)
            || state.m_204336_(BlockTags.f_13051_)
            || state.m_204336_(BlockTags.f_13052_)
            || state.m_60713_(Blocks.f_50575_)
            || state.m_60713_(Blocks.f_50576_)
            || state.m_60713_(Blocks.f_50056_)
            || state.m_60713_(Blocks.f_50057_);
    }

    /** Rolls the dredging loot table at the broken block, on the odds above. */
    private static void dredge(ServerLevel level, BlockPos pos, Player player) {
        // Carries on only when the roll is 0: one chance in DREDGE_ODDS, i.e. 1 in 7.
        if (player.m_217043_().m_188503_(DREDGE_ODDS) != 0) {
            return;
        }
        // Only an origin and the player are supplied, so the dredging table must need nothing
        // beyond what this builder provides.
        LootParams params = new LootParams.Builder(level)
            .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(pos))
            .m_287286_(LootContextParams.f_81455_, player)
            .m_287235_(LootContextParamSets.f_81416_);
        List<ItemStack> found = level.m_7654_().m_278653_().m_278676_(DREDGE_LOOT).m_287195_(params);
        for (ItemStack stack : found) {
            // The event is not cancelled here, so the block's own drops still happen alongside
            // these.
            Block.m_49840_(level, pos, stack);
        }
        level.m_5594_(null, pos, SoundEvents.f_12331_, SoundSource.BLOCKS, 1.0F, 0.6F);
    }

    /** The Harvester, wet: removes the block and drops it as itself instead of breaking it. */
    private static void harvestIntact(BlockEvent.BreakEvent event, ServerLevel level,
                                      BlockPos pos, BlockState state, Player player, ItemStack held) {
        // Cancelling stops the normal break and its drops. Without the next line the block would
        // then stay in place.
        event.setCanceled(true);
        level.m_7471_(pos, false);
        ItemStack taken = new ItemStack(state.m_60734_());
        Block.m_49840_(level, pos, taken);
        // The held stack takes 1 damage per intact harvest, with the break callback tied to
        // MAINHAND.
        held.m_41622_(1, player, p -> p.m_21166_(EquipmentSlot.MAINHAND));
        level.m_5594_(null, pos, SoundEvents.f_12543_, SoundSource.BLOCKS, 1.0F, 1.1F);
    }

    // -----------------------------------------------------------------------
    // The Vent-Ore warning
    // -----------------------------------------------------------------------

    /** Swinging at Vent Ore without the means to cut it gives a warning sound and sparks. */
    @SubscribeEvent
    public static void onSwingAtOre(PlayerInteractEvent.LeftClickBlock event) {
        Player player = event.getEntity();
        Level level = player.m_9236_();
        // Warns only when player.f_19797_ is a multiple of 8, so a held swing warns at most once
        // in every 8 counts.
        if (level.f_46443_ || player.f_19797_ % 8 != 0) {
            return;
        }
        if (!level.m_8055_(event.getPos()).m_60713_(ModBlocks.VENT_ORE.get())) {
            return;
        }
        // Once the player can cut it, it stops warning.
        if (VentOreBlock.canCut(player)) {
            return;
        }
        BlockPos pos = event.getPos();
        level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.6F, 2.0F);
        // The sound plays for any level that passed the checks above, but particles are sent only
        // from a ServerLevel.
        if (level instanceof ServerLevel server) {
            // Six particles centred on the top face, spread 0.3. For example, pos (3, 10, -2)
            // gives (3.5, 11.0, -1.5).
            server.m_8767_(ParticleTypes.f_123755_,
                pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5,
                6, 0.3, 0.3, 0.3, 0.01);
        }
    }

    // -----------------------------------------------------------------------
    // Client: the wet armour looks wet
    // -----------------------------------------------------------------------

    /** A wet Brinesteel chestpiece steams while its wearer is burning or in lava. */
    @SubscribeEvent
    public static void onSteam(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        // The inverse of onPlayerTick's check: this runs only when f_46443_ is set.
        if (event.phase != TickEvent.Phase.END || !player.m_9236_().f_46443_) {
            return;
        }
        if (!player.m_6060_() && !player.m_20077_()) {
            return;
        }
        ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
        if (chest.m_41720_() instanceof BrinesteelArmorItem
                && Wetness.isWet(chest, player.m_9236_())) {
            player.m_9236_().m_7106_(ParticleTypes.f_123796_,
                player.m_20208_(0.6), player.m_20186_() + 1.2, player.m_20262_(0.6),
                0.0, 0.05, 0.0);
        }
    }
}
