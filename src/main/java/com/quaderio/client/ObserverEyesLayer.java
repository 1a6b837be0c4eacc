package com.quaderio.client;

import com.quaderio.entity.ObserverEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the Observer's eyes glowing. A second pass over the same model, but with a fullbright
 * render type, so the eyes shine through the dark instead of vanishing into it.
 */
public class ObserverEyesLayer extends RenderLayer<ObserverEntity, ObserverModel> {

    private static final RenderType CALM = RenderType.m_110488_(
            new ResourceLocation("quaderio", "textures/entity/observer_eyes.png"));
    private static final RenderType HOSTILE = RenderType.m_110488_(
            new ResourceLocation("quaderio", "textures/entity/observer_eyes_hostile.png"));

    public ObserverEyesLayer(RenderLayerParent<ObserverEntity, ObserverModel> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffer, int packedLight, ObserverEntity entity,
                        float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Chosen every frame, so a switch to hostile shows on the next frame. The 0xF000F0 below
        // packs light level 15 (15 * 16 = 0xF0) into both the block and sky halves, which is the
        // brightest value.
        VertexConsumer vc = buffer.m_6299_(entity.isHostile() ? HOSTILE : CALM);
        // Full brightness deliberately: the eyes should read the same in the dark as in the light.
        this.m_117386_().m_7695_(pose, vc, 0xF000F0, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
    }
}
