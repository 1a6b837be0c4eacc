// Stand-in for Minecraft 1.20.1's ModelPart: only what the quaderio mod and the host use.
package net.minecraft.client.model.geom;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

/** A node of a baked model: a pivot (in pixels, 16 a block), rotations (radians), boxes and named children. */
public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) { this.cubes = cubes; this.children = children; }

    public ModelPart m_171324_(String name) {
        ModelPart p = children.get(name);
        if (p == null) throw new NoSuchElementException("Can't find part " + name);
        return p;
    }

    public Map<String, ModelPart> children() { return Collections.unmodifiableMap(children); }

    /** Moves to the pivot, then turns by Z, Y and X (a vertex is turned about X first). */
    public void m_104299_(PoseStack pose) {
        pose.m_252880_(f_104200_ / 16f, f_104201_ / 16f, f_104202_ / 16f);
        if (f_104203_ != 0 || f_104204_ != 0 || f_104205_ != 0) pose.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
    }

    /** Draws every box as 6 quads (24 vertices), then the children, all under this part's pose. */
    public void m_104306_(PoseStack pose, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
        pose.m_85836_();
        m_104299_(pose);
        int[] color = {(int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255)};
        for (Cube c : cubes) c.draw(pose.m_85850_().m_252922_(), pose.m_85850_().m_252943_(), vc, light, overlay, color);
        for (ModelPart p : children.values()) p.m_104306_(pose, vc, light, overlay, r, g, b, a);
        pose.m_85849_();
    }

    /** A box {x, y, z, w, h, d, u, v} in pixels, its skin unfolded from (u, v) on a texW x texH sheet. */
    public record Cube(float[] box, float texW, float texH) {
        // Corners are numbered x | y << 1 | z << 2; faces go -x, +x, -y, +y, -z, +z.
        private static final int[][] FACES = {{4, 0, 2, 6}, {1, 5, 7, 3}, {4, 5, 1, 0}, {2, 3, 7, 6}, {0, 1, 3, 2}, {5, 4, 6, 7}};

        void draw(Matrix4f m, Matrix3f n, VertexConsumer vc, int light, int overlay, int[] c) {
            float x = box[0], y = box[1], z = box[2], w = box[3], h = box[4], d = box[5], u = box[6], v = box[7];
            float[][] uv = {{d + w, d, 2 * d + w, d + h}, {0, d, d, d + h}, {d, 0, d + w, d}, {d + w, 0, d + 2 * w, d},
                    {d, d, d + w, d + h}, {2 * d + w, d, 2 * d + 2 * w, d + h}};
            for (int f = 0; f < 6; f++) {
                float[] normal = new float[3];
                normal[f / 2] = f % 2 == 0 ? -1 : 1;
                for (int k = 0; k < 4; k++) {
                    int i = FACES[f][k];
                    vc.m_252986_(m, (x + (i & 1) * w) / 16f, (y + (i >> 1 & 1) * h) / 16f, (z + (i >> 2) * d) / 16f)
                            .m_6122_(c[0], c[1], c[2], c[3])
                            .m_7421_((u + uv[f][k == 1 || k == 2 ? 2 : 0]) / texW, (v + uv[f][k >= 2 ? 3 : 1]) / texH)
                            .m_86008_(overlay).m_85969_(light).m_252939_(n, normal[0], normal[1], normal[2]).m_5752_();
                }
            }
        }
    }
}
