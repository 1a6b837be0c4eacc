// Stand-in for Minecraft 1.20.1's BooleanProperty: only what the quaderio mod and the host use.
package net.minecraft.world.level.block.state.properties;

public class BooleanProperty extends Property<Boolean> {
    private BooleanProperty(String name) { super(name); }

    public static BooleanProperty m_61465_(String name) { return new BooleanProperty(name); }
}
