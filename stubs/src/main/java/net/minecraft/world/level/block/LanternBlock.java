// Stand-in for Minecraft 1.20.1's LanternBlock: only what the quaderio mod and the host use.
package net.minecraft.world.level.block;

import java.util.Set;

public class LanternBlock extends Block {
    public LanternBlock(String id) { super(id, "thin", new SoundType("lantern"), Set.of()); }
}
