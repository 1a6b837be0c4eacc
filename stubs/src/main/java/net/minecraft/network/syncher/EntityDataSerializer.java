// Stand-in for Minecraft 1.20.1's EntityDataSerializer: only what the quaderio mod and the host use.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {}
