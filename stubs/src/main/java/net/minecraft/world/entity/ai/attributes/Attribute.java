// Stand-in for Minecraft 1.20.1's Attribute: only what the quaderio mod and the host use.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String id, double defaultValue) {}
