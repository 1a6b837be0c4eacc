// Stand-in for Minecraft 1.20.1's TorchBlock: only what the quaderio mod and the host use.
package net.minecraft.world.level.block;

import java.util.Set;

public class TorchBlock extends Block {
    public TorchBlock(String id) { super(id, "thin", new SoundType("wood"), Set.of()); }
}
