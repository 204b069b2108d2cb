package com.ixnonex.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.Advancement;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The five-advancement ladder that pays for five rows.
 */
@Mod.EventBusSubscriber(modid = "ixnonex")
public final class RowUnlocks {

    // ---- Presets ---------------------------------------------------------------

    /** Default. All inside this mod. */
    private static final List<String> SEA = List.of(
            "ixnonex:first_descent",
            "ixnonex:the_deep",
            "ixnonex:the_bridle",
            "ixnonex:kraken_slayer",
            "ixnonex:five_flames");

    /** This mod's kills only. */
    private static final List<String> HUNTER = List.of(
            "ixnonex:hunter_great_white",
            "ixnonex:hunter_megalodon",
            "ixnonex:hunter_siren",
            "ixnonex:kraken_slayer",
            "ixnonex:hunter_leviathan");

    /** Vanilla bosses. */
    private static final List<String> VANILLA = List.of(
            "ixnonex:vanilla_elder_guardian",
            "ixnonex:vanilla_warden",
            "ixnonex:vanilla_wither",
            "ixnonex:vanilla_dragon",
            "ixnonex:five_flames");

    /**
     * The keys are lowercase to match the lowercased config value. kraken_slayer and five_flames
     * appear in more than one preset. Ids earned under an old preset stay in the satchel and keep
     * counting towards rows after a switch.
     */
    private static final Map<String, List<String>> PRESETS = Map.of(
            "sea", SEA,
            "hunter", HUNTER,
            "vanilla", VANILLA);

    private RowUnlocks() {}

    /** The active ladder, row 1 first, never longer than the number of rows. */
    public static List<ResourceLocation> ladder() {
        // Rebuilt from config on every call. buysARow, outstanding and backfill each pay for a
        // fresh list.
        List<? extends String> custom = InventoryConfig.CUSTOM_ROWS.get();
        List<String> source = custom.isEmpty()
                ? PRESETS.getOrDefault(InventoryConfig.UNLOCK_PRESET.get().toLowerCase(), SEA)
                : List.copyOf(custom);

        // The limit is applied before parsing. An unparsable id among the first five shortens the
        // ladder rather than pulling in a sixth entry.
        return source.stream()
                .limit(SatchelInventory.ROWS)
                .map(ResourceLocation::m_135820_)
                .filter(Objects::nonNull)
                .toList();
    }

    /** Is this one of the ladder's advancements? */
    public static boolean buysARow(ResourceLocation advancement) {
        return ladder().contains(advancement);
    }

    /**
     * The ladder advancements this player has not yet earned, with their display titles,
     * resolved on the server.
     */
    public static List<RowRequirement> outstanding(ServerPlayer player, SatchelInventory satchel) {
        MinecraftServer server = player.f_8924_;
        List<RowRequirement> requirements = new ArrayList<>();

        for (ResourceLocation id : ladder()) {
            // Already earned ids are skipped. An earned id that has since left the ladder is never
            // listed.
            if (satchel.hasEarned(id)) continue;

            Advancement advancement = server.m_129889_().m_136041_(id);
            Component title = advancement != null && advancement.m_138320_() != null
                    ? advancement.m_138320_().m_14977_()
                    // An advancement id that does not exist (a packmaker typo) must not be
                    // invisible -- show it raw rather than silently dropping a requirement
                    // and leaving the panel locked with nothing saying why.
                    : Component.m_237113_(id.toString());

            requirements.add(new RowRequirement(id, title));
        }

        return requirements;
    }

    // ---- Advancement hook ------------------------------------------------------

    @SubscribeEvent
    public static void onAdvancement(AdvancementEvent.AdvancementEarnEvent event) {
        if (!InventoryConfig.SATCHEL_ENABLED.get()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ResourceLocation id = event.getAdvancement().m_138327_();
        // Only the ladder's advancements reach the satchel. Others leave earned untouched.
        if (!buysARow(id)) return;

        // Rows follow how many ladder advancements have been earned, not their position
        // in the ladder.
        SatchelCapability.of(player).ifPresent(satchel -> {
            // The announcement and sync happen only when award reports a new id within the limit.
            // A repeat or a sixth id stays silent.
            if (satchel.award(id)) {
                // Earning a third ladder advancement shows 3 of 5.
                announce(player, satchel.unlockedRows());
                SatchelSync.send(player, satchel);
            }
        });
    }

    // ---- Join: reconcile, then push the row count --------------------------------

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // When the satchel is disabled, of() is empty. Reconciliation then waits for the first
        // login with it enabled, while the policy is still sent.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        SatchelCapability.of(player).ifPresent(satchel -> {
            if (!satchel.isReconciled()) {
                // Only ever grants rows; nothing is taken away.
                if (InventoryConfig.BACKFILL_EXISTING.get()) backfill(player, satchel);
                // This is marked even when backfill is off. Turning backfill on later does not
                // reach players already reconciled.
                satchel.markReconciled();
            }
            // Sent on every login, after any backfill, so backfilled rows reach the client here
            // without a per-row announcement.
            SatchelSync.send(player, satchel);
        });

        // Publish the convenience-feature policy to the client.
        FeaturePolicy.send(player);
    }

    /**
     * Award every ladder advancement the player already holds, which unlocks its row.
     */
    private static void backfill(ServerPlayer player, SatchelInventory satchel) {
        MinecraftServer server = player.f_8924_;
        for (ResourceLocation id : ladder()) {
            Advancement advancement = server.m_129889_().m_136041_(id);
            // Unknown ids are skipped. Since award ignores repeats, ids already earned cost
            // nothing here.
            if (advancement == null) continue;
            if (player.m_8960_().m_135996_(advancement).m_8193_()) {
                satchel.award(id);
            }
        }
    }

    // ---- Announcement -----------------------------------------------------------

    private static void announce(ServerPlayer player, int total) {
        player.m_5661_(Component.m_237110_("message.ixnonex.satchel.row_unlocked",
                        total, SatchelInventory.ROWS)
                .m_130940_(ChatFormatting.AQUA), true);
    }
}
