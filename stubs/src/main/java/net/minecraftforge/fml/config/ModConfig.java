// Stand-in for Forge's ModConfig: only what the quaderio mod and the host use.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }
}
