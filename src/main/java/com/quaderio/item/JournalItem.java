/*
 * Defines a journal that holds one per stack and titles itself after the player holding it. On
 * use, on the server only, it plays a page sound and sends that player four chat lines: three
 * translated lore lines, with a white literal line between the second and third. Its tooltip adds
 * a grey read hint.
 */
package com.quaderio.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Journal named after the player carrying it. Right-click reads its lore
 * lines into chat.
 */
public class JournalItem extends Item {

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        if (level.f_46443_ || !(entity instanceof Player player)) {
            return;
        }
        // Only an unnamed stack is renamed, so the title stays with the first player found holding
        // it. A player Steve gets "Steve's Journal", not italic.
        if (!stack.m_41788_()) {
            stack.m_41714_(Component.m_237113_(player.m_7755_().getString()
                    + "'s Journal").m_130938_(s -> s.m_131155_(false)));
        }
    }

    public JournalItem(Item.Properties properties) {
        // The stack size is forced to 1, whatever properties the caller passes.
        super(properties.m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1f, 0.8f);
            player.m_213846_(Component.m_237115_("lore.quaderio.journal.1"));
            player.m_213846_(Component.m_237115_("lore.quaderio.journal.2"));
            player.m_213846_(Component.m_237113_("      SLAY THEM")
                    .m_130940_(ChatFormatting.WHITE));
            player.m_213846_(Component.m_237115_("lore.quaderio.journal.3"));
        }
        // The result depends on the side flag, so the client and server both report the use as
        // handled while only the server has sent messages.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.quaderio.read")
                .m_130940_(ChatFormatting.GRAY));
    }
}
