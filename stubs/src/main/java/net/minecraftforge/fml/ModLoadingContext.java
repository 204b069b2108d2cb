// Stand-in for Forge's ModLoadingContext: the loading mod's context; registers its config specs.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private String activeModId = "minecraft";
    private final List<ModConfig> configs = new ArrayList<>();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** Set by the loader while it constructs a mod. */
    void setActiveModId(String modId) {
        this.activeModId = modId;
    }

    /** Every config registered so far, in order. */
    public List<ModConfig> getConfigs() {
        return Collections.unmodifiableList(configs);
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        registerConfig(type, spec, activeModId + "-" + type.extension() + ".toml");
    }

    /** The spec takes its values from config/&lt;fileName&gt; when that file exists, else its defaults. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, activeModId, fileName));
        spec.load(FMLPaths.CONFIGDIR.get().resolve(fileName));
    }
}
