package com.quaderio.net;

import com.quaderio.client.ClientHooks;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class FakeCrashPacket {
    /**
     * No payload: the message arriving is all it says.
     */
    public static void encode(FakeCrashPacket msg, FriendlyByteBuf buf) {
    }

    public static FakeCrashPacket decode(FriendlyByteBuf buf) {
        return new FakeCrashPacket();
    }

    /**
     * Shows the fake disconnect screen on the client, queued like StagePacket's work.
     */
    public static void handle(FakeCrashPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientHooks::showFakeCrash));
        ctx.get().setPacketHandled(true);
    }
}
