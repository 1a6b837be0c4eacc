// Stand-in for Minecraft 1.20.1's ResourceKey: only what the quaderio mod and the host use.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation id) {
        return new ResourceKey<>(registry.location(), id);
    }

    public static <T> ResourceKey<Registry<T>> m_135788_(ResourceLocation id) {
        return new ResourceKey<>(new ResourceLocation("minecraft", "root"), id);
    }
}
