// Stand-in for Forge's LogicalSide: only what the quaderio mod and the host use.
package net.minecraftforge.fml;

public enum LogicalSide { CLIENT, SERVER }
