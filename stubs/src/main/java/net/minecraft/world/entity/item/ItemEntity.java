// Stand-in for Minecraft 1.20.1's ItemEntity: only what the quaderio mod and the host use.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay;
    private boolean glowing;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    /**
     * Unlike Minecraft, this constructor gives the item no random starting motion or rotation.
     */
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        item = stack;
    }

    public void m_149678_() { pickupDelay = 10; }
    public void m_146915_(boolean glowing) { this.glowing = glowing; }
}
