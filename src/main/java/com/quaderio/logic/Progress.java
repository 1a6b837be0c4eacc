package com.quaderio.logic;

import com.quaderio.net.ModNetwork;

import java.util.UUID;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Per-player progress, stored in the player's persisted NBT.
 *
 * 0  nothing yet
 * 1  first answer expected ("behind")
 * 2  second answer expected ("door")
 * 3  third answer expected ("wake")
 * 4  door hunt
 * 5  at the door: answer open or close
 * 6  opened the door
 * 7  sealed the door
 */
public final class Progress {
    public static final int STAGE_DOOR_HUNT = 4;
    public static final int STAGE_AT_DOOR = 5;
    public static final int ENDING_OPEN = 6;
    public static final int ENDING_SEALED = 7;

    private static final String STAGE_KEY = "quaderio_stage";
    private static final String WARD_KEY = "quaderio_ward";
    private static final String DOOR_KEY = "quaderio_door";
    private static final String ANCHOR_KEY = "quaderio_search";
    private static final String READY_KEY = "quaderio_door_ready";
    private static final String KICK_KEY = "quaderio_kicked";
    private static final String REPLICA_KEY = "quaderio_replica";
    private static final String REPLICA_SEEN_KEY = "quaderio_replica_seen";
    private static final String WEAKEN_KEY = "quaderio_weakened";

    private Progress() {}

    /**
     * Creates the persisted sub-tag on first use, so every getter and setter below reads and
     * writes the same compound.
     */
    public static CompoundTag data(Player p) {
        CompoundTag root = p.getPersistentData();
        if (!root.m_128441_(Player.PERSISTED_NBT_TAG)) {
            root.m_128365_(Player.PERSISTED_NBT_TAG, new CompoundTag());
        }
        return root.m_128469_(Player.PERSISTED_NBT_TAG);
    }

    /**
     * A player with no stored stage reads as 0, the "nothing yet" stage.
     */
    public static int get(Player p) {
        return data(p).m_128451_(STAGE_KEY);
    }

    /**
     * The stage is stored first. Then, on the server only, it is sent to the client and its
     * advancement is granted. A stage outside the table is still stored and sent but grants
     * nothing, and stages 0 and 1 have no entry.
     */
    public static void set(Player p, int stage) {
        data(p).m_128405_(STAGE_KEY, stage);
        if (p instanceof ServerPlayer sp) {
            ModNetwork.sendStage(sp, stage);
            if (stage >= 0 && stage < STAGE_ADVANCEMENTS.length && STAGE_ADVANCEMENTS[stage] != null) {
                grant(sp, STAGE_ADVANCEMENTS[stage]);
            }
        }
    }

    // Advancement granted on reaching each stage, indexed by stage.
    private static final String[] STAGE_ADVANCEMENTS = {
            null, null,             // 0, 1: none
            "say_it_back",          // 2
            "knock_knock",          // 3
            "wide_awake",           // 4
            "at_the_door",          // 5
            "the_watcher",          // 6
            "sealed",               // 7
    };

    /** Grants an advancement by id; does nothing if it is not registered. */
    public static void grant(Player p, String id) {
        // Looking up the advancement needs a server. On the client, or without a server, this does
        // nothing.
        if (p instanceof ServerPlayer sp && sp.m_20194_() != null) {
            Advancement adv = sp.m_20194_().m_129889_()
                    .m_136041_(new ResourceLocation("quaderio", id));
            if (adv != null) sp.m_8960_().m_135988_(adv, "done");
        }
    }

    /** True for stages 2 through 5. */
    public static boolean isHostileEra(Player p) {
        int s = get(p);
        return s >= 2 && s <= 5;
    }

    /**
     * Writes from's persisted tag under to's persisted key. The ward is kept in the root tag, not
     * in data(), so it does not travel with this.
     */
    public static void copyData(Player from, Player to) {
        to.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, data(from).m_6426_());
    }

    /** Game time until which this player counts as warded. */
    public static void setWard(Player p, long untilGameTime) {
        // Unlike every other key here, this one is stored in the root persistent tag rather than
        // in data().
        p.getPersistentData().m_128356_(WARD_KEY, untilGameTime);
    }

    public static boolean isWarded(Player p) {
        // The end time is exclusive: after setWard(p, 1000) the player is warded through game time
        // 999. With no ward stored the end reads as 0, so nobody is warded.
        return p.m_9236_().m_46467_() < p.getPersistentData().m_128454_(WARD_KEY);
    }

    /** The stored door position, or null if none is set. */
    public static BlockPos getDoor(Player p) {
        int[] a = data(p).m_128465_(DOOR_KEY);
        // Any stored array that is not exactly x, y, z counts as no door. That includes the empty
        // array returned when the key is absent.
        return a.length == 3 ? new BlockPos(a[0], a[1], a[2]) : null;
    }

    public static void setDoor(Player p, BlockPos pos) {
        data(p).m_128385_(DOOR_KEY, new int[]{pos.m_123341_(), pos.m_123342_(), pos.m_123343_()});
    }

    /** The x/z anchor of the door search; empty if none is set. */
    public static int[] getSearchAnchor(Player p) {
        return data(p).m_128465_(ANCHOR_KEY);
    }

    /**
     * Only x and z are stored; the search anchor has no y.
     */
    public static void setSearchAnchor(Player p, int x, int z) {
        data(p).m_128385_(ANCHOR_KEY, new int[]{x, z});
    }

    public static boolean isDoorReady(Player p) {
        return data(p).m_128471_(READY_KEY);
    }

    public static void setDoorReady(Player p, boolean ready) {
        data(p).m_128379_(READY_KEY, ready);
    }

    public static boolean isKicked(Player p) { return data(p).m_128471_(KICK_KEY); }
    public static void setKicked(Player p, boolean kick) { data(p).m_128379_(KICK_KEY, kick); }

    /** Forgets the door, the search anchor and the ready flag; the stage is kept. */
    public static void clearDoor(Player p) {
        CompoundTag d = data(p);
        d.m_128473_(DOOR_KEY);
        d.m_128473_(ANCHOR_KEY);
        d.m_128473_(READY_KEY);
    }

    /* The weaken code is the same for every player. */
    public static String weakenCode(UUID uuid) {
        return "slaythem";
    }
    public static boolean isWeakened(Player p) { return data(p).m_128471_(WEAKEN_KEY); }
    public static void setWeakened(Player p, boolean w) { data(p).m_128379_(WEAKEN_KEY, w); }

    /** The six stored replica ints, or null if none are stored. */
    public static int[] getReplica(Player p) {
        int[] a = data(p).m_128465_(REPLICA_KEY);
        // A stored array of any other length counts as no replica.
        return a.length == 6 ? a : null;
    }

    public static void setReplica(Player p, int[] packed) {
        // The length is not checked here. Anything but six ints reads back from getReplica as
        // null.
        data(p).m_128385_(REPLICA_KEY, packed);
    }

    public static boolean isReplicaVisited(Player p) {
        return data(p).m_128471_(REPLICA_SEEN_KEY);
    }

    public static void setReplicaVisited(Player p, boolean visited) {
        data(p).m_128379_(REPLICA_SEEN_KEY, visited);
    }

    /**
     * Drops the copy and its visited flag together, so a later copy starts unvisited.
     */
    public static void clearReplica(Player p) {
        CompoundTag d = data(p);
        d.m_128473_(REPLICA_KEY);
        d.m_128473_(REPLICA_SEEN_KEY);
    }
}
