/*
 * Carries one int stage to the client, where handle passes it to ClientHooks.setStage.
 */
package com.quaderio.net;

import com.quaderio.client.ClientHooks;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class StagePacket {
    private final int stage;

    public StagePacket(int stage) {
        this.stage = stage;
    }

    public static void encode(StagePacket msg, FriendlyByteBuf buf) {
        // decode reads it back with m_130242_; the two must stay paired.
        buf.m_130130_(msg.stage);
    }

    public static StagePacket decode(FriendlyByteBuf buf) {
        return new StagePacket(buf.m_130242_());
    }

    public static void handle(StagePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork defers the call off the network thread; DistExecutor keeps client-only code
        // from running on a dedicated server.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHooks.setStage(msg.stage)));
        ctx.get().setPacketHandled(true);
    }
}
