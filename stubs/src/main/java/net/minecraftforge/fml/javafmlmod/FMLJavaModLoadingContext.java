// Stand-in for Forge's FMLJavaModLoadingContext: only what the quaderio mod and the host use.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modBus;

    public FMLJavaModLoadingContext(IEventBus modBus) { this.modBus = modBus; }

    /** The host sets the context of the mod it is constructing. */
    public static void set(FMLJavaModLoadingContext ctx) { current = ctx; }
    public static FMLJavaModLoadingContext get() { return current; }
    public IEventBus getModEventBus() { return modBus; }
}
