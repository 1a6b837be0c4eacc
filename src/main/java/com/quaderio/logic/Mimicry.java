/*
 * Keeps a ring of the last 400 per-tick samples of each player's position, look and movement
 * flags, filled on each server-side player tick. Every 20 ticks it may spawn a MimicEntity: first
 * it checks for the replica encounter set up by BaseCopier.finish, then, in the hostile era, it
 * rolls a chance to spawn a shadow where the player stood 160 ticks earlier. Trails are discarded
 * on logout and on dimension change, and both spawns grant the same Progress entry.
 */
package com.quaderio.logic;

import com.quaderio.Config;
import com.quaderio.entity.MimicEntity;
import com.quaderio.registry.ModEntities;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

/**
 * Records each player's recent movement and uses it to summon mimics: a shadow
 * that appears where the player stood a while ago, and a replica waiting at the
 * copied house once the player comes near it.
 */
@Mod.EventBusSubscriber(modid = "quaderio")
public final class Mimicry {

    private Mimicry() {}

    public record Sample(double x, double y, double z, float yaw, float pitch,
                         boolean sneaking, boolean sprinting, boolean swinging) {}

    /**
     * head is the next slot to write, and count grows to CAP and stays there, so after 400 ticks
     * the oldest sample is overwritten first.
     */
    private static final class Trail {
        private static final int CAP = 400;
        private final Sample[] ring = new Sample[CAP];
        private int head;
        private int count;

        void add(Sample s) {
            ring[head] = s;
            head = (head + 1) % CAP;
            if (count < CAP) count++;
        }

        /**
         * n=0 is the newest sample. The double modulo keeps the index non-negative: with head=2
         * and n=5, (2-1-5)%400 is -4, and (-4+400)%400 is 396.
         */
        Sample ago(int n) {
            if (n < 0 || n >= count) return null;
            int idx = ((head - 1 - n) % CAP + CAP) % CAP;
            return ring[idx];
        }
    }

    private static final Map<UUID, Trail> TRAILS = new HashMap<>();

    /**
     * Null when the player has no trail or too few samples, as in the first 160 ticks after login
     * or a dimension change for spawnShadow.
     */
    public static Sample sampleAgo(ServerPlayer p, int ticksAgo) {
        Trail t = TRAILS.get(p.m_20148_());
        return t == null ? null : t.ago(ticksAgo);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || e.side != LogicalSide.SERVER) return;
        if (!(e.player instanceof ServerPlayer p)) return;

        TRAILS.computeIfAbsent(p.m_20148_(), k -> new Trail()).add(new Sample(
                p.m_20185_(), p.m_20186_(), p.m_20189_(), p.m_146908_(), p.m_146909_(),
                p.m_6144_(), p.m_20142_(), p.f_20911_));

        // Sampling happens on every tick, but the spawn logic only when the tick counter is a
        // multiple of 20.
        if (p.f_19797_ % 20 != 0 || p.m_5833_()) return;
        everySecond(p);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        TRAILS.remove(e.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onDimension(PlayerEvent.PlayerChangedDimensionEvent e) {
        // The trail holds coordinates of the level it was walked in.
        TRAILS.remove(e.getEntity().m_20148_());
    }

    private static void everySecond(ServerPlayer p) {
        if (!Config.ENABLE_MIMIC.get()) return;
        if (p.m_9236_().m_46472_() != Level.f_46428_) return;

        // Runs before the hostile-era test, so a recorded replica can still be met outside that
        // era.
        checkReplica(p);

        if (!Progress.isHostileEra(p)) return;
        RandomSource r = p.m_217043_();
        // Gives one chance in denom each second, never better than one in 30; MIMIC_CHANCE 600
        // with ambient 2.0 gives 300.
        int denom = Math.max(30, (int) (Config.MIMIC_CHANCE.get() / Config.PRESET.get().ambient));
        if (r.m_188503_(denom) != 0) return;
        spawnShadow(p, false);
    }

    /**
     * Spawns a shadow mimic where the player stood 160 ticks ago, unless a mimic is
     * already within 160 blocks. Force skips the minimum distance check.
     */
    public static boolean spawnShadow(ServerPlayer p, boolean force) {
        ServerLevel level = p.m_284548_();
        if (!level.m_45976_(MimicEntity.class, p.m_20191_().m_82400_(160)).isEmpty()) return false;

        Sample s = sampleAgo(p, 160);
        if (s == null) return false;

        double dx = s.x() - p.m_20185_(), dz = s.z() - p.m_20189_();
        // Squared horizontal distance against 144 avoids a square root; a sample 10 east and 5
        // north (125) is rejected.
        if (!force && dx * dx + dz * dz < 12 * 12) return false; // too close to the player

        MimicEntity m = ModEntities.MIMIC.get().m_20615_(level);
        // A null entity means nothing spawns, no Progress grant is made, and false is returned.
        if (m == null) return false;
        m.setMode(MimicEntity.Mode.SHADOW);
        m.setOwner(p.m_20148_());
        m.m_7678_(s.x(), s.y(), s.z(), s.yaw(), s.pitch());
        level.m_7967_(m);
        Progress.grant(p, "second_skin");
        return true;
    }

    /** The quiet replica: spawns when you come within 56 blocks of the recorded spot. */
    private static void checkReplica(ServerPlayer p) {
        int[] rep = Progress.getReplica(p);
        if (rep == null || Progress.isReplicaVisited(p)) return;
        // Measures horizontally to the centre of the stand block, ignoring height, so the cutoff
        // is 56*56 = 3136.
        double dx = rep[3] + 0.5 - p.m_20185_(), dz = rep[5] + 0.5 - p.m_20189_();
        if (dx * dx + dz * dz > 56 * 56) return;

        ServerLevel level = p.m_284548_();
        BlockPos spot = new BlockPos(rep[3], rep[4], rep[5]);
        if (!level.m_46805_(spot)) return;
        // Nothing here marks the replica visited, so while this spawned mimic stays within 80
        // blocks, this check is what prevents another.
        if (!level.m_45976_(MimicEntity.class, p.m_20191_().m_82400_(80)).isEmpty()) return;

        MimicEntity m = ModEntities.MIMIC.get().m_20615_(level);
        if (m == null) return;
        m.setMode(MimicEntity.Mode.HOME);
        m.setFromReplica(true);
        m.setOwner(p.m_20148_());
        m.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5, 0, 0);
        level.m_7967_(m);
        Progress.grant(p, "second_skin");
    }
}
