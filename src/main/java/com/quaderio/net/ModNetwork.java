/*
 * Sets up the Forge channel quaderio:main and sends two message kinds from server to one player;
 * register must run before either send method.
 */
package com.quaderio.net;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {
    private static final String PROTOCOL = "1";
    /**
     * Client and server must both report protocol "1", otherwise the equality checks reject the
     * peer.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("quaderio", "main"),
            () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);

    public static void register() {
        // Ids 0 and 1 tag each message on the wire, so they must stay unique and the same on both
        // sides.
        CHANNEL.registerMessage(0, FakeCrashPacket.class,
                FakeCrashPacket::encode, FakeCrashPacket::decode, FakeCrashPacket::handle);
        CHANNEL.registerMessage(1, StagePacket.class,
                StagePacket::encode, StagePacket::decode, StagePacket::handle);
    }

    public static void sendFakeCrash(ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new FakeCrashPacket());
    }

    public static void sendStage(ServerPlayer player, int stage) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new StagePacket(stage));
    }
}
