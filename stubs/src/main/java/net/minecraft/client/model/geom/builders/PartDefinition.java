// Stand-in for Minecraft 1.20.1's PartDefinition: only what the quaderio mod and the host use.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final CubeListBuilder cubes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(CubeListBuilder cubes, PartPose pose) { this.cubes = cubes; this.pose = pose; }

    public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(cubes, pose);
        children.put(name, child);
        return child;
    }

    /**
     * Sets only the pivot; Minecraft's bake also loads the pose's rotations and keeps it as the
     * part's initial pose.
     */
    ModelPart bake(int texW, int texH) {
        List<ModelPart.Cube> baked = new ArrayList<>();
        for (float[] b : cubes.boxes) baked.add(new ModelPart.Cube(b, texW, texH));
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        children.forEach((name, c) -> parts.put(name, c.bake(texW, texH)));
        ModelPart part = new ModelPart(baked, parts);
        part.f_104200_ = pose.x();
        part.f_104201_ = pose.y();
        part.f_104202_ = pose.z();
        return part;
    }
}
