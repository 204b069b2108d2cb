/*
 * Declares the mod's COMMON config through one shared builder, which register() files as
 * ixnonex-satchel.toml. Java runs the static blocks top to bottom, so keys nest in that order: the
 * master switch, unlock ladder and quick-stack settings all sit inside the satchel section, which
 * is popped only after the quick-stack radius, and the three permissions sit in a sibling
 * conveniences section.
 */
package com.ixnonex.inventory;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Config for the satchel, its unlock ladder and the convenience-feature policy.
 */
public final class InventoryConfig {

    /**
     * Every static block below writes into this one builder, and push and pop act on its current
     * path, so moving a block or field changes which section its key lands in.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // ---- The satchel ----------------------------------------------------------

    public static final ForgeConfigSpec.BooleanValue SATCHEL_ENABLED;

    static {
        BUILDER.comment("The satchel -- five extra inventory rows, earned rather than given")
                .push("satchel");

        // SatchelCapability.of and RowUnlocks.onAdvancement read this on each call rather than
        // caching it, so a change applies at the next lookup. The clone handler copies the satchel
        // regardless, so stored items survive a toggle.
        SATCHEL_ENABLED = BUILDER
                .comment("Master switch for the satchel and its button.",
                        "Off means no button, no panel, and no capability -- but nothing is deleted.",
                        "Items already stowed come back the moment it is switched on again.")
                .define("enabled", true);
    }

    // ---- The unlock ladder -----------------------------------------------------

    /** Which preset to use from {@link RowUnlocks} when {@link #CUSTOM_ROWS} is empty. */
    public static final ForgeConfigSpec.ConfigValue<String> UNLOCK_PRESET;

    /** Raw advancement IDs, one per row, row 1 first. Overrides the preset when non-empty. */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_ROWS;

    /** Grant rows for advancements already held when a player is first reconciled. */
    public static final ForgeConfigSpec.BooleanValue BACKFILL_EXISTING;

    static {
        // RowUnlocks.ladder lowercases this value and falls back to the sea preset for any name it
        // does not know, so "Hunter" selects hunter and a misspelled name quietly gives sea.
        UNLOCK_PRESET = BUILDER
                .comment("Which ladder unlocks the five rows. One of:",
                        "  sea     - mixed milestones, all inside this mod (QoL 1.2). The default.",
                        "  hunter  - this mod's kills only, for a purely combat ladder.",
                        "  vanilla - Elder Guardian, Warden, Wither, Ender Dragon.",
                        "'vanilla' is deliberately not the default: three of those four are in other",
                        "dimensions, and gating an ocean mod's reward behind the Nether and the End is",
                        "backwards. See QoL 1.3.")
                .define("unlockPreset", "sea");

        // Entries are checked here only by isAdvancementId. RowUnlocks.ladder keeps the first
        // five, parses each one and drops any that fail, so seven entries still yield at most five
        // rows, and the preset is ignored whenever this list has any entry.
        CUSTOM_ROWS = BUILDER
                .comment("Raw advancement-to-row mapping, in row order, up to five entries.",
                        "Overrides unlockPreset entirely when non-empty. This is the entry point for",
                        "packmakers who want a ladder none of the presets describe.",
                        "Example: [\"minecraft:story/mine_diamond\", \"ixnonex:the_deep\"]")
                .defineList("customRows", List.of(), InventoryConfig::isAdvancementId);

        // Consulted only at the login of a player not yet reconciled. markReconciled runs either
        // way, so turning this on later never backfills players who have already joined once.
        BACKFILL_EXISTING = BUILDER
                .comment("Grant rows for advancements a player had BEFORE this mod was installed.",
                        "Off by default, and that is the whole point -- see QoL 1.4. A veteran who",
                        "killed the dragon two years ago would otherwise log in to all five rows and",
                        "the progression would evaporate before they ever saw it.")
                .define("backfillExisting", false);
    }

    // ---- The panel quick-stack fallback ----------------------------------------

    public static final ForgeConfigSpec.BooleanValue PANEL_QUICK_STACK;
    public static final ForgeConfigSpec.IntValue QUICK_STACK_RADIUS;

    static {
        PANEL_QUICK_STACK = BUILDER
                .comment("Show the quick-stack button inside the satchel panel (QoL 2.3B).",
                        "This is the fallback for external sweep mods that ignore the capability.")
                .define("panelQuickStack", true);

        // Accepted values run from 2 to 16 blocks inclusive, with 8 as the default.
        QUICK_STACK_RADIUS = BUILDER
                .comment("How far the panel's quick-stack button reaches, in blocks.",
                        "QoL 2.4 says roughly 8. This runs on the server against a real player",
                        "position, so unlike a client-side sweep it is not fighting anti-cheat and",
                        "can honour that number as written.")
                .defineInRange("quickStackRadius", 8, 2, 16);

        // Closes the satchel section, so quickStackRadius is its last key.
        BUILDER.pop();
    }

    // ---- Convenience-feature policy --------------------------------------------

    public static final ForgeConfigSpec.BooleanValue ALLOW_TOOL_SWAP;
    public static final ForgeConfigSpec.BooleanValue ALLOW_STACK_REFILL;
    public static final ForgeConfigSpec.BooleanValue ALLOW_QUICK_STACK;

    static {
        BUILDER.comment("What client-side convenience mods are permitted to do here (QoL 3.4).",
                "These change nothing on their own. They are published to the client on join",
                "so a convenience mod can honour them -- the point of QoL 3.4 is that an admin",
                "who wants to block auto-tool while allowing quick stack currently has no way",
                "to say so, and ends up banning the whole mod instead of whitelisting it.")
                .push("conveniences");

        ALLOW_TOOL_SWAP = BUILDER.comment("Permit automatic tool switching.").define("allowToolSwap", true);
        ALLOW_STACK_REFILL = BUILDER.comment("Permit automatic stack refill from the inventory.").define("allowStackRefill", true);
        ALLOW_QUICK_STACK = BUILDER.comment("Permit client-side quick stack to nearby containers.").define("allowQuickStack", true);

        BUILDER.pop();
    }

    /**
     * This initialiser runs after every static block above, in textual order, so all values are
     * defined before build. A definition placed below this line would not be in SPEC.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Only a String containing a colon passes: "ixnonex:the_deep" does, while "the_deep" and
     * non-String values do not. Full parsing is left to RowUnlocks.ladder.
     */
    private static boolean isAdvancementId(Object value) {
        return value instanceof String s && s.contains(":");
    }

    private InventoryConfig() {}

    public static void register() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC,
                "ixnonex-satchel.toml");
    }
}
