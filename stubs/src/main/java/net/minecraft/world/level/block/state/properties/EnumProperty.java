// Stand-in for Minecraft 1.20.1's EnumProperty: only what the quaderio mod and the host use.
package net.minecraft.world.level.block.state.properties;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    private EnumProperty(String name) { super(name); }

    public static <T extends Enum<T>> EnumProperty<T> m_61587_(String name, Class<T> type) {
        return new EnumProperty<>(name);
    }
}
