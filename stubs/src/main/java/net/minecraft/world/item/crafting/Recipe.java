// Stand-in for Minecraft 1.20.1's Recipe: only what the quaderio mod and the host use.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public interface Recipe<C> {
    ResourceLocation m_6423_();
}
