/*
 * Three constructor values drive the use handler: the tape flag picks the SoundEvents constant and
 * the last m_5594_ argument, while id and lines build the numbered lore keys sent to the player;
 * the tooltip handler ignores all three.
 */
package com.quaderio.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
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
 * A readable item: using it plays a sound and sends each of its translated
 * lore lines to the player's chat.
 */
public class LoreItem extends Item {

    private final String id;
    /**
     * Number of lore keys sent per use; zero or less sends none.
     */
    private final int lines;
    private final boolean tape;

    public LoreItem(Properties props, String id, int lines, boolean tape) {
        // m_41487_(1) is applied to every props passed in, including those from RecipeNoteItem.
        super(props.m_41487_(1));
        this.id = id;
        this.lines = lines;
        this.tape = tape;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Sound and messages run only when f_46443_ is false, yet the stack is returned either
        // way.
        if (!level.f_46443_) {
            level.m_5594_(null, player.m_20183_(),
                    tape ? SoundEvents.f_12088_ : SoundEvents.f_11713_,
                    SoundSource.PLAYERS, 1f, tape ? 0.5f : 1f);
            for (int i = 1; i <= lines; i++) {
                player.m_213846_(Component.m_237110_("lore.quaderio." + id + "." + i,
                        player.m_7755_()));
            }
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.quaderio.read").m_130940_(ChatFormatting.GRAY));
    }
}
