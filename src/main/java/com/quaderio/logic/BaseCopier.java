/*
 * Captures the block states in a box around a player's recorded build and rebuilds them, a slice
 * per server tick, at a random distant site. queueFromWake marks the player in PENDING and
 * schedules two chat messages, the second of which calls start. start sizes the box from
 * BaseTracker.nearby, snapshots it into a flat array and queues a Job. The tick handler picks a
 * site once through prepare, then calls place until the array is used up, and finish supports the
 * floor, records the replica with Progress and clears PENDING.
 */
package com.quaderio.logic;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * When the player wakes in the hostile era, two staged chat messages arrive a short
 * while apart: "good morning", then "i copied your house while you slept". Then it
 * actually does: the recorded cluster around the player is captured and rebuilt piece
 * by piece 250 to 450 blocks away, out of sight.
 */
@Mod.EventBusSubscriber(modid = "quaderio")
public final class BaseCopier {

    /**
     * Upper bounds of the copied box along X, Y and Z; start cuts a larger cluster down to these,
     * so a job holds at most 48*40*48 = 92160 states.
     */
    private static final int MAX_W = 48, MAX_H = 40, MAX_D = 48;
    /**
     * Cells written per job per tick; a full 92160-state box takes 31 ticks.
     */
    private static final int PER_TICK = 3000;

    /**
     * One copy in progress. The snapshot is stored x-fastest at index x + w*(y + h*z). target
     * stays null until prepare finds a site, and idx is the next index to place, so progress
     * carries across ticks.
     */
    private static final class Job {
        final UUID owner;
        final ServerLevel level;
        final int w, h, d, spotDx, spotDy, spotDz;
        final BlockState[] states;
        BlockPos target;
        int idx;
        Job(UUID owner, ServerLevel level, int w, int h, int d, int spotDx, int spotDy, int spotDz, BlockState[] states) {
            this.owner = owner; this.level = level;
            this.w = w; this.h = h; this.d = d;
            this.spotDx = spotDx; this.spotDy = spotDy; this.spotDz = spotDz;
            this.states = states;
        }
    }

    /**
     * Jobs in progress, worked through in insertion order on each server tick.
     */
    private static final List<Job> JOBS = new ArrayList<>();
    /**
     * Players with a copy scheduled or running; while present, a second queueFromWake or start for
     * the same player is refused.
     */
    private static final Set<UUID> PENDING = new HashSet<>();

    private BaseCopier() {}

    /**
     * Called on logout so a player who leaves between the chat messages is not left pending; a
     * running job is dropped separately once its owner can no longer be found.
     */
    public static void forget(UUID id) {
        PENDING.remove(id);
    }

    public static void queueFromWake(ServerPlayer p) {
        UUID id = p.m_20148_();
        // Set.add returns false when the id is already present, so a second wake during a pending
        // copy does nothing.
        if (!PENDING.add(id)) return;
        // The taunt arrives in stages as chat messages before the copy starts.
        Director.schedule(p, 100, pl -> Director.chatAsPlayer(pl, "good morning"));
        Director.schedule(p, 220, pl -> {
            // Cleared first because start refuses players still in PENDING; with force false,
            // start needs 20 tracked blocks and may still decline, leaving nothing queued.
            PENDING.remove(id);
            Director.chatAsPlayer(pl, "i copied your house while you slept");
            start(pl, false);
        });
    }

    /**
     * Returns true only when a job was queued. force lowers the block minimum from 20 to 5 but
     * does not bypass the PENDING check.
     */
    public static boolean start(ServerPlayer p, boolean force) {
        if (PENDING.contains(p.m_20148_())) return false;
        if (!(p.m_9236_() instanceof ServerLevel level)) return false;

        List<BlockPos> cluster = BaseTracker.nearby(p, 32, 24);
        if (cluster.size() < (force ? 5 : 20)) return false;

        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        for (BlockPos b : cluster) {
            minX = Math.min(minX, b.m_123341_()); minY = Math.min(minY, b.m_123342_()); minZ = Math.min(minZ, b.m_123343_());
            maxX = Math.max(maxX, b.m_123341_()); maxY = Math.max(maxY, b.m_123342_()); maxZ = Math.max(maxZ, b.m_123343_());
        }
        // Pads two blocks on every side except below, so margins around the walls and roof are
        // copied but no ground under the floor.
        minX -= 2; maxX += 2; minZ -= 2; maxZ += 2; maxY += 2;
        // An over-wide cluster is replaced by a 48-wide window centred on the player instead of
        // the cluster; a player at x=100 gives minX=76, maxX=123.
        if (maxX - minX + 1 > MAX_W) { minX = p.m_146903_() - MAX_W / 2; maxX = minX + MAX_W - 1; }
        if (maxZ - minZ + 1 > MAX_D) { minZ = p.m_146907_() - MAX_D / 2; maxZ = minZ + MAX_D - 1; }
        // Height is trimmed from the top only, so the lowest layer is kept.
        if (maxY - minY + 1 > MAX_H) maxY = minY + MAX_H - 1;
        int w = maxX - minX + 1, h = maxY - minY + 1, d = maxZ - minZ + 1;

        BlockState[] states = new BlockState[w * h * d];
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        // z outer, x inner fills the array in the same order that place decodes.
        for (int z = 0; z < d; z++)
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++)
                    states[x + w * (y + h * z)] = level.m_8055_(m.m_122178_(minX + x, minY + y, minZ + z));

        // The player's offset inside the box, clamped into it; finish looks for a stand spot at
        // the matching place in the replica.
        int sx = Mth.m_14045_(p.m_146903_() - minX, 0, w - 1);
        int sy = Mth.m_14045_(p.m_146904_() - minY, 0, h - 1);
        int sz = Mth.m_14045_(p.m_146907_() - minZ, 0, d - 1);

        // Re-added so a later start cannot queue a duplicate while this job runs.
        PENDING.add(p.m_20148_());
        JOBS.add(new Job(p.m_20148_(), level, w, h, d, sx, sy, sz, states));
        return true;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || JOBS.isEmpty()) return;
        // Iterating over a copy lets jobs be removed from JOBS inside the loop.
        for (Job job : new ArrayList<>(JOBS)) {
            ServerPlayer owner = job.level.m_7654_().m_6846_().m_11259_(job.owner);
            // A null owner drops the job and frees the player for a later copy.
            if (owner == null) { JOBS.remove(job); PENDING.remove(job.owner); continue; }
            // prepare runs only on a job's first tick; if it finds no site the job is abandoned
            // with nothing placed.
            if (job.target == null && !prepare(job, owner)) { JOBS.remove(job); PENDING.remove(job.owner); continue; }

            place(job);
            // finish runs on the same tick as the last slice.
            if (job.idx >= job.states.length) { finish(job, owner); JOBS.remove(job); }
        }
    }

    /**
     * Tries up to ten random points on a ring 250 to 450 blocks from the owner and keeps the first
     * that passes the ground and height checks, storing the box's minimum corner in target.
     */
    private static boolean prepare(Job j, ServerPlayer owner) {
        RandomSource r = owner.m_217043_();
        for (int attempt = 0; attempt < 10; attempt++) {
            double angle = r.m_188500_() * Math.PI * 2;
            double dist = 250 + r.m_188500_() * 200; // far out of sight, not next to the player
            int cx = Mth.m_14107_(owner.m_20185_() + Math.cos(angle) * dist);
            int cz = Mth.m_14107_(owner.m_20189_() + Math.sin(angle) * dist);
            int gy = j.level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, cx, cz);
            BlockState ground = j.level.m_8055_(new BlockPos(cx, gy - 1, cz));
            // Rejects ground holding any fluid, ground in the checked tag, and ground that passes
            // the emptiness test.
            if (!ground.m_60819_().m_76178_() || ground.m_204336_(BlockTags.f_13035_) || ground.m_60795_()) continue;
            // Keeps the floor more than 4 above the lower level bound and the top of the box more
            // than 2 below the upper one.
            if (gy <= j.level.m_141937_() + 4 || gy + j.h >= j.level.m_151558_() - 2) continue;
            // Centres the footprint on the column: w=d=48 at cx=500, cz=-300 gives a corner at
            // x=476, z=-324.
            j.target = new BlockPos(cx - j.w / 2, gy, cz - j.d / 2);
            return true;
        }
        return false;
    }

    /**
     * Decodes each index back to x, y, z; with w=10, h=5, index 123 gives x=3, rest=12, y=2, z=2.
     */
    private static void place(Job j) {
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        int end = Math.min(j.states.length, j.idx + PER_TICK);
        while (j.idx < end) {
            int i = j.idx;
            int x = i % j.w, rest = i / j.w, y = rest % j.h, z = rest / j.h;
            // Every cell is written, empty ones included, so whatever stood inside the box at the
            // site is replaced.
            j.level.m_7731_(m.m_122178_(j.target.m_123341_() + x, j.target.m_123342_() + y, j.target.m_123343_() + z),
                    distort(j.states[i]), 18);
            j.idx++;
        }
    }

    /**
     * Torches and lanterns are swapped for another block's default state; a door that has the
     * checked property gets it set to true. Everything else is copied unchanged.
     */
    private static BlockState distort(BlockState s) {
        Block b = s.m_60734_();
        if (b instanceof TorchBlock || b instanceof LanternBlock) return Blocks.f_50016_.m_49966_();
        if (b instanceof DoorBlock && s.m_61138_(DoorBlock.f_52727_)) return s.m_61124_(DoorBlock.f_52727_, true);
        return s;
    }

    /**
     * Runs once after the last placement; marking the replica unvisited is what lets
     * Mimicry.checkReplica spawn at it.
     */
    private static void finish(Job j, ServerPlayer owner) {
        // Fill the gap under the bottom layer down to solid ground, at most 8 blocks.
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int z = 0; z < j.d; z++)
            for (int x = 0; x < j.w; x++) {
                // Columns whose bottom snapshot cell is empty get no fill.
                if (j.states[x + j.w * (0 + j.h * z)].m_60795_()) continue;
                for (int k = 1; k <= 8; k++) {
                    BlockState below = j.level.m_8055_(m.m_122178_(j.target.m_123341_() + x, j.target.m_123342_() - k, j.target.m_123343_() + z));
                    // Stops at the first non-empty, fluid-free block that fails the final check;
                    // otherwise fills the cell and moves one lower, up to 8 per column.
                    if (!below.m_60795_() && below.m_60819_().m_76178_() && !below.m_247087_()) break;
                    j.level.m_7731_(m, Blocks.f_50493_.m_49966_(), 2);
                }
            }

        // Centre of the footprint at floor level, also used one block up as the fallback stand
        // spot.
        int cx = j.target.m_123341_() + j.w / 2, cy = j.target.m_123342_(), cz = j.target.m_123343_() + j.d / 2;
        BlockPos spot = Director.findStandNear(j.level, j.target.m_123341_() + j.spotDx, j.target.m_123342_() + j.spotDy, j.target.m_123343_() + j.spotDz);
        if (spot == null) spot = new BlockPos(cx, cy + 1, cz);
        // Layout read by Mimicry.checkReplica: indexes 0 to 2 are the centre, 3 to 5 the stand
        // spot.
        Progress.setReplica(owner, new int[]{cx, cy, cz, spot.m_123341_(), spot.m_123342_(), spot.m_123343_()});
        Progress.setReplicaVisited(owner, false);
        PENDING.remove(j.owner);
        Director.system(owner, "" + ChatFormatting.DARK_GRAY + "[signal] " + ChatFormatting.GRAY
                + "...a second signal. it sounds like home.");
    }
}
