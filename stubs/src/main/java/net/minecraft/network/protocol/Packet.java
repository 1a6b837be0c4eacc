// Stand-in for Minecraft 1.20.1's Packet: only what the quaderio mod and the host use.
package net.minecraft.network.protocol;

public interface Packet<T> {}
