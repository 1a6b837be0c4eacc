// Stand-in for Forge's ModLoadingContext: only what the quaderio mod and the host use.
package net.minecraftforge.fml;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    /** COMMON configs by mod id; the host loads each from config/<modid>-common.toml. */
    public static final Map<String, ForgeConfigSpec> COMMON = new LinkedHashMap<>();
    public static String activeMod;

    public static ModLoadingContext get() { return INSTANCE; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        if (type == ModConfig.Type.COMMON) COMMON.put(activeMod, spec);
    }
}
