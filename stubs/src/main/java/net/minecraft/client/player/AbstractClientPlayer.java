// Stand-in for Minecraft 1.20.1's AbstractClientPlayer: only what the quaderio mod and the host use.
package net.minecraft.client.player;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(Level level, String name) { super(level, name); }

    /** The player's downloaded skin, named after the UUID. */
    public ResourceLocation m_108560_() { return new ResourceLocation("minecraft", "skins/" + m_20148_().toString().replace("-", "")); }
}
