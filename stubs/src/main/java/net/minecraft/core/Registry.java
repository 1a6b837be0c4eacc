// Stand-in for Minecraft 1.20.1's Registry: only what the quaderio mod and the host use.
package net.minecraft.core;

public interface Registry<T> {}
