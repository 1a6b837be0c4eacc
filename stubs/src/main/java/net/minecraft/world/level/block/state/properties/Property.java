// Stand-in for Minecraft 1.20.1's Property: only what the quaderio mod and the host use.
package net.minecraft.world.level.block.state.properties;

public class Property<T extends Comparable<T>> {
    private final String name;
    Property(String name) { this.name = name; }

    public String m_61708_() { return name; }
}
