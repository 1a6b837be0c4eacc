// Stand-in for Minecraft 1.20.1's CubeListBuilder: only what the quaderio mod and the host use.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

/** Boxes as {x, y, z, w, h, d, u, v}, each taking the texture offset set before it. */
public class CubeListBuilder {
    final List<float[]> boxes = new ArrayList<>();
    private int u, v;

    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }

    public CubeListBuilder m_171514_(int u, int v) { this.u = u; this.v = v; return this; }

    public CubeListBuilder m_171481_(float x, float y, float z, float w, float h, float d) {
        boxes.add(new float[] {x, y, z, w, h, d, u, v});
        return this;
    }
}
