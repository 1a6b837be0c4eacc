// Stand-in for Minecraft 1.20.1's VertexConsumer: only what the quaderio mod and the host use.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/** One vertex at a time: vertex (position through the matrix), its attributes, then endVertex. */
public interface VertexConsumer {
    VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z);
    VertexConsumer m_6122_(int r, int g, int b, int a);
    VertexConsumer m_7421_(float u, float v);
    VertexConsumer m_86008_(int overlay);
    VertexConsumer m_85969_(int light);
    VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z);
    void m_5752_();
}
