// Stand-in host's MultiBufferSource for tests: records, in order, each RenderType asked for and the vertices drawn into it.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

public class RecordingBuffers implements MultiBufferSource {
    /** A finished vertex: position through the pose matrix, normal through the normal matrix (unit length), color as ARGB. */
    public record Vertex(float x, float y, float z, int color, float u, float v, int overlay, int light, float nx, float ny, float nz) {}

    /** One getBuffer call: its type and the vertices ended in it. */
    public record Draw(RenderType type, List<Vertex> vertices) {}

    private final List<Draw> draws = new ArrayList<>();

    public List<Draw> draws() { return draws; }

    public void clear() { draws.clear(); }

    @Override
    public VertexConsumer m_6299_(RenderType type) {
        Draw d = new Draw(type, new ArrayList<>());
        draws.add(d);
        // Each call opens a separate Draw, even for a type asked for before, unlike the game's
        // buffer source, which can hand back the same builder for a repeated type.
        return new Builder(d.vertices);
    }

    private static final class Builder implements VertexConsumer {
        private final List<Vertex> out;
        private Vector3f pos, normal = new Vector3f();
        private int color = -1, overlay, light;
        private float u, v;

        Builder(List<Vertex> out) { this.out = out; }

        @Override public VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) {
            if (pos != null) throw new IllegalStateException("vertex started before the last one ended");
            pos = m.transformPosition(new Vector3f(x, y, z));
            return this;
        }
        @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { color = a << 24 | r << 16 | g << 8 | b; return this; }
        @Override public VertexConsumer m_7421_(float u, float v) { this.u = u; this.v = v; return this; }
        @Override public VertexConsumer m_86008_(int overlay) { this.overlay = overlay; return this; }
        @Override public VertexConsumer m_85969_(int light) { this.light = light; return this; }
        @Override public VertexConsumer m_252939_(Matrix3f n, float x, float y, float z) { normal = n.transform(new Vector3f(x, y, z)).normalize(); return this; }
        @Override public void m_5752_() {
            if (pos == null) throw new IllegalStateException("endVertex without a vertex");
            out.add(new Vertex(pos.x, pos.y, pos.z, color, u, v, overlay, light, normal.x, normal.y, normal.z));
            pos = null;
        }
    }
}
