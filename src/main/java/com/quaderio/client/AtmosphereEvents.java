/*
 * Turns ClientState.dread into atmosphere on the client. A client tick advances ClientState, and
 * each frame the fog handlers read dread to pull the fog in and darken its colour. Both fog
 * handlers do nothing while dread is below 0.01.
 */
package com.quaderio.client;

import net.minecraft.util.Mth;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "quaderio", value = Dist.CLIENT)
public class AtmosphereEvents {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        // Tick events fire in both START and END phases, so filtering to END advances ClientState
        // once per tick.
        if (e.phase == TickEvent.Phase.END) {
            ClientState.tick();
        }
    }

    /** Visual dread: shorter sight the higher the dread. */
    @SubscribeEvent
    public static void onFog(ViewportEvent.RenderFog e) {
        float d = ClientState.dread;
        // Only open-air fog is changed; water, lava and other fog types keep their own distances.
        if (d < 0.01f || e.getType() != FogType.NONE) return;
        float far = e.getFarPlaneDistance();
        float near = e.getNearPlaneDistance();
        // Blends by dread from the current distance toward at most 18 blocks; e.g. dread 0.5 with
        // far 192 gives 105.
        e.setFarPlaneDistance(Mth.m_14179_(d, far, Math.min(far, 18f)));
        e.setNearPlaneDistance(Mth.m_14179_(d, near, Math.min(near, 2f)));
        // Cancelling the event is what makes Forge apply the new plane distances.
        e.setCanceled(true);
    }

    /** Drain colour from the world as dread climbs. */
    @SubscribeEvent
    public static void onFogColor(ViewportEvent.ComputeFogColor e) {
        float d = ClientState.dread;
        if (d < 0.01f) return;
        // e.g. dread 1 keeps 30% of each channel, and dread 0.5 keeps 65%.
        float k = 1f - 0.7f * d;
        e.setRed(e.getRed() * k);
        e.setGreen(e.getGreen() * k);
        e.setBlue(e.getBlue() * k);
    }
}
