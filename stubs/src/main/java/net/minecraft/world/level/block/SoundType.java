// Stand-in for Minecraft 1.20.1's SoundType: only what the quaderio mod and the host use.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    private final SoundEvent step;

    public SoundType(String name) { step = SoundEvent.m_262824_(new ResourceLocation("block." + name + ".step")); }

    public SoundEvent m_56776_() { return step; }
}
