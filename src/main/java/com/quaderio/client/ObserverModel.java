/*
 * Defines the Observer's geometry in `createBodyLayer`, which `ClientSetup` registers under
 * `LAYER`. The constructor receives the baked root and fetches five of the six children by name,
 * so those strings must match the ones used in `createBodyLayer`. `m_6973_` reposes the head, arms
 * and legs every frame, with separate hostile and calm arm poses. `m_7695_` then draws the whole
 * tree from root.
 */
package com.quaderio.client;

import com.quaderio.entity.ObserverEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * The Observer's body: a head, a torso, and very long, thin arms and legs
 * (4 wide, 28 long) on a 64x64 texture.
 */
public class ObserverModel extends EntityModel<ObserverEntity> {

    /**
     * The same key is used for registration in `ClientSetup` and for baking in `ObserverRenderer`,
     * so both places must agree on it.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            new ResourceLocation("quaderio", "observer"), "main");

    private final ModelPart head;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;
    /**
     * The body cube is drawn through this root even though it has no field of its own, because
     * nothing ever animates it.
     */
    private final ModelPart root;

    public ObserverModel(ModelPart root) {
        this.root = root;
        // Each name here must match a child name given in `createBodyLayer`.
        this.head = root.m_171324_("head");
        this.rightArm = root.m_171324_("right_arm");
        this.leftArm = root.m_171324_("left_arm");
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
    }

    /** The head part, exposed so the face decal can attach to it and follow it. */
    public ModelPart head() { return head; }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The 8x9x8 cube runs from y -9 to 0 around a pivot at y -16, so the head rests directly
        // on top of the body. It is the cube that `ObserverFaceLayer` covers.
        root.m_171599_("head",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-4, -9, -4, 8, 9, 8),
                PartPose.m_171419_(0, -16, 0));

        // The body spans y -16 to -4, and -4 is exactly where the legs pivot.
        root.m_171599_("body",
                CubeListBuilder.m_171558_().m_171514_(0, 18)
                        .m_171481_(-4, 0, -2, 8, 12, 4),
                PartPose.m_171419_(0, -16, 0));

        // 4 wide, 28 long. Pivot at the shoulder so the arm hangs and swings from there.
        root.m_171599_("right_arm",
                CubeListBuilder.m_171558_().m_171514_(32, 0)
                        .m_171481_(-2, 0, -2, 4, 28, 4),
                PartPose.m_171419_(-6, -16, 0));

        // A pivot at x ±6 puts each 4-wide arm at x 4..8, just outside the body's -4..4 width.
        root.m_171599_("left_arm",
                CubeListBuilder.m_171558_().m_171514_(48, 0)
                        .m_171481_(-2, 0, -2, 4, 28, 4),
                PartPose.m_171419_(6, -16, 0));

        // A 4-wide leg centred at x -2.2 spans -4.2 to -0.2, which leaves a 0.4 gap between the
        // two legs. Each leg reaches 28 down, from y -4 to 24.
        root.m_171599_("right_leg",
                CubeListBuilder.m_171558_().m_171514_(24, 32)
                        .m_171481_(-2, 0, -2, 4, 28, 4),
                PartPose.m_171419_(-2.2f, -4, 0));

        root.m_171599_("left_leg",
                CubeListBuilder.m_171558_().m_171514_(40, 32)
                        .m_171481_(-2, 0, -2, 4, 28, 4),
                PartPose.m_171419_(2.2f, -4, 0));

        // A 4x28x4 cube needs a UV box of 16x32. The left arm at (48,0) therefore fills u 48..64
        // and v 0..32, and the legs at v 32 reach v 64, so the whole layout fits the 64x64 texture
        // exactly.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(ObserverEntity entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // The factor 0.017453292 is π/180, which converts degrees to radians.
        head.f_104204_ = netHeadYaw * 0.017453292f;
        head.f_104203_ = headPitch * 0.017453292f;
        // Head permanently tilted to one side.
        head.f_104205_ = 0.32f;

        // Legs swing with the walk.
        float swing = Mth.m_14089_(limbSwing * 0.6662f) * limbSwingAmount;
        // The legs get equal and opposite angles. The swing is zero when `limbSwingAmount` is
        // zero, so a standing Observer keeps its legs straight.
        rightLeg.f_104203_ = swing * 0.55f;
        leftLeg.f_104203_ = -swing * 0.55f;

        if (entity.isHostile()) {
            // Arms reaching out, with tiny uneven twitches.
            float twitch = Mth.m_14031_(ageInTicks * 0.9f) * 0.05f;
            // An angle of -1.35 rad, about -77°, raises the arms forward to nearly horizontal. The
            // twitch of ±0.05 is applied with opposite signs, so the two arms never move in step.
            rightArm.f_104203_ = -1.35f + twitch;
            leftArm.f_104203_ = -1.35f - twitch;
            rightArm.f_104205_ = 0.06f;
            leftArm.f_104205_ = -0.06f;
        } else {
            // Just standing, arms barely drifting.
            rightArm.f_104203_ = -swing * 0.3f + Mth.m_14031_(ageInTicks * 0.9f) * 0.02f;
            // Each arm swings against the leg on its own side (right leg +0.55·swing, right arm
            // -0.3·swing), as in a normal walk, plus a small sine drift.
            leftArm.f_104203_ = swing * 0.3f - Mth.m_14031_(ageInTicks * 0.9f) * 0.02f;
            rightArm.f_104205_ = 0.05f + Mth.m_14031_(ageInTicks * 0.7f) * 0.02f;
            leftArm.f_104205_ = -0.05f - Mth.m_14089_(ageInTicks * 0.6f) * 0.02f;
        }
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int packedLight,
                        int packedOverlay, float red, float green, float blue, float alpha) {
        // Rendering the root draws every child, including the body, with the caller's light,
        // overlay and colour.
        root.m_104306_(pose, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
