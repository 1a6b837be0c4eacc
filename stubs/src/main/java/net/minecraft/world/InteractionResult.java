// Stand-in for Minecraft 1.20.1's InteractionResult: only what the quaderio mod and the host use.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, CONSUME, PASS, FAIL }
