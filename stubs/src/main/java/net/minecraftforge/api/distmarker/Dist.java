// Stand-in for Forge's Dist: only what the quaderio mod and the host use.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
