/*
 * Registers the /signal command tree and routes each branch into Progress, Mimicry, BaseCopier or
 * Director. The stage, mimic, copy and reset_copy branches each carry a requires check with level
 * 2, and they report their result back to the command source, while weaken and the catch-all word
 * branch have no such check. Brigadier prefers a matching literal child over an argument, so a
 * reply that is itself a subcommand name, such as "copy", reaches that branch and never reaches
 * answer. A word reply is reduced to lowercase letters and checked against what the player's
 * stored stage expects. A correct reply raises the stage by one and then hands out that stage's
 * reward.
 */
package com.quaderio.logic;

import com.quaderio.registry.ModItems;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * /signal stage <0-7>    - set the stage.
 * /signal mimic          - spawn a shadow walking your path.
 * /signal copy           - start copying the blocks you placed nearby.
 * /signal reset_copy     - forget the stored copy.
 * /signal weaken <code>  - weaken them with the code.
 * /signal <word>         - reply to the line.
 */
public class SignalCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("signal")
                .then(Commands.m_82127_("stage")
                        .requires(src -> src.m_6761_(2))
                        .then(Commands.m_82129_("n", IntegerArgumentType.integer(0, 7))
                                .executes(ctx -> {
                                    ServerPlayer p = ctx.getSource().m_81375_();
                                    int n = IntegerArgumentType.getInteger(ctx, "n");
                                    // Progress.set stores the stage, sends it to the client and
                                    // grants the advancement listed for it, so n = 3 grants
                                    // "knock_knock" and n = 0 or 1 grants none.
                                    Progress.set(p, n);
                                    // Below the door hunt, no door state is kept.
                                    if (n < Progress.STAGE_DOOR_HUNT) Progress.clearDoor(p);
                                    // Jumping straight to a door stage marks the door ready.
                                    if (n == Progress.STAGE_DOOR_HUNT || n == Progress.STAGE_AT_DOOR) {
                                        // For 6 and 7 the stored door, anchor and ready flag are
                                        // left exactly as they were.
                                        Progress.setDoorReady(p, true);
                                    }
                                    ctx.getSource().m_288197_(() -> Component.m_237113_("Stage set to " + n), false);
                                    return 1;
                                })))
                .then(Commands.m_82127_("mimic")
                        .requires(src -> src.m_6761_(2))
                        .executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_81375_();
                            boolean ok = Mimicry.spawnShadow(p, true);
                            ctx.getSource().m_288197_(() -> Component.m_237113_(
                                    ok ? "A shadow walks your path now."
                                       : "Walk around for ~8 seconds first so it has a trail to copy."), false);
                            // A zero result marks the command as unsuccessful for whatever ran it,
                            // so a missing trail or a failed copy can be detected by a caller.
                            return ok ? 1 : 0;
                        }))
                .then(Commands.m_82127_("copy")
                        .requires(src -> src.m_6761_(2))
                        .executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_81375_();
                            boolean ok = BaseCopier.start(p, true);
                            ctx.getSource().m_288197_(() -> Component.m_237113_(
                                    ok ? "Copying the blocks you placed nearby... (needs 5+)"
                                       : "Nothing to copy: place some blocks first (or a copy is already running)."), false);
                            return ok ? 1 : 0;
                        }))
                .then(Commands.m_82127_("reset_copy")
                        .requires(src -> src.m_6761_(2))
                        .executes(ctx -> {
                            // Only the six replica ints and the visited flag are removed, so the
                            // stage, door data and weakened flag survive a reset.
                            Progress.clearReplica(ctx.getSource().m_81375_());
                            ctx.getSource().m_288197_(() -> Component.m_237113_("Copy forgotten."), false);
                            return 1;
                        }))
                .then(Commands.m_82127_("weaken")
                        .then(Commands.m_82129_("code", StringArgumentType.greedyString())
                                .executes(ctx -> weaken(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "code")))))
                .then(Commands.m_82129_("word", StringArgumentType.greedyString()).executes(ctx ->
                        answer(ctx.getSource(), StringArgumentType.getString(ctx, "word")))));
    }

    /**
     * Open to every player, with no stage check, so a player can use it at any stage.
     */
    private static int weaken(CommandSourceStack src, String raw)
            throws CommandSyntaxException {
        ServerPlayer p = src.m_81375_();
        String guess = raw.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "");
        // Progress.weakenCode ignores the UUID it is given and returns one constant, so every
        // player shares the same code.
        if (!guess.equals(Progress.weakenCode(p.m_20148_()))) {
            Director.signal(p, "...wrong.");
            return 0;
        }
        // The code is checked before the flag, so a wrong code returns 0 even for a player who is
        // already weakened, and a repeated correct code still returns 1.
        if (Progress.isWeakened(p)) {
            Director.signal(p, "...they already are.");
            return 1;   // idempotent: nothing changes on a second use
        }
        Progress.setWeakened(p, true);
        // This message is sent only on the first successful use, because the flag check above
        // returns early afterwards.
        p.m_213846_(Component.m_237113_("They are weakened. Fight back.")
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));
        return 1;
    }

    private static int answer(CommandSourceStack src, String raw) throws CommandSyntaxException {
        ServerPlayer p = src.m_81375_();
        // Case, spaces, digits and punctuation are all dropped, so "  Behind! " and "b e h i n d"
        // both become "behind".
        String guess = raw.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "");
        int stage = Progress.get(p);
        // At the door only "open" or "close" is accepted, and the stage is not changed here; any
        // other reply returns 0 without a penalty.
        if (stage == Progress.STAGE_AT_DOOR) {
            if (!guess.equals("open") && !guess.equals("close")) {
                Director.signal(p, "...say it plainly. open, or close.");
                return 0;
            }
            Director.signal(p, "...understood.");
            // Passes true for "open" and false for "close".
            Director.ending(p, guess.equals("open"));
            return 1;
        }
        // During the door hunt every word is refused, and no observer is ever spawned as a
        // penalty.
        if (stage == Progress.STAGE_DOOR_HUNT) {
            Director.signal(p, "...not yet. find the door. the radio knows the way.");
            return 0;
        }
        // Only stages 1 to 3 have a spoken answer; 0, 6, 7 and any other stored value fall through
        // to null.
        String expected = switch (stage) {
            case 1 -> "behind";
            case 2 -> "door";
            case 3 -> "wake";
            default -> null;
        };
        if (expected == null) {
            // Stage 0 gets one refusal, and the endings 6 and 7 or any unknown value get the
            // dead-line refusal.
            Director.signal(p, stage == 0 ? "...nobody is listening yet." : "...the line is dead.");
            return 0;
        }
        if (!expected.equals(guess)) {
            Director.signal(p, "...wrong.");
            // A wrong answer may also spawn an observer, but only when the random roll with bound
            // 3 comes out as 0.
            if (p.m_217043_().m_188503_(3) == 0) Director.spawnObserver(p, 16.0, 24.0, true, false);
            return 0;
        }
        // Correct.
        Director.signal(p, "...something answers.");
        // The stage is raised before the reward. For example, a correct "behind" at stage 1 moves
        // to stage 2 and grants "say_it_back" before the cassette is given, and a correct "wake"
        // at stage 3 moves to the door hunt and grants "wide_awake" before the finale.
        Progress.set(p, stage + 1);
        switch (stage) {
            case 1 -> Director.giveLater(p, ModItems.CASSETTE.get());
            case 2 -> Director.giveLater(p, ModItems.NOTE_2.get());
            case 3 -> Director.finale(p);
        }
        return 1;
    }
}
