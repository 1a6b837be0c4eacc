package com.quaderio.client;

import net.minecraft.client.Minecraft;

/**
 * Client-only entry points; must only be loaded on the client.
 */
public class ClientHooks {
    public static void showFakeCrash() {
        Minecraft mc = Minecraft.m_91087_();
        // Needs a loaded level, and never stacks a second fake screen on top of one already open.
        if (mc.f_91073_ == null || mc.f_91080_ instanceof FakeDisconnectScreen) return;
        mc.m_91152_(new FakeDisconnectScreen());
    }

    /** Sync the local copy of the story stage, which drives the dread level. */
    public static void setStage(int stage) {
        // Only the stage is stored; dread follows it gradually in ClientState.tick.
        ClientState.stage = stage;
    }
}
