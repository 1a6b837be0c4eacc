// Stand-in for Minecraft 1.20.1's ModelManager: only what the quaderio mod and the host use (nothing but its type).
package net.minecraft.client.resources.model;

public class ModelManager {}
