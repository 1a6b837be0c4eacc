// Stand-in for Minecraft 1.20.1's TooltipFlag: only what the quaderio mod and the host use.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag f_256752_ = new TooltipFlag() {};
}
