// Stand-in for Minecraft 1.20.1's Advancement: an id and its criterion names, read from the data pack's JSON.
package net.minecraft.advancements;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public record Advancement(ResourceLocation m_138327_, Set<String> criteria) {}
