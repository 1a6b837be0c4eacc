// Stand-in for Minecraft 1.20.1's ItemStack: only what the quaderio mod and the host use.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);
    private final Item item;
    private int count;
    private Component hoverName;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.m_5456_(); this.count = count; }

    public boolean m_41619_() { return item == null || count <= 0; }
    /**
     * An empty stack gives null here, where Minecraft gives the air item.
     */
    public Item m_41720_() { return m_41619_() ? null : item; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int n) { count = n; }
    public void m_41774_(int n) { count -= n; }
    public boolean m_41788_() { return hoverName != null; }
    public ItemStack m_41714_(Component name) { hoverName = name; return this; }
    public Component m_41786_() { return hoverName != null ? hoverName : item.m_41466_(); }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack s = new ItemStack(item, count);
        s.hoverName = hoverName;
        return s;
    }

    /** Same item, count and name. */
    public static boolean m_41728_(ItemStack a, ItemStack b) {
        if (a.m_41619_() || b.m_41619_()) return a.m_41619_() && b.m_41619_();
        // Only the custom name's text takes the place of Minecraft's full tag comparison.
        return a.item == b.item && a.count == b.count
                && Objects.equals(a.hoverName == null ? null : a.hoverName.getString(), b.hoverName == null ? null : b.hoverName.getString());
    }

    @Override public String toString() { return m_41613_() + " " + item; }
}
