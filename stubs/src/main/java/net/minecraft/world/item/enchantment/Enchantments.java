// Stand-in for Minecraft's Enchantments: the vanilla enchantments this mod names.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers a few vanilla enchantments as the class initialises; load() has an empty body and does
 * its work only by triggering that initialisation.
 */
public final class Enchantments {
    public static final Enchantment f_44970_ = make("respiration");
    public static final Enchantment f_44971_ = make("aqua_affinity");
    public static final Enchantment f_44973_ = make("depth_strider");
    public static final Enchantment f_44984_ = make("efficiency");
    public static final Enchantment f_44986_ = make("unbreaking");
    public static final Enchantment f_44953_ = make("luck_of_the_sea");
    public static final Enchantment f_44955_ = make("loyalty");
    public static final Enchantment f_44956_ = make("impaling");
    public static final Enchantment f_44957_ = make("riptide");
    public static final Enchantment f_44958_ = make("channeling");
    public static final Enchantment f_44962_ = make("mending");

    private Enchantments() {
    }

    private static Enchantment make(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        Enchantment enchantment = new Enchantment(id);
        BuiltInRegistries.f_256876_.register(id, enchantment);
        return enchantment;
    }

    /** Forces the vanilla enchantments into the registry. */
    static void load() {
    }
}
