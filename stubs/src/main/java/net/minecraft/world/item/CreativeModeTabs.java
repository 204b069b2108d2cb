// Stand-in for Minecraft's CreativeModeTabs: the vanilla tabs this mod adds to, registered as this class loads.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256788_ = make("building_blocks");
    public static final ResourceKey<CreativeModeTab> f_256776_ = make("natural_blocks");
    public static final ResourceKey<CreativeModeTab> f_256791_ = make("functional_blocks");
    public static final ResourceKey<CreativeModeTab> f_256731_ = make("spawn_eggs");

    private CreativeModeTabs() {
    }

    /** An empty vanilla tab under its key in the tab registry; mods fill it through the tab event. */
    private static ResourceKey<CreativeModeTab> make(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        CreativeModeTab tab = CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup." + name)).m_257652_();
        ForgeRegistry.forKey(Registries.f_279569_).register(id, tab);
        return ResourceKey.m_135785_(Registries.f_279569_, id);
    }
}
