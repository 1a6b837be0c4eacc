// Stand-in for Minecraft 1.20.1's Inventory: 36 slots, the selected one, the off hand and armour.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final ItemStack[] items = new ItemStack[36], armor = new ItemStack[4], offhand = new ItemStack[1];
    public int f_35977_;

    public Inventory() {
        Arrays.fill(items, ItemStack.f_41583_);
        Arrays.fill(armor, ItemStack.f_41583_);
        offhand[0] = ItemStack.f_41583_;
    }

    public ItemStack m_36056_() { return items[f_35977_]; }

    /** Puts the stack in the first empty slot; false when none is free. */
    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].m_41619_()) { items[i] = stack.m_41777_(); stack.m_41764_(0); return true; }
        }
        return false;
    }

    /** Whether any slot holds the same item. */
    public boolean m_36063_(ItemStack stack) {
        for (ItemStack[] part : new ItemStack[][]{items, armor, offhand})
            for (ItemStack s : part) if (!s.m_41619_() && s.m_41720_() == stack.m_41720_()) return true;
        return false;
    }
}
