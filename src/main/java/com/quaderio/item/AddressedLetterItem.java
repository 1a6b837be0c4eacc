/*
 * Adds a title for whoever holds the letter: on the server side, when the holding entity is a
 * player, an unnamed stack gets a name built from that player's display name.
 */
package com.quaderio.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Lore letter that renames itself after the player carrying it, unless the
 * stack already has a custom name.
 */
public class AddressedLetterItem extends LoreItem {

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        if (level.f_46443_ || !(entity instanceof Player player)) {
            return;
        }
        // Only an unnamed stack is renamed, so the first player to hold it keeps the title. For a
        // player Alex, the title is Letter to "Alex", with italics switched off.
        if (!stack.m_41788_()) {
            stack.m_41714_(Component.m_237113_("Letter to \""
                    + player.m_7755_().getString()
                    + "\"").m_130938_(s -> s.m_131155_(false)));
        }
    }

    public AddressedLetterItem(Item.Properties properties, String loreKey, int lines) {
        super(properties, loreKey, lines, false);
    }
}
