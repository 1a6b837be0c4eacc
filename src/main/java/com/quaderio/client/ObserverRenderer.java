/*
 * Draws the Observer using an `ObserverModel` baked from `ObserverModel.LAYER` and a single fixed
 * texture, with `ObserverFaceLayer` added on top. Each frame, `m_7546_` scales the pose before the
 * model and its layers are drawn, so the face shrinks together with the body.
 */
package com.quaderio.client;

import com.quaderio.entity.ObserverEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ObserverRenderer extends MobRenderer<ObserverEntity, ObserverModel> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("quaderio", "textures/entity/observer.png");

    public ObserverRenderer(EntityRendererProvider.Context ctx) {
        // A shadow radius of 0 means the Observer casts no ground shadow.
        super(ctx, new ObserverModel(ctx.m_174023_(ObserverModel.LAYER)), 0f);
        this.m_115326_(new ObserverFaceLayer(this));
    }

    /**
     * A uniform 0.96 scale shrinks the model by about 4% on every axis.
     */
    @Override
    protected void m_7546_(ObserverEntity entity, PoseStack pose, float partialTick) {
        // Rendered slightly under full size.
        pose.m_85841_(0.96f, 0.96f, 0.96f);
    }

    @Override
    public ResourceLocation m_5478_(ObserverEntity entity) {
        return TEXTURE;
    }
}
