// Stand-in for Minecraft 1.20.1's ClientboundSetTitleTextPacket: only what the quaderio mod and the host use.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSetTitleTextPacket(Component text) implements Packet<Object> {}
