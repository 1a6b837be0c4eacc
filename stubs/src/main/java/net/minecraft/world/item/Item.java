// Stand-in for Minecraft 1.20.1's Item: only what the quaderio mod and the host use.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxStackSize;

    public Item(Properties properties) { maxStackSize = properties.maxStackSize; }

    @Override public Item m_5456_() { return this; }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Always passes, unlike Minecraft, where food items start being eaten.
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}

    /** The registered name, "item.<ns>.<path>". */
    public Component m_41466_() {
        var id = ForgeRegistries.ITEMS.getKey(this);
        // Unlike Minecraft, a slash in the path stays a slash instead of becoming a dot.
        return Component.m_237115_("item." + id.m_135827_() + "." + id.m_135815_());
    }

    @Override public String toString() { return String.valueOf(ForgeRegistries.ITEMS.getKey(this)); }

    public static class Properties {
        int maxStackSize = 64;

        public Properties m_41487_(int size) { maxStackSize = size; return this; }
    }
}
