package com.quaderio.item;

import com.quaderio.logic.Director;
import com.quaderio.logic.Progress;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Used, it wards the player for a while: hostile Observers give up, their hits are refused and an
 * ambush no longer turns one hostile. The sigil is used up.
 */
public class DoorSigilItem extends Item {

    /** 6000 ticks is five minutes. */
    private static final int WARD_TICKS = 6000;

    public DoorSigilItem(Item.Properties properties) {
        super(properties.m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Only the server wards; the client just passes its side through, as LoreItem does.
        if (!level.f_46443_ && player instanceof ServerPlayer sp) {
            Progress.setWard(sp, level.m_46467_() + WARD_TICKS);
            level.m_5594_(null, sp.m_20183_(), SoundEvents.f_11739_, SoundSource.PLAYERS, 1f, 0.6f);
            Director.signal(sp, "...the door is shut behind you. it can't come in. not for a while.");
            stack.m_41774_(1);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.quaderio.door_sigil").m_130940_(ChatFormatting.GRAY));
    }
}
