// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl: delivers titles to the player's screen and kicks.
package net.minecraft.server.network;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.level.ServerPlayer;
import standin.Out;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    public void m_9829_(Packet<?> packet) {
        if (packet instanceof ClientboundSetTitleTextPacket t) Out.line("title", t.text().getString());
        else if (packet instanceof ClientboundSetSubtitleTextPacket t) Out.line("subtitle", t.text().getString());
    }

    /** Kicks the player: the server logs them out. */
    public void m_9942_(Component reason) {
        Out.line("kicked", reason.getString());
        player.m_20194_().logout(player);
    }
}
