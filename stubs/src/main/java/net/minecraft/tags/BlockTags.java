// Stand-in for Minecraft 1.20.1's BlockTags: only what the quaderio mod and the host use.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_13035_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("leaves"));
}
