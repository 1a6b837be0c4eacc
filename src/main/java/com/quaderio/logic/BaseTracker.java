/*
 * Keeps, per player UUID, an insertion-ordered set of positions of blocks the player placed in the
 * overworld, removing positions the player breaks and capping the set at 8000, oldest first. The
 * set is loaded from Progress data on login and written back on logout, when BaseCopier is also
 * told to forget the player. nearby filters it to non-empty positions near the player, and onWake
 * uses that count to decide whether to call BaseCopier.queueFromWake.
 */
package com.quaderio.logic;

import com.quaderio.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Remembers which blocks a player placed (so the replica copies *their* build,
 * not the world around it), and queues the copy when the player wakes up in the
 * hostile era.
 */
@Mod.EventBusSubscriber(modid = "quaderio")
public final class BaseTracker {

    private BaseTracker() {}

    /**
     * The set's insertion order makes the first iterated entry the oldest placement, which is what
     * the trim in onPlace removes.
     */
    private static final int MAX_TRACKED = 8000;
    private static final String KEY = "quaderio_placed";
    /**
     * Positions are kept as longs produced by BlockPos and decoded again in nearby.
     */
    private static final Map<UUID, LinkedHashSet<Long>> PLACED = new HashMap<>();

    private static LinkedHashSet<Long> setFor(UUID id) {
        return PLACED.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        // Positions carry no dimension, so only the overworld, where the copy is made, is kept.
        if (p.m_9236_().m_46472_() != Level.f_46428_) return;
        LinkedHashSet<Long> s = setFor(p.m_20148_());
        // Adding a position already present keeps its old place in the order, so re-placing a
        // block does not make it newer.
        s.add(e.getPos().m_121878_());
        // Multi-place events also add each replaced snapshot position, so every cell of such a
        // placement is tracked.
        if (e instanceof BlockEvent.EntityMultiPlaceEvent multi) {
            for (BlockSnapshot snap : multi.getReplacedBlockSnapshots()) s.add(snap.getPos().m_121878_());
        }
        // Drop the oldest entries once the limit is exceeded.
        while (s.size() > MAX_TRACKED) {
            Iterator<Long> it = s.iterator();
            it.next();
            it.remove();
        }
    }

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent e) {
        if (!(e.getPlayer() instanceof ServerPlayer p)) return;
        if (p.m_9236_().m_46472_() != Level.f_46428_) return;
        // get rather than setFor, so a break never creates an empty set.
        LinkedHashSet<Long> s = PLACED.get(p.m_20148_());
        if (s != null) s.remove(e.getPos().m_121878_());
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        long[] saved = Progress.data(p).m_128467_(KEY);
        LinkedHashSet<Long> s = setFor(p.m_20148_());
        // Cleared first so the saved list replaces any in-memory set instead of merging into it.
        s.clear();
        for (long l : saved) s.add(l);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        // Removing the entry both saves it and frees memory; a player with no set leaves the saved
        // data untouched.
        LinkedHashSet<Long> s = PLACED.remove(p.m_20148_());
        if (s != null) {
            long[] arr = new long[s.size()];
            int i = 0;
            for (long l : s) arr[i++] = l;
            Progress.data(p).m_128388_(KEY, arr);
        }
        BaseCopier.forget(p.m_20148_());
    }

    /** Recorded placed blocks near the player that still exist in the world. */
    public static List<BlockPos> nearby(ServerPlayer p, int radiusXZ, int radiusY) {
        List<BlockPos> out = new ArrayList<>();
        LinkedHashSet<Long> s = PLACED.get(p.m_20148_());
        // Outside the overworld the list is empty, since the stored positions are overworld
        // coordinates.
        if (s == null || p.m_9236_().m_46472_() != Level.f_46428_) return out;
        for (long l : s) {
            BlockPos pos = BlockPos.m_122022_(l);
            // A box test rather than a sphere: with radiusXZ 32, a block 32 east and 32 north
            // counts, one 33 east does not.
            if (Math.abs(pos.m_123341_() - p.m_146903_()) > radiusXZ) continue;
            if (Math.abs(pos.m_123343_() - p.m_146907_()) > radiusXZ) continue;
            if (Math.abs(pos.m_123342_() - p.m_146904_()) > radiusY) continue;
            if (!p.m_9236_().m_8055_(pos).m_60795_()) out.add(pos);
        }
        return out;
    }

    @SubscribeEvent
    public static void onWake(PlayerWakeUpEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        if (!Config.ENABLE_MIMIC.get() || !Config.ENABLE_BASE_COPY.get()) return;
        // A non-null replica means one was already built, so the wake path copies a player's base
        // at most once.
        if (!Progress.isHostileEra(p) || Progress.getReplica(p) != null) return;
        if (p.m_9236_().m_46472_() != Level.f_46428_) return;
        // Runs last because nearby walks the whole set.
        if (nearby(p, 32, 24).size() < Config.BASE_MIN_BLOCKS.get()) return;
        BaseCopier.queueFromWake(p);
    }
}
