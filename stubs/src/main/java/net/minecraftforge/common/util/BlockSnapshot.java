// Stand-in for Forge's BlockSnapshot: only what the quaderio mod and the host use.
package net.minecraftforge.common.util;

import net.minecraft.core.BlockPos;

public class BlockSnapshot {
    private final BlockPos pos;

    public BlockSnapshot(BlockPos pos) { this.pos = pos; }
    public BlockPos getPos() { return pos; }
}
