// Stand-in for Minecraft 1.20.1's FogType: only what the quaderio mod and the host use.
package net.minecraft.world.level.material;

public enum FogType { LAVA, WATER, POWDER_SNOW, NONE }
