/*
 * RecipeNoteItem puts a recipe step in front of LoreItem's use handler with the tape flag fixed to
 * false, so the recipe step runs first and the parent's sound and lore messages follow.
 */
package com.quaderio.item;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class RecipeNoteItem extends LoreItem {

    private final ResourceLocation recipeId;

    public RecipeNoteItem(Properties props, String id, int lines, ResourceLocation recipeId) {
        super(props, id, lines, false);
        this.recipeId = recipeId;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (!level.f_46443_ && player instanceof ServerPlayer sp) {
            MinecraftServer server = level.m_7654_();
            if (server != null) {
                // A recipeId that m_44043_ does not find yields an empty Optional, so nothing is
                // passed to m_7281_ and no error is raised.
                server.m_129894_().m_44043_(recipeId)
                        .ifPresent(recipe -> sp.m_7281_(List.of(recipe)));
            }
        }
        return super.m_7203_(level, player, hand);
    }
}
