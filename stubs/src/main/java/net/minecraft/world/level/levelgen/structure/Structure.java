// Stand-in for Minecraft 1.20.1's Structure: only the type, as the quaderio mod names it in a tag.
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {}
