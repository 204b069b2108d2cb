package com.ixnonex.registry;

import net.minecraft.world.entity.MobCategory;

/**
 * Custom {@link MobCategory} buckets for the mod's entities, each with its own
 * cap, leaving the vanilla categories untouched.
 */
public final class ModMobCategories {

    private ModMobCategories() {
    }

    /**
     * After the two names come the spawn cap, friendly, persistent and despawn distance. Only
     * sealife is friendly, and it despawns nearer, at 64.
     */
    public static final MobCategory SUNKEN_PREDATOR = MobCategory.create(
            "SUNKEN_PREDATOR", "sunken_predator", 6, false, false, 128);

    public static final MobCategory SUNKEN_TRENCH = MobCategory.create(
            "SUNKEN_TRENCH", "sunken_trench", 12, false, false, 128);

    public static final MobCategory SUNKEN_SEALIFE = MobCategory.create(
            "SUNKEN_SEALIFE", "sunken_sealife", 28, true, false, 64);

    /** Forces class initialization so the categories above are created. */
    public static void bootstrap() {
    }
}
