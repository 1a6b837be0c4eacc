// Stand-in for Minecraft 1.20.1's EntityDataAccessor: only what the quaderio mod and the host use.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {}
