package com.quaderio.logic;

import com.quaderio.Config;
import com.quaderio.entity.ObserverEntity;
import com.quaderio.net.ModNetwork;
import com.quaderio.registry.ModEntities;
import com.quaderio.registry.ModItems;
import com.quaderio.registry.ModSounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

/**
 * The Director paces the whole story. It runs a small task scheduler (a
 * player-scoped list of delayed actions that tick on the server), fires the
 * random ambient creepiness, syncs client knowledge, and drives the climax and
 * ending sequences.
 */
@Mod.EventBusSubscriber(modid = "quaderio")
public class Director {

    // ---- lines -------------------------------------------------------------

    private static final String[] WATCH_LINES = {
            "i can see you", "don't turn around", "you looked", "still there?", "keep looking",
            "closer", "behind you", "i can hear you breathing", "stop digging"
    };

    private static final String[] WATCHER_LINES = {
            "thank you", "we are here", "you opened it", "stay", "you are not alone",
            "it is only watching", "i left you something"
    };

    // ---- scheduler ---------------------------------------------------------

    private static final class Task {
        final UUID player;
        int ticks;
        final Consumer<ServerPlayer> action;

        Task(UUID player, int ticks, Consumer<ServerPlayer> action) {
            this.player = player;
            this.ticks = ticks;
            this.action = action;
        }
    }

    private static final List<Task> TASKS = new ArrayList<>();

    /** Queue an action to run for this player after a delay in server ticks. */
    public static void schedule(ServerPlayer p, int delayTicks, Consumer<ServerPlayer> action) {
        // Only the UUID is stored, never the player object, so each task receives whatever player
        // entity currently has that UUID.
        TASKS.add(new Task(p.m_20148_(), delayTicks, action));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent e) {
        // Only the END phase runs tasks, so each task loses exactly one tick per server tick; the
        // empty check skips the iterator on idle ticks.
        if (e.phase != TickEvent.Phase.END || TASKS.isEmpty()) return;

        // Due tasks are collected first and run after the loop, because actions often call
        // schedule() and adding to TASKS during iteration would throw a
        // ConcurrentModificationException.
        List<Task> due = new ArrayList<>();
        Iterator<Task> it = TASKS.iterator();
        while (it.hasNext()) {
            Task t = it.next();
            // A delay of 0 or less still waits one server tick, since the countdown is checked
            // only here; a delay of 1 runs on the very next tick.
            if (--t.ticks <= 0) {
                due.add(t);
                it.remove();
            }
        }
        for (Task t : due) {
            // Players are looked up by UUID at run time, so a task still fires for a player who
            // died and respawned, but is silently dropped if they logged out.
            ServerPlayer p = e.getServer().m_6846_().m_11259_(t.player);
            if (p != null) t.action.accept(p);
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent e) {
        // TASKS is static and outlives a single server in the same JVM; clearing it stops queued
        // actions from leaking into the next world.
        TASKS.clear();
    }

    // ---- sync --------------------------------------------------------------

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone e) {
        Progress.copyData(e.getOriginal(), e.getEntity()); // carry the stage across death
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        // The client is told the stage on login, respawn and dimension change, since each of these
        // can leave it without a current copy.
        ModNetwork.sendStage(sp, Progress.get(sp));
        if (Progress.isKicked(sp)) {
            Progress.setKicked(sp, false);
            // These lines play only once per kick, because the flag is cleared before they are
            // queued; delays are 5, 11 and 17 seconds after login.
            schedule(sp, 100, pl -> chatAsPlayer(pl, "hi, friend"));
            schedule(sp, 220, pl -> chatAsPlayer(pl, "i knew you would come back"));
            schedule(sp, 340, pl -> chatAsPlayer(pl, "next time you'll open it. i know you will"));
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent e) {
        if (e.getEntity() instanceof ServerPlayer sp) ModNetwork.sendStage(sp, Progress.get(sp));
    }

    @SubscribeEvent
    public static void onDimension(PlayerEvent.PlayerChangedDimensionEvent e) {
        if (e.getEntity() instanceof ServerPlayer sp) ModNetwork.sendStage(sp, Progress.get(sp));
    }

    // ---- ambient fear ------------------------------------------------------

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || e.side != LogicalSide.SERVER) return;
        if (!(e.player instanceof ServerPlayer p)) return;
        // Runs once per second per player (every 20 ticks) and never for spectators; all the
        // chances below are per-second odds.
        if (p.f_19797_ % 20 != 0 || p.m_5833_()) return;

        RandomSource r = p.m_217043_();
        Level level = p.m_9236_();
        boolean overworld = level.m_46472_() == Level.f_46428_;
        int stage = Progress.get(p);

        // The shadow watcher drifts at the edge of vision, more often the deeper
        // in you are. It never comes once the door is sealed.
        if (Config.ENABLE_OBSERVER.get() && overworld && stage != Progress.ENDING_SEALED) {
            // Spawns grow more frequent with each stage up to 5; after the door
            // is opened, a fixed rate applies.
            int base = Config.OBSERVER_CHANCE.get();
            // With base 600: stage 0 gives 600, stage 3 gives 240, stage 5 gives 171, and
            // stage 6 gives 300; the floor of 30 stops very small configured chances from firing
            // almost every second.
            // The preset's spawn factor divides the result, so NIGHTMARE's 2.0 halves it.
            double spawn = Config.PRESET.get().spawn;
            int denom = (stage == Progress.ENDING_OPEN) ? Math.max(30, (int) (base / 2 / spawn))
                    : Math.max(30, (int) ((base * 2) / (2 + Math.min(stage, 5)) / spawn));
            // A spawn also needs night or low light at the player's position (raw brightness below
            // 7).
            if (r.m_188503_(denom) == 0 && (level.m_46462_() || level.m_46803_(p.m_20183_()) < 7)) {
                spawnObserver(p, 24, 40, false, false);
            }
        }

        // Faked presence: chat lines, fake leave/join messages and the fake crash.
        // After the door is sealed, only a rare echo remains.
        if (stage != Progress.ENDING_SEALED) {
            if (Config.ENABLE_FAKE_CHAT.get() && r.m_188503_(Config.FAKE_CHAT_CHANCE.get()) == 0) fakeChat(p);
            if (Config.ENABLE_FAKE_CRASH.get() && r.m_188503_(Config.FAKE_CRASH_CHANCE.get()) == 0) fakeCrash(p);
        } else if (r.m_188503_(7200) == 0) {
            sealedEcho(p);
        }

        // Layered ambience for stages 1 to 5, growing more frequent with each stage.
        if (Config.ENABLE_AMBIENT.get() && stage >= 1 && stage <= 5) {
            // With AMBIENT_CHANCE 300: stage 1 gives 200, stage 5 gives about 85; never below 20.
            // The preset's ambient factor divides it, as it does for the Mimic's roll.
            int denom = Math.max(20, (int) ((Config.AMBIENT_CHANCE.get() * 2) / (2 + stage)
                    / Config.PRESET.get().ambient));
            if (r.m_188503_(denom) == 0) ambientScare(p);
        }

        // At stage 4, the receiver leads the player to the door.
        if (stage == Progress.STAGE_DOOR_HUNT && overworld) doorHuntTick(p);
    }

    // ---- raw helpers -------------------------------------------------------

    /** Sends a plain system message. */
    public static void system(ServerPlayer p, String msg) {
        p.m_213846_(Component.m_237113_(msg));
    }

    /** The narrative voice of the signal. */
    public static void signal(ServerPlayer p, String msg) {
        system(p, ChatFormatting.DARK_GRAY + "[signal] " + ChatFormatting.GRAY + msg);
    }

    /** A line spoken "as" the player — fakes chat from their own username. */
    public static void chatAsPlayer(ServerPlayer p, String text) {
        system(p, "<" + p.m_7755_().getString() + "> " + text);
    }

    public static void title(ServerPlayer p, String title, String subtitle) {
        p.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(20, 100, 40));
        p.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(
                Component.m_237113_(subtitle).m_130940_(ChatFormatting.GRAY)));
        p.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(
                Component.m_237113_(title).m_130940_(ChatFormatting.DARK_RED)));
    }

    // ---- scares ------------------------------------------------------------

    public static void fakeChat(ServerPlayer p) {
        String name = p.m_7755_().getString();
        RandomSource r = p.m_217043_();
        if (r.m_188503_(4) == 0) {
            system(p, ChatFormatting.YELLOW + name + " left the game");
            schedule(p, 60 + r.m_188503_(80), pl -> system(pl,
                    ChatFormatting.YELLOW + name + " joined the game"));
        } else {
            chatAsPlayer(p, WATCH_LINES[r.m_188503_(WATCH_LINES.length)]);
        }
    }

    /** Sends a fake crash, then welcomes the player back. */
    public static void fakeCrash(ServerPlayer p) {
        ModNetwork.sendFakeCrash(p);
        schedule(p, 110, pl -> chatAsPlayer(pl, "welcome back"));
    }

    /** Plays a random sound scare around the player. */
    public static void ambientScare(ServerPlayer p) {
        ServerLevel level = p.m_284548_();
        RandomSource r = p.m_217043_();
        // Bearing in degrees, turned into a position by playAt; this value is captured once, so
        // case 1's closing sound comes from where "behind" was when the scare began.
        double behind = p.m_146908_() + 180; // bearing behind the player

        switch (r.m_188503_(6)) {
            case 0 -> footsteps(p, behind);
            case 1 -> { // a door opening, then closing, behind the player
                playAt(level, p, behind, 6 + r.m_188503_(6), SoundEvents.f_12627_, 0.9f, 0.8f);
                schedule(p, 50, pl -> playAt(pl.m_284548_(), pl, behind, 8, SoundEvents.f_12626_, 0.9f, 0.8f));
            }
            case 2 -> { // the same sound three times behind the player
                for (int i = 0; i < 3; i++) {
                    int delay = 1 + i * 9;
                    // Unlike case 1, the bearing is read again when each sound plays, so the sound
                    // stays behind a player who turns.
                    schedule(p, delay, pl -> playAt(pl.m_284548_(), pl, pl.m_146908_() + 180, 3.0,
                            SoundEvents.f_12599_, 0.7f, 0.9f));
                }
            }
            case 3 -> { // the same sound twice at the player
                level.m_5594_(null, p.m_20183_(), SoundEvents.f_215762_, SoundSource.AMBIENT, 1f, 0.7f);
                schedule(p, 25, pl -> pl.m_9236_().m_5594_(null, pl.m_20183_(),
                        SoundEvents.f_215762_, SoundSource.AMBIENT, 1f, 0.7f));
            }
            case 4 -> { // a brief effect with a sound
                p.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 80, 0, false, false));
                level.m_5594_(null, p.m_20183_(), SoundEvents.f_215762_, SoundSource.AMBIENT, 1f, 0.6f);
            }
            default -> // a loud sound from a random direction
                    playAt(level, p, r.m_188500_() * 360, 24, SoundEvents.f_11699_, 1.5f, 0.5f);
        }
    }

    private static void footsteps(ServerPlayer p, double yawDeg) {
        for (int i = 0; i < 6; i++) {
            // Steps move closer: 11.0, 9.4, 7.8, 6.2, 4.6 then 3.0 blocks, nine ticks apart.
            double dist = 11.0 - i * 1.6;
            int delay = 1 + i * 9;
            schedule(p, delay, pl -> {
                ServerLevel lv = pl.m_284548_();
                double yaw = Math.toRadians(yawDeg);
                double x = pl.m_20185_() - Math.sin(yaw) * dist;
                double z = pl.m_20189_() + Math.cos(yaw) * dist;
                BlockPos below = BlockPos.m_274561_(x, pl.m_20186_() - 1, z);
                // The step sound matches the block under that spot, so footsteps sound like grass,
                // stone and so on.
                SoundType st = lv.m_8055_(below).m_60827_();
                lv.m_6263_(null, x, pl.m_20186_(), z, st.m_56776_(), SoundSource.AMBIENT, 0.9f, 0.85f);
            });
        }
    }

    /** Plays a sound at a bearing and distance from the player. */
    private static void playAt(ServerLevel level, ServerPlayer p, double yawDeg, double dist,
                               SoundEvent sound, float volume, float pitch) {
        double yaw = Math.toRadians(yawDeg);
        // Minus sine and plus cosine match Minecraft's yaw, where 0 faces +Z and 90 faces -X, so
        // yaw+180 is directly behind.
        double x = p.m_20185_() - Math.sin(yaw) * dist;
        double z = p.m_20189_() + Math.cos(yaw) * dist;
        level.m_6263_(null, x, p.m_20186_(), z, sound, SoundSource.AMBIENT, volume, pitch);
    }

    private static void sealedEcho(ServerPlayer p) {
        chatAsPlayer(p, "i can still hear it knocking");
        for (int i = 0; i < 3; i++) {
            int delay = 20 + i * 10;
            schedule(p, delay, pl -> playAt(pl.m_284548_(), pl, pl.m_146908_() + 180, 4.0,
                    SoundEvents.f_12599_, 0.8f, 0.9f));
        }
    }

    // ---- shadow watcher ----------------------------------------------------

    private static int hostileChance(int stage) {
        // Rises 15 points per stage above 2 (and drops below it), then the preset's hostile factor
        // scales it (STORY's 0 never spawns one hostile); capped at 100 so the roll in
        // spawnObserver can always succeed at worst.
        return Math.min(100, (int) ((Config.HOSTILE_CHANCE.get() + (stage - 2) * 15) * Config.PRESET.get().hostile));
    }

    /** Whether a watcher may turn hostile for this player. */
    public static boolean canCreep(ServerPlayer p) {
        return Progress.isHostileEra(p) && !Progress.isWarded(p);
    }

    /** Tries to place a watcher near the player; returns whether one was spawned. */
    public static boolean spawnObserver(ServerPlayer p, double minDist, double maxDist, boolean behind, boolean lingering) {
        ServerLevel level = p.m_284548_();
        // At most one watcher is kept within 128 blocks of the player; finding any counts as a
        // failed spawn.
        if (!level.m_45976_(ObserverEntity.class, p.m_20191_().m_82400_(128)).isEmpty()) return false;

        RandomSource r = p.m_217043_();
        for (int attempt = 0; attempt < 12; attempt++) {
            double dist = minDist + r.m_188500_() * (maxDist - minDist);
            double spread = behind ? 20 : 70;
            // Spread is the full width of the cone in degrees: 70 in front of the player, 20
            // directly behind.
            double yaw = Math.toRadians(p.m_146908_() + (behind ? 180 : 0) + (r.m_188500_() - 0.5) * spread);
            int x = Mth.m_14107_(p.m_20185_() - Math.sin(yaw) * dist);
            int z = Mth.m_14107_(p.m_20189_() + Math.cos(yaw) * dist);
            // Unloaded chunks are skipped so spawning never forces chunk generation.
            if (!level.m_46805_(new BlockPos(x, p.m_146904_(), z))) continue;

            BlockPos feet = findStandingPos(level, p, x, z);
            if (feet == null) continue;

            ObserverEntity o = ModEntities.OBSERVER.get().m_20615_(level);
            if (o == null) return false; // creation failed; give up
            o.m_7678_(feet.m_123341_() + 0.5, feet.m_123342_(), feet.m_123343_() + 0.5, 0, 0);
            // The placement is dropped if the entity would collide with blocks or entities there.
            if (!level.m_45786_(o)) continue;

            o.setLingering(lingering);
            // Lingering watchers, used in the scripted scenes, never turn hostile.
            boolean hostile = !lingering && Progress.isHostileEra(p)
                    && !Progress.isWarded(p)
                    && r.m_188503_(100) < hostileChance(Progress.get(p));
            if (hostile) o.setHostile(true);

            level.m_7967_(o);
            // The warning is sent only after the entity is in the world, so it is never shown for
            // a spawn that failed.
            if (hostile) chatAsPlayer(p, "run");
            return true;
        }
        return false;
    }

    /** Finds an open spot to stand — at the surface under sky, or near the player's height underground. */
    private static BlockPos findStandingPos(ServerLevel level, ServerPlayer p, int x, int z) {
        // The choice of surface or cave search depends on whether the player can see the sky, not
        // on the candidate column.
        if (level.m_45527_(p.m_20183_())) {
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos start = new BlockPos(x, y, z);
            return isStandable(level, start) ? start : null;
        }
        // Searches from four above down to seven below the player's block height, top first.
        for (int y = p.m_146904_() + 4; y > p.m_146904_() - 8; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            if (isStandable(level, pos)) return pos;
        }
        return null;
    }

    /** Finds an open spot to stand near a given height. */
    public static BlockPos findStandNear(ServerLevel level, int x, int yGuess, int z) {
        // Covers ten heights, from yGuess+4 down to yGuess-5, and skips unloaded positions.
        for (int y = yGuess + 4; y >= yGuess - 5; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            if (level.m_46805_(pos) && isStandable(level, pos)) return pos;
        }
        return null;
    }

    private static boolean isStandable(ServerLevel level, BlockPos feet) {
        // Needs three clear blocks of air and a solid-topped, fluid-free block underneath.
        return level.m_8055_(feet).m_60795_()
                && level.m_8055_(feet.m_7494_()).m_60795_()
                && level.m_8055_(feet.m_6630_(2)).m_60795_()
                && level.m_8055_(feet.m_7495_()).m_60783_(level, feet.m_7495_(), Direction.UP)
                && level.m_6425_(feet.m_7495_()).m_76178_();
    }

    /** Reacts to the player staring at a watcher: the first note at stage 0, a gift at stage 6, otherwise a line. */
    public static void onStared(ServerPlayer p, ObserverEntity o) {
        p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_215762_, SoundSource.AMBIENT, 1f, 0.7f);
        int stage = Progress.get(p);
        if (stage == 0) {
            ItemEntity drop = new ItemEntity(o.m_9236_(), o.m_20185_(), o.m_20186_() + 0.3, o.m_20189_(),
                    new ItemStack(ModItems.NOTE_1.get()));
            drop.m_20256_(Vec3.f_82478_);
            // Pickup delay is set in the line below only for the note, not for the stage 6 gift.
            drop.m_149678_();
            drop.m_146915_(true);
            o.m_9236_().m_7967_(drop);
            // Stage 0 moves to 1 here, so the first note is dropped only once.
            Progress.set(p, 1);
            signal(p, "it left something where it stood.");
        } else if (stage == Progress.ENDING_OPEN) {
            // After the door is opened, it answers with a gift.
            chatAsPlayer(p, WATCHER_LINES[p.m_217043_().m_188503_(WATCHER_LINES.length)]);
            ItemEntity gift = new ItemEntity(o.m_9236_(), o.m_20185_(), o.m_20186_() + 0.3, o.m_20189_(),
                    randomGift(p.m_217043_()));
            gift.m_20256_(Vec3.f_82478_);
            gift.m_146915_(true);
            o.m_9236_().m_7967_(gift);
        } else {
            chatAsPlayer(p, WATCH_LINES[p.m_217043_().m_188503_(WATCH_LINES.length)]);
        }
    }

    /** A rare special gift, otherwise a small stack of supplies. */
    private static ItemStack randomGift(RandomSource r) {
        if (r.m_188503_(15) == 0) return new ItemStack(Items.f_42415_);
        return switch (r.m_188503_(7)) {
            case 0 -> new ItemStack(Items.f_42677_, 2);
            case 1 -> new ItemStack(Items.f_42406_, 3);
            case 2 -> new ItemStack(Items.f_42572_, 4);
            case 3 -> new ItemStack(Items.f_42000_, 8);
            case 4 -> new ItemStack(Items.f_42616_, 2);
            case 5 -> new ItemStack(Items.f_42410_, 2);
            default -> new ItemStack(Items.f_151049_, 3);
        };
    }

    /** After a short delay, gives the player an item, dropping it if the inventory is full. */
    public static void giveLater(ServerPlayer p, Item item) {
        schedule(p, 60, pl -> {
            var stack = new ItemStack(item);
            if (!pl.m_150109_().m_36054_(stack)) pl.m_36176_(stack, false);
            pl.m_9236_().m_5594_(null, pl.m_20183_(), SoundEvents.f_11851_, SoundSource.AMBIENT, 0.6f, 0.6f);
            signal(pl, "something was left in your pockets.");
        });
    }

    // ---- the climax --------------------------------------------------------

    /** Plays the finale sequence, then hands over the receiver for the door hunt. */
    public static void finale(ServerPlayer p) {
        String name = p.m_7755_().getString();

        schedule(p, 40, pl -> chatAsPlayer(pl, "you answered"));
        schedule(p, 120, pl -> chatAsPlayer(pl, "i was never the one watching"));
        // Another fake crash, then a fake rejoin message.
        schedule(p, 200, pl -> ModNetwork.sendFakeCrash(pl));
        schedule(p, 330, pl -> system(pl, ChatFormatting.YELLOW + name + " joined the game"));

        // The watcher appears right behind the player.
        schedule(p, 400, pl -> {
            chatAsPlayer(pl, "wake up");
            spawnObserver(pl, 3, 3.5, true, true);
        });

        // The receiver is given unless already carried, and the door hunt is unlocked.
        schedule(p, 520, pl -> {
            var rcvr = new ItemStack(ModItems.STATIC_RECEIVER.get());
            // The receiver is dropped on the ground only when the player has none and their
            // inventory is full.
            if (!pl.m_150109_().m_36063_(rcvr) && !pl.m_150109_().m_36054_(rcvr)) pl.m_36176_(rcvr, false);
            Progress.setDoorReady(pl, true);
            signal(pl, "...it left a place in the static. hold the receiver. follow it.");
        });
    }

    // ---- the second quest --------------------------------------------------

    /** Once the hunt is unlocked, searches for the door or checks whether the player has reached it. */
    private static void doorHuntTick(ServerPlayer p) {
        if (!Progress.isDoorReady(p)) return;
        BlockPos door = Progress.getDoor(p);
        if (door == null) {
            searchForDoor(p);
            return;
        }
        double dx = door.m_123341_() + 0.5 - p.m_20185_();
        double dz = door.m_123343_() + 0.5 - p.m_20189_();
        // Reaching within 24 blocks horizontally counts as finding the door; height is ignored.
        if (dx * dx + dz * dz < 24.0 * 24) reachDoor(p);
    }

    /** Searches for the door structure, at most once per 600 blocks moved from the last search. */
    private static void searchForDoor(ServerPlayer p) {
        int[] anchor = Progress.getSearchAnchor(p);
        // The anchor has two entries only after a first search; before that a search runs at once.
        if (anchor.length == 2) {
            double ax = anchor[0] - p.m_20185_(), az = anchor[1] - p.m_20189_();
            if (ax * ax + az * az < 600.0 * 600) return; // not far enough to try again yet
        }
        // The anchor moves even when the search fails, so a failed search waits another 600
        // blocks.
        Progress.setSearchAnchor(p, p.m_146903_(), p.m_146907_());

        TagKey<Structure> tag =
                TagKey.m_203882_(Registries.f_256944_,
                        new ResourceLocation("quaderio", "the_door"));
        // Searches up to 100 chunks out and may return structures already found before; this call
        // can be slow.
        BlockPos found = p.m_284548_().m_215011_(tag, p.m_20183_(), 100, false);
        if (found == null) {
            signal(p, "...i can't find it from here. try somewhere new.");
            return;
        }
        Progress.setDoor(p, found);
        signal(p, "...i found where it is. the receiver will lead you.");
    }

    private static void reachDoor(ServerPlayer p) {
        Progress.set(p, Progress.STAGE_AT_DOOR);
        signal(p, "...you found the door.");
        schedule(p, 50, pl -> chatAsPlayer(pl, "you came all this way"));
        schedule(p, 110, pl -> signal(pl, "the log on the lectern says how to answer."));
    }

    // ---- the endings -------------------------------------------------------

    /** open lets the watcher in; otherwise the door is sealed. */
    public static void ending(ServerPlayer p, boolean open) {
        ServerLevel level = p.m_284548_();
        // The door must be within 20 blocks horizontally and 8 vertically of the player, otherwise
        // only the story plays.
        BlockPos door = findIronDoor(level, p.m_20183_());
        String name = p.m_7755_().getString();

        if (open) {
            Progress.set(p, Progress.ENDING_OPEN);
            if (door != null && level.m_8055_(door).m_60734_() instanceof DoorBlock db) {
                db.m_153165_(null, level, level.m_8055_(door), door, true);
            }

            schedule(p, 20, pl -> playMusic(pl, ModSounds.ENDING_OPEN.get()));
            schedule(p, 60, pl -> chatAsPlayer(pl, "thank you"));
            schedule(p, 140, pl -> chatAsPlayer(pl, "i have been standing outside for so long"));
            schedule(p, 220, pl -> ModNetwork.sendFakeCrash(pl));
            schedule(p, 350, pl -> system(pl, ChatFormatting.YELLOW + name + " joined the game"));

            // The watcher appears beside the player, with a title.
            schedule(p, 420, pl -> {
                spawnObserver(pl, 3, 3.5, true, true);
                title(pl, "THE WATCHER", "you let it in");
            });

            // Its closing speech, one line every five seconds.
            schedule(p, 540, pl -> signal(pl, "...it stands beside you now. it only wants to watch."));
            String[] speech = {
                    "you opened it. nobody ever opens it",
                    "i won't hurt you. i never could",
                    "i'll stay at the edge of your vision. when you look, i'll hold still",
                    "when you look away, i'll be close. that's all i wanted. to be close",
                    "i left something for you behind the door",
            };
            for (int i = 0; i < speech.length; i++) {
                final String line = speech[i];
                // Lines come every 100 ticks (5 s), from 640 to 1040; the letter hint at 1160
                // follows the last one.
                schedule(p, 640 + i * 100, pl -> chatAsPlayer(pl, line));
            }
            schedule(p, 1160, pl -> signal(pl, "...there is a letter in the chest behind the door."));
        } else {
            Progress.set(p, Progress.ENDING_SEALED);
            if (door != null) {
                // The upper half is replaced first; replacing the lower half first could make the
                // upper half break and drop a door item.
                level.m_7731_(door.m_7494_(), Blocks.f_50080_.m_49966_(), 3);
                level.m_7731_(door, Blocks.f_50080_.m_49966_(), 3);
                level.m_5594_(null, door, SoundEvents.f_11668_, SoundSource.BLOCKS, 1f, 0.5f);
            }

            schedule(p, 40, pl -> playMusic(pl, ModSounds.ENDING_CLOSE.get()));
            schedule(p, 60, pl -> chatAsPlayer(pl, "wait"));
            schedule(p, 140, pl -> chatAsPlayer(pl, "please"));
            schedule(p, 240, pl -> title(pl, "SEALED", "it is quiet now"));

            String[] speech = {
                    "i didn't want to hurt anyone",
                    "i only ever wanted to be your friend",
                    "it has been so long out here. nobody ever stays",
                    "i watched you build. i watched you dig. i liked watching you",
                    "we could have been such good friends",
                    "it's okay. i'm not angry",
                    "i'll be right here when you come back",
            };
            for (int i = 0; i < speech.length; i++) {
                final String line = speech[i];
                schedule(p, 360 + i * 110, pl -> chatAsPlayer(pl, line));
            }
            // The kick comes 60 ticks after the last line, at 1190 for seven lines; the kicked
            // flag is set first so the next login greets the player.
            schedule(p, 360 + speech.length * 110 + 60, pl -> {
                Progress.setKicked(pl, true);
                pl.f_8906_.m_9942_(Component.m_237113_("see you soon, friend."));
            });
        }
    }

    private static void playMusic(ServerPlayer p, SoundEvent sound) {
        // Other music is stopped first so the ending track is not drowned out.
        p.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, SoundSource.MUSIC));
        p.m_6330_(sound, SoundSource.MUSIC, 1f, 1f);
    }

    /** Scans around a position for the lower half of an iron door. */
    private static BlockPos findIronDoor(ServerLevel level, BlockPos c) {
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int dy = -8; dy <= 8; dy++) {
            // Scans 17 by 41 by 41 blocks, about 28,600 reads, in one tick.
            for (int dx = -20; dx <= 20; dx++) {
                for (int dz = -20; dz <= 20; dz++) {
                    m.m_122178_(c.m_123341_() + dx, c.m_123342_() + dy, c.m_123343_() + dz);
                    BlockState s = level.m_8055_(m);
                    if (s.m_60713_(Blocks.f_50166_) && s.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.LOWER) {
                        // The mutable position is copied because it keeps changing in the loop.
                        return m.m_7949_();
                    }
                }
            }
        }
        return null;
    }
}
