// Stand-in for Minecraft 1.20.1's HumanoidModel: only what the quaderio mod and the host use.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/** Draws whichever of the humanoid parts its root has (none for an empty root); the head follows the look. */
public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    private final List<ModelPart> parts = new ArrayList<>();
    private final ModelPart head;

    public HumanoidModel(ModelPart root) {
        for (String name : new String[] {"head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg"}) {
            ModelPart p = root.children().get(name);
            if (p != null) parts.add(p);
        }
        head = root.children().get("head");
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        if (head == null) return;
        head.f_104204_ = (float) Math.toRadians(netHeadYaw);
        head.f_104203_ = (float) Math.toRadians(headPitch);
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        for (ModelPart p : parts) p.m_104306_(pose, buffer, light, overlay, r, g, b, a);
    }
}
