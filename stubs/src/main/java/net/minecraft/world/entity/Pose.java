// Stand-in for Minecraft 1.20.1's Pose: only what the quaderio mod and the host use.
package net.minecraft.world.entity;

public enum Pose { STANDING, CROUCHING }
