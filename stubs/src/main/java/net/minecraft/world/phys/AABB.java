// Stand-in for Minecraft 1.20.1's AABB: only what the quaderio mod and the host use.
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB {
    public final double f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        f_82288_ = Math.min(x1, x2); f_82289_ = Math.min(y1, y2); f_82290_ = Math.min(z1, z2);
        f_82291_ = Math.max(x1, x2); f_82292_ = Math.max(y1, y2); f_82293_ = Math.max(z1, z2);
    }

    public AABB(Vec3 a, Vec3 b) { this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_); }

    public AABB m_82377_(double x, double y, double z) { return new AABB(f_82288_ - x, f_82289_ - y, f_82290_ - z, f_82291_ + x, f_82292_ + y, f_82293_ + z); }
    public AABB m_82400_(double d) { return m_82377_(d, d, d); }

    public boolean m_82381_(AABB o) {
        return f_82288_ < o.f_82291_ && f_82291_ > o.f_82288_ && f_82289_ < o.f_82292_ && f_82292_ > o.f_82289_ && f_82290_ < o.f_82293_ && f_82293_ > o.f_82290_;
    }

    /** First point of the segment from-to inside the box (from itself when it starts inside); empty on a miss. */
    public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) {
        double[] t = {0, 1};
        Vec3 d = to.m_82546_(from);
        if (!slab(t, from.f_82479_, d.f_82479_, f_82288_, f_82291_) || !slab(t, from.f_82480_, d.f_82480_, f_82289_, f_82292_)
                || !slab(t, from.f_82481_, d.f_82481_, f_82290_, f_82293_)) return Optional.empty();
        // A start inside the box gives that start here, while Minecraft's clip only counts entry
        // points strictly ahead of the start, so it returns empty there.
        return Optional.of(t[0] == 0 ? from : from.m_82549_(d.m_82490_(t[0])));
    }

    private static boolean slab(double[] t, double p, double d, double min, double max) {
        if (d == 0) return p >= min && p <= max;
        double a = (min - p) / d, b = (max - p) / d;
        t[0] = Math.max(t[0], Math.min(a, b));
        t[1] = Math.min(t[1], Math.max(a, b));
        return t[0] <= t[1];
    }
}
