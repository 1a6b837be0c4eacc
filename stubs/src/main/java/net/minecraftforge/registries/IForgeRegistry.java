// Stand-in for Forge's IForgeRegistry: only what the quaderio mod and the host use.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** One registry: values by id, in registration order. */
public class IForgeRegistry<T> implements Registry<T> {
    static final Map<ResourceLocation, IForgeRegistry<?>> ALL = new LinkedHashMap<>();
    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new LinkedHashMap<>();

    public IForgeRegistry(ResourceKey<Registry<T>> key) {
        this.key = key;
        ALL.put(key.location(), this);
    }

    @SuppressWarnings("unchecked")
    public static <T> IForgeRegistry<T> of(ResourceKey<? extends Registry<T>> key) {
        IForgeRegistry<?> r = ALL.get(key.location());
        return (IForgeRegistry<T>) (r != null ? r : new IForgeRegistry<>((ResourceKey<Registry<T>>) key));
    }

    public static java.util.List<IForgeRegistry<?>> all() { return new java.util.ArrayList<>(ALL.values()); }

    /**
     * This stub accepts a registration at any time and quietly replaces a reused id, unlike Forge,
     * whose registry throws once registration has closed.
     */
    public void register(ResourceLocation id, T value) { byId.put(id, value); ids.put(value, id); }
    public T getValue(ResourceLocation id) { return byId.get(id); }
    public ResourceLocation getKey(T value) { return ids.get(value); }
}
