package com.quaderio.client;

import com.quaderio.entity.ObserverEntity;
import com.quaderio.logic.Progress;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Client-side mirror of how scared the player should be.
 *
 * Each story stage has its own base level. Nearby Observers add to that base: the closer one
 * is, the more it adds, and with several around the strongest one wins.
 */
public class ClientState {

    /**
     * Any value is accepted here; tick clamps it to 0..7 before use.
     */
    public static int stage = 0;
    /** How much dread to show: 0 = calm, 1 = maximum. Smoothed toward its target each client tick. */
    public static float dread = 0f;

    private static final float RANGE = 48f;   // Observers further away than this are ignored

    // Base dread per story stage; stage 7 ignores Observers entirely.
    private static final float[] BASE = {0.00f, 0.04f, 0.10f, 0.16f, 0.22f, 0.28f, 0.12f, 0.00f};

    /** Called once per client tick. Only applies in the overworld. */
    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        float target = 0f;
        if (mc.f_91074_ != null && mc.f_91073_ != null && mc.f_91073_.m_46472_() == Level.f_46428_) {
            int s = Mth.m_14045_(stage, 0, BASE.length - 1);
            target = BASE[s];
            if (s != Progress.ENDING_SEALED) {
                // At stage 6 every Observer only weighs lightly, hostile or not.
                float factor = s == Progress.ENDING_OPEN ? 0.2f : 0.6f;
                AABB box = mc.f_91074_.m_20191_().m_82400_(RANGE);
                for (ObserverEntity o : mc.f_91073_.m_45976_(ObserverEntity.class, box)) {
                    // At 12 blocks away, closeness is 1 - 12/48 = 0.75, so a hostile one at stage
                    // 3 gives 0.16 + 0.9 * 0.75 = 0.835. The box's corners reach past RANGE, where
                    // closeness goes negative; Math.max then keeps the base.
                    float closeness = 1f - mc.f_91074_.m_20270_(o) / RANGE;
                    float add = (o.isHostile() && s != Progress.ENDING_OPEN ? 0.9f : factor) * closeness;
                    target = Math.max(target, BASE[s] + add);
                }
            }
        }
        // Ease toward the target so changes fade in and out instead of snapping.
        target = Math.min(target, 1f);
        // Closes 5% of the remaining gap per tick. After 20 ticks about 64% of it is gone (1 -
        // 0.95^20).
        dread += (target - dread) * 0.05f;
    }
}
