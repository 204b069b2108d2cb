/*
 * Defines one client-side Forge config spec in a static initializer, with ten settings grouped
 * into four sections: refill, toolSwap, durability and favorites. A single shared builder is
 * pushed into each section and popped out of it again, and that push and pop path becomes each
 * key's prefix in the file. Each public field keeps a handle whose get() returns the value
 * currently loaded. SPEC is built last, after every define, and register() hands it to Forge as a
 * CLIENT config.
 */
package com.ixnonex.conveniences;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Client side only: every value here governs client behaviour (refill timing,
 * tool swap, what counts as too damaged to hand you).
 */
public final class ConveniencesConfig {

    /**
     * The order of push, define and pop calls on this builder decides every key's path, so moving
     * a define across a pop moves its key into another section.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue REFILL_ON_EMPTY;
    public static final ForgeConfigSpec.BooleanValue REFILL_ON_BREAK;
    public static final ForgeConfigSpec.IntValue REFILL_DELAY;
    public static final ForgeConfigSpec.BooleanValue TOOL_SWAP_ENABLED;
    public static final ForgeConfigSpec.IntValue DURABILITY_FLOOR;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ENCHANT_PREFERENCE;
    public static final ForgeConfigSpec.BooleanValue SWAP_BACK;
    public static final ForgeConfigSpec.IntValue SWAP_COOLDOWN;
    public static final ForgeConfigSpec.BooleanValue WARN_ON_LOW_DURABILITY;
    public static final ForgeConfigSpec.BooleanValue PROTECT_FAVORITES;

    /**
     * Assigned only after the last pop, so every value defined above is part of it.
     */
    public static final ForgeConfigSpec SPEC;

    static {
        // Keys defined until the matching pop land under this section, for example refill.onEmpty
        // and refill.delayTicks.
        BUILDER.comment("Stack refill").push("refill");

        REFILL_ON_EMPTY = BUILDER
                .comment("Replace the held stack from your inventory when you use the last of it.")
                .define("onEmpty", true);

        REFILL_ON_BREAK = BUILDER
                .comment("Replace a tool from your inventory when it breaks.",
                        "Separate from onEmpty on purpose: being handed a fresh pickaxe mid-swing is",
                        "what some players install this for and what others uninstall it for.")
                .define("onBreak", true);

        // Bounded to 0..40 ticks, which at 20 ticks per second is at most two seconds; zero is
        // allowed and means no wait at all.
        REFILL_DELAY = BUILDER
                .comment("Ticks to wait before refilling.",
                        "This is the whole safety margin. Refill that fires instantly makes people",
                        "place a block they did not mean to place, because the click that emptied the",
                        "stack is often part of a run of clicks. Five ticks is a quarter second: long",
                        "enough to break the run, short enough not to feel like a stutter.")
                .defineInRange("delayTicks", 5, 0, 40);

        // Each push needs its pop before the next section, otherwise the next section would nest
        // inside this one.
        BUILDER.pop();

        BUILDER.comment("Tool swap").push("toolSwap");

        TOOL_SWAP_ENABLED = BUILDER
                .comment("Switch to the best tool in your hotbar when you start breaking a block.")
                .define("enabled", true);

        // Stored as toolSwap.durabilityFloor in the range 0..200; the durability warning section
        // reads this same value rather than keeping its own.
        DURABILITY_FLOOR = BUILDER
                .comment("Never auto-select a tool with this much durability left or less.",
                        "The single most requested thing in this space and almost nobody implements",
                        "it. Being handed your nearly-dead diamond pickaxe by a mod, and breaking it",
                        "on a cobblestone, is the exact moment people uninstall.")
                .defineInRange("durabilityFloor", 5, 0, 200);

        // The validator accepts any String entry and rejects anything else, and order matters: the
        // default list puts silk_touch ahead of fortune.
        ENCHANT_PREFERENCE = BUILDER
                .comment("Enchantment ids in priority order, highest first.",
                        "This is the fix for the number one complaint about every autoswitch mod:",
                        "a Fortune pick and a Silk Touch pick are both 'correct' for stone, and no",
                        "amount of cleverness can guess which one you meant. So it is stated, not",
                        "guessed. A tool carrying an earlier entry wins over one carrying a later.")
                .defineList("enchantPreference",
                        List.of("minecraft:silk_touch", "minecraft:fortune"),
                        entry -> entry instanceof String);

        SWAP_BACK = BUILDER
                .comment("Return to the slot you were holding once you stop breaking.",
                        "Without this a player loses their place every time they mine, which is a",
                        "worse annoyance than the one the feature set out to fix.")
                .define("swapBack", true);

        // Default 4 ticks is a fifth of a second at 20 ticks per second; the 0..40 bound matches
        // delayTicks.
        SWAP_COOLDOWN = BUILDER
                .comment("Minimum ticks between automatic slot changes.",
                        "Rapid slot switching is a shape anti-cheat looks for, and this mod is meant",
                        "to work on servers that never installed it.")
                .defineInRange("cooldownTicks", 4, 0, 40);

        BUILDER.pop();

        BUILDER.comment("Durability warning").push("durability");

        WARN_ON_LOW_DURABILITY = BUILDER
                .comment("Warn when a held tool drops to the durability floor above.",
                        "Shares the floor with tool swap on purpose: one number, so the tool the mod",
                        "refuses to hand you is exactly the tool it warned you about.")
                .define("warn", true);

        BUILDER.pop();

        BUILDER.comment("Favorites").push("favorites");

        PROTECT_FAVORITES = BUILDER
                .comment("Ask before dropping a favorited item.",
                        "A double tap of the drop key rather than a dialog: a modal in the middle of",
                        "a fight is a worse outcome than losing the item.")
                .define("protectFromDropping", true);

        BUILDER.pop();

        // Finalizes the spec; no values can be added to it after this point.
        SPEC = BUILDER.build();
    }

    private ConveniencesConfig() {
    }

    /**
     * Registered as a CLIENT config, so Forge loads it only on the client, which fits the
     * client-only settings above.
     */
    public static void register() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, SPEC);
    }
}
