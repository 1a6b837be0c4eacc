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

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Paints a face onto the Observer.
 *
 * It's drawn as a quad pinned to the head, just in front of the head cube's front face,
 * instead of being mapped into the head's skin UVs.
 *
 * The *_glow textures draw a second pass in fullbright so the eyes read in the dark.
 */
public class ObserverFaceLayer extends RenderLayer<ObserverEntity, ObserverModel> {

    private static ResourceLocation tex(String name) {
        return new ResourceLocation("quaderio", "textures/entity/" + name);
    }

    private static final ResourceLocation FACE =
            tex("observer_face.png");
    private static final ResourceLocation GLOW =
            tex("observer_face_glow.png");
    private static final ResourceLocation GLOW_HOSTILE =
            tex("observer_face_glow_hostile.png");

    // Geometry: covers the front of the 8x9x8 head cube, slightly in front of it.
    private static final float L = -0.25f, R = 0.25f, T = -0.5625f, B = 0.0f, Z = -0.25375f;

    public ObserverFaceLayer(RenderLayerParent<ObserverEntity, ObserverModel> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffer, int packedLight, ObserverEntity entity,
                        float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Push and pop must pair, or the head transform leaks into every later layer. Applying the
        // head's pivot and rotation here makes the quad turn and tilt with the head.
        pose.m_85836_();
        m_117386_().head().m_104299_(pose);
        // The face takes the world's light; the glow pass on top is fullbright.
        drawQuad(pose, buffer.m_6299_(RenderType.m_110458_(FACE)), packedLight);
        // The same quad again, drawn after the face so the glow lies over it. It swaps texture
        // when the Observer turns hostile.
        drawQuad(pose, buffer.m_6299_(RenderType.m_110488_(entity.isHostile() ? GLOW_HOSTILE : GLOW)), 0xF000F0);
        pose.m_85849_();
    }

    /**
     * Corners go top-left, bottom-left, bottom-right, top-right, with v = 0 at the top of the
     * texture. Units are blocks: 0.25 = 4/16, so L..R spans the head's 8 pixels and T = -9/16 its
     * 9-pixel height.
     */
    private static void drawQuad(PoseStack pose, VertexConsumer vc, int light) {
        Matrix4f m = pose.m_85850_().m_252922_();
        Matrix3f n = pose.m_85850_().m_252943_();
        vertex(vc, m, n, L, T, 0f, 0f, light);
        vertex(vc, m, n, L, B, 0f, 1f, light);
        vertex(vc, m, n, R, B, 1f, 1f, light);
        vertex(vc, m, n, R, T, 1f, 0f, light);
        // Same quad with reversed winding so it is also drawn when seen from behind.
        vertex(vc, m, n, R, T, 1f, 0f, light);
        vertex(vc, m, n, R, B, 1f, 1f, light);
        vertex(vc, m, n, L, B, 0f, 1f, light);
        vertex(vc, m, n, L, T, 0f, 0f, light);
    }

    private static void vertex(VertexConsumer vc, Matrix4f m, Matrix3f n,
                               float x, float y, float u, float v, int light) {
        // Z sits 0.00375 in front of the head's front face at -0.25, enough to keep the two
        // surfaces from flickering into each other. The normal points along -Z, out of the face.
        vc.m_252986_(m, x, y, Z).m_6122_(255, 255, 255, 255).m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(light)
                .m_252939_(n, 0f, 0f, -1f).m_5752_();
    }
}
