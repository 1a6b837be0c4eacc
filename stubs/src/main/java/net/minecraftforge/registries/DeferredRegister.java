// Stand-in for Forge's DeferredRegister: only what the quaderio mod and the host use.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/** Entries are made only when the RegisterEvent of their registry reaches the mod bus it was attached to. */
public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid) { this.registry = registry; this.modid = modid; }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String modid) {
        return new DeferredRegister<>(IForgeRegistry.of(key), modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        RegistryObject<I> obj = new RegistryObject<>(new ResourceLocation(modid, name));
        // A repeated name is kept here as a second entry; Forge's DeferredRegister throws on a
        // duplicate registration name.
        entries.put(obj, sup);
        return obj;
    }

    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, e -> {
            if (e.getRegistry() != registry) return;
            entries.forEach((obj, sup) -> {
                T v = sup.get();
                registry.register(obj.getId(), v);
                set(obj, v);
            });
        });
    }

    @SuppressWarnings("unchecked")
    private static <I> void set(RegistryObject<I> obj, Object v) { obj.value = (I) v; }
}
