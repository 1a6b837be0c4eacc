// Stand-in for Minecraft 1.20.1's MobEffect: only what the quaderio mod and the host use.
package net.minecraft.world.effect;

public record MobEffect(String id) {}
