// Stand-in for Minecraft 1.20.1's PartPose: only what the quaderio mod and the host use.
package net.minecraft.client.model.geom;

/** A part's pivot, in pixels. */
public record PartPose(float x, float y, float z) {
    public static PartPose m_171419_(float x, float y, float z) { return new PartPose(x, y, z); }
}
