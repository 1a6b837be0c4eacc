// Stand-in for Forge's PlayerWakeUpEvent: only what the quaderio mod and the host use.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerWakeUpEvent extends PlayerEvent {
    public PlayerWakeUpEvent(Player p) { super(p); }
}
