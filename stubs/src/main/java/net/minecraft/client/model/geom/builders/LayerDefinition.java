// Stand-in for Minecraft 1.20.1's LayerDefinition: only what the quaderio mod and the host use.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

/** A mesh and its texture size; each bake makes a fresh ModelPart tree. */
public class LayerDefinition {
    private final MeshDefinition mesh;
    private final int texW, texH;

    private LayerDefinition(MeshDefinition mesh, int texW, int texH) { this.mesh = mesh; this.texW = texW; this.texH = texH; }

    public static LayerDefinition m_171565_(MeshDefinition mesh, int texW, int texH) { return new LayerDefinition(mesh, texW, texH); }

    public ModelPart bake() { return mesh.m_171576_().bake(texW, texH); }
}
