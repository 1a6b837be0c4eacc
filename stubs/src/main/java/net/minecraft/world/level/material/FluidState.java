// Stand-in for Minecraft 1.20.1's FluidState: only what the quaderio mod and the host use.
package net.minecraft.world.level.material;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState(), WATER = new FluidState();

    private FluidState() {}

    public boolean m_76178_() { return this == EMPTY; }
}
