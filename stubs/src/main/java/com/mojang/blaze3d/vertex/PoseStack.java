// Stand-in for Minecraft 1.20.1's PoseStack: only what the quaderio mod and the host use.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** A stack of poses: a position matrix and a normal matrix each. */
public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.add(new Pose(new Matrix4f(), new Matrix3f())); }

    public void m_85836_() { Pose p = stack.getLast(); stack.addLast(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal))); }

    public void m_85849_() {
        if (stack.size() == 1) throw new IllegalStateException("popPose would remove the last pose");
        stack.removeLast();
    }

    public Pose m_85850_() { return stack.getLast(); }

    public void m_252880_(float x, float y, float z) { stack.getLast().pose.translate(x, y, z); }

    public void m_85841_(float x, float y, float z) {
        Pose p = stack.getLast();
        p.pose.scale(x, y, z);
        // Normals take the inverse scale; a uniform scale only matters by its sign.
        if (x != y || y != z) p.normal.scale(1 / x, 1 / y, 1 / z);
        else if (x < 0) p.normal.scale(-1);
    }

    public void m_252781_(Quaternionf q) { stack.getLast().pose.rotate(q); stack.getLast().normal.rotate(q); }

    /** Poses on the stack: 1 when nothing is pushed. */
    public int depth() { return stack.size(); }

    public static final class Pose {
        private final Matrix4f pose;
        private final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }

        public Matrix4f m_252922_() { return pose; }
        public Matrix3f m_252943_() { return normal; }
    }
}
