/*
 * Runs on the client only, listening on the mod event bus. The first handler registers
 * `ObserverModel`'s mesh under `ObserverModel.LAYER`, which is what `ObserverRenderer`'s
 * constructor later bakes from that same key. The second handler binds each entity type to its
 * renderer constructor.
 */
package com.quaderio.client;

import com.quaderio.registry.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "quaderio", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    @SubscribeEvent
    public static void onLayers(EntityRenderersEvent.RegisterLayerDefinitions e) {
        e.registerLayerDefinition(ObserverModel.LAYER, ObserverModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void onRenderers(EntityRenderersEvent.RegisterRenderers e) {
        // Without these bindings, the client has no way to draw these entity types.
        e.registerEntityRenderer(ModEntities.OBSERVER.get(), ObserverRenderer::new);
        e.registerEntityRenderer(ModEntities.MIMIC.get(), MimicRenderer::new);
    }
}
