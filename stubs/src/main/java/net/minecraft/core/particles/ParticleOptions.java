// Stand-in for Minecraft 1.20.1's ParticleOptions: only what the quaderio mod and the host use.
package net.minecraft.core.particles;

public record ParticleOptions(String id) {}
