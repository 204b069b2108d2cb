package com.ixnonex.build;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Configuration for the building features this mod ships alongside its ocean content.
 *
 * <p>Kept as its own family of values with its own master switch because with them off the mod is
 * only the ocean half.
 */
public final class BuildConfig {

    private BuildConfig() {}

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue BUILDING_ENABLED;
    public static final ForgeConfigSpec.IntValue BLOCK_CAP;
    public static final ForgeConfigSpec.IntValue MAX_RADIUS;

    static {
        BUILDER.comment("Building features (drag-to-build and friends)").push("building");

        BUILDING_ENABLED = BUILDER
                .comment("Master switch for every building feature this mod adds.",
                        "These are general-purpose building tools with nothing ocean-specific about",
                        "them. Turn this off and the mod is only the ocean content.")
                .define("enabled", true);

        BLOCK_CAP = BUILDER
                .comment("Most blocks a single drag may place or break.",
                        "This is not a balance number. It is the ceiling on the chunk relight and",
                        "block-update storm that lands when thousands of blocks change in one tick.",
                        "512 is a 22x22 wall, larger than most single placements anybody wants.")
                .defineInRange("blockCap", 512, 1, 4096);

        MAX_RADIUS = BUILDER
                .comment("Furthest any block in a drag may be from the player.",
                        "The anchor is reach-checked like an ordinary click, but the far corner of a",
                        "large wall is legitimately well beyond reach -- that is the whole point of",
                        "dragging one. This bounds how far that can go.")
                .defineInRange("maxRadius", 64, 8, 256);

        BUILDER.pop();
    }

    public static final ForgeConfigSpec SPEC = BUILDER.build();

    public static void register() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC);
    }
}
