// Stand-in for Forge's NetworkEvent: only what the quaderio mod and the host use.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;

public class NetworkEvent {
    /** The context of a message arriving on the client; queued work runs on the client's next tick. */
    public static class Context {
        private boolean handled;

        public CompletableFuture<Void> enqueueWork(Runnable work) {
            CompletableFuture<Void> f = new CompletableFuture<>();
            Minecraft.m_91087_().tell(() -> { work.run(); f.complete(null); });
            return f;
        }

        public void setPacketHandled(boolean value) { handled = value; }
    }
}
