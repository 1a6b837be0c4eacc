/*
 * Tests the Observer entity through a scripted host, using config lines, console commands such as
 * tick, time, look and /signal, and the output lines the host returns. Observers come either from
 * the Director's own night-time rolls or straight from Director.spawnObserver. Each test then
 * checks the Observer's placement, facing, sounds, leaving, hostility or health through these
 * lines and the entity's state, and ends with h.quit().
 */
package com.quaderio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaderio.entity.ObserverEntity;
import com.quaderio.logic.Director;
import com.quaderio.logic.Progress;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

import standin.Host;

class ObserverTest {
    /** Ticks until an Observer stands near the player (at most 6000 ticks); its spawn lines. */
    private static List<String> awaitObserver(Host h) {
        List<String> out = new ArrayList<>();
        // The list is checked before each batch of 20 ticks, so an Observer already present
        // returns an empty list. Otherwise the loop runs at most 300 batches and stops at the
        // first batch after which one exists.
        for (int i = 0; i < 300 && Game.observers(h).isEmpty(); i++) out.addAll(h.run("tick 20"));
        return out;
    }

    /**
     * Passes dist as both numeric arguments and returns index 0 of the Observer list, so callers
     * depend on the new Observer being the only one present.
     */
    private static ObserverEntity spawn(Host h, double dist) {
        Director.spawnObserver(h.player, dist, dist, false, false);
        return Game.observers(h).get(0);
    }

    @Test
    void appearsAtNightInFrontOfThePlayerOnlyOneAtATime() {
        Host h = Game.quiet("observer.enableObserver = true", "observer.observerChance = 1");
        List<String> out = Game.run(h, "tick 2000");
        // 2000 daytime ticks with chance 1 must give no Observer line at all, so the spawn depends
        // on night.
        assertEquals(0, Game.count(out, "quaderio:observer"));
        h.run("time night");
        out = awaitObserver(h);
        ObserverEntity o = Game.observers(h).get(0);
        double d = Math.hypot(o.m_20185_() - 0.5, o.m_20189_() - 0.5);
        // d must lie in 23..41, and the m_20189_ offset beyond 0.5 must exceed 0.8·d. That puts
        // the Observer within about 37 degrees (acos 0.8) of that axis on its positive side.
        assertTrue(d >= 23 && d <= 41 && o.m_20189_() > 0.5 + d * 0.8, "in front: " + o.m_20185_() + " " + o.m_20189_());
        out.addAll(Game.run(h, "look 0.5 65 -20", "tick 1000"));
        // The count runs over all output since the night began, spawn lines included, so 1000
        // ticks while looking elsewhere must add no second Observer.
        assertEquals(1, Game.count(out, "[entity] + quaderio:observer"));
        h.quit();
    }

    @Test
    void noneAtStageSevenOrWhenDisabled() {
        for (String[] cfg : new String[][]{{"observer.enableObserver = true", "observer.observerChance = 1"},
                {"observer.enableObserver = false", "observer.observerChance = 1"}}) {
            Host h = Game.quiet(cfg);
            // The enabled config is tested at stage 7 and the disabled one at stage 0, so each
            // case has one reason to spawn nothing.
            Game.run(h, "/signal stage " + (cfg[0].endsWith("true") ? 7 : 0), "time night");
            assertEquals(0, Game.count(Game.run(h, "tick 4000"), "+ quaderio:observer"));
            h.quit();
        }
    }

    @Test
    void watchesRumblesAndWhispersWhileUnseen() {
        Host h = Game.quiet();
        List<String> whispers = new ArrayList<>();
        // Six rounds of 1200 ticks make the 7200 ticks the whisper bounds below are based on; each
        // round uses a fresh Observer 20 away.
        for (int i = 0; i < 6; i++) {
            ObserverEntity o = spawn(h, 20);
            Game.lookAway(h, o);
            List<String> out = Game.run(h, "tick 1200");
            Vec3 toPlayer = h.player.m_146892_().m_82546_(o.m_146892_()).m_82541_();
            // A dot product above 0.99 means its view is within about 8 degrees (acos 0.99) of the
            // line to the player.
            assertTrue(o.m_20252_(1f).m_82526_(toPlayer) > 0.99, "turned toward the player");
            // 30 cave-ambient lines in 1200 ticks is one per 40 ticks.
            assertEquals(30, Game.count(out, "minecraft:ambient.cave"));
            whispers.addAll(out.stream().filter(l -> l.contains("quaderio:whisper_")).toList());
            h.run("tick 1");
        }
        // At most one per 900 ticks of the 7200.
        assertTrue(whispers.size() >= 2 && whispers.size() <= 8, whispers.toString());
        // The second space-separated word of consecutive whisper lines must differ, so the same
        // whisper never plays twice running.
        for (int i = 1; i < whispers.size(); i++) assertNotEquals(whispers.get(i - 1).split(" ")[1], whispers.get(i).split(" ")[1]);
        h.quit();
    }

    @Test
    void staredAwayItLeavesTheFirstNoteOrAGiftOrALine() {
        Host h = Game.quiet();
        // Stage 0 gives the first note and sets Progress to 1. The later stages are set afresh by
        // /signal, so that change does not carry over.
        for (int stage : new int[]{0, 6, 1}) {
            h.run("/signal stage " + stage);
            ObserverEntity o = spawn(h, 15);
            Game.lookAt(h, o);
            List<String> out = h.run("tick 49");
            // Stared at, the Observer stays through tick 49 and is gone on tick 50.
            assertFalse(o.m_213877_());
            out = h.run("tick 1");
            assertTrue(o.m_213877_());
            if (stage == 0) {
                assertTrue(out.contains("[chat] [signal] it left something where it stood."));
                assertEquals(1, Game.count(out, "[entity] + minecraft:item"));
                assertEquals(1, Progress.get(h.player));
            } else {
                assertEquals(1, Game.count(out, "[chat] <Dev> "));
                // Both later stages send one line from Dev, but only stage 6 also drops an item.
                assertEquals(stage == 6 ? 1 : 0, Game.count(out, "[entity] + minecraft:item"));
            }
        }
        h.quit();
    }

    @Test
    void creepsCloserUnseenInTheHostileEraThenAmbushes() {
        // With hostileChance 0 the Observers spawn calm, so any hostility seen later must come
        // from the ambush.
        Host h = Game.quiet("observer.hostileChance = 0");
        h.run("/signal stage 1");
        ObserverEntity calm = spawn(h, 16);
        Game.lookAway(h, calm);
        h.run("tick 200");
        // At stage 1 an unseen Observer stays within 1.5 of its 16-block spawn distance for 200
        // ticks, so it does not creep.
        assertEquals(16, h.player.m_20270_(calm), 1.5);
        // spawn takes index 0, so the calm Observer gets m_146870_ and one tick passes before the
        // stage-2 one is spawned.
        calm.m_146870_();
        h.run("tick 1");
        h.run("/signal stage 2");
        ObserverEntity o = spawn(h, 16);
        Game.lookAway(h, o);
        float before = h.player.m_20270_(o);
        h.run("tick 30");
        float after = h.player.m_20270_(o);
        // Within 30 unseen ticks it must close in by more than 2 and at most 4.8 blocks.
        assertTrue(before - after > 2 && before - after <= 4.8, before + " -> " + after);
        List<String> out = new ArrayList<>();
        // Ticking one at a time, at most 90 times, stops on the exact tick the ambush line
        // appears, so the distance check sees the ambush position.
        for (int i = 0; i < 90 && !out.contains("[chat] <Dev> behind you"); i++) out.addAll(h.run("tick 1"));
        // A step stops 5 short, then snaps to a block centre (up to half a diagonal nearer).
        assertTrue(h.player.m_20270_(o) >= 4.29 && h.player.m_20270_(o) <= 7, "ambushed from " + h.player.m_20270_(o));
        assertTrue(out.contains("[advancement] quaderio:ambushed"));
        assertTrue(out.contains("[effect] minecraft:darkness 60"));
        assertTrue(o.isHostile());
        h.quit();
    }

    @Test
    void hostileItChasesHitsFreezesWhenWatchedAndLeaves() {
        Host h = Game.quiet();
        h.run("/signal stage 2");
        ObserverEntity o = spawn(h, 10);
        o.setHostile(true);
        Game.lookAt(h, o);
        h.run("tick 40");
        // Watched for 40 ticks, a hostile Observer holds its distance of 10 within 1 block.
        assertEquals(10, h.player.m_20270_(o), 1.0);
        h.run("look 0.5 65 -20");
        List<String> out = h.run("tick 100");
        // 100 unwatched ticks give exactly two hits, each adding darkness 160 and slowness 100.
        // The health reading of 10 and m_213877_ reporting true show it then left.
        assertEquals(2, Game.count(out, "[effect] minecraft:darkness 160"));
        assertEquals(2, Game.count(out, "[effect] minecraft:slowness 100"));
        assertEquals(10, h.player.m_21223_(), 0.01);
        assertTrue(o.m_213877_());
        h.quit();
    }

    @Test
    void onlyTheWeakenCodeLetsHitsHurtIt() {
        Host h = Game.quiet();
        ObserverEntity o = spawn(h, 3);
        h.run("attack");
        // Before the weaken code, an attack leaves its health at 20.
        assertEquals(20, o.m_21223_());
        assertTrue(h.run("/signal weaken slay then").contains("[chat] [signal] ...wrong."));
        assertTrue(h.run("/signal weaken Slay them!").contains("[chat] They are weakened. Fight back."));
        // "Slay them!" is accepted and "slaythem" counts as the same phrase, so case, spaces and
        // punctuation are ignored in these inputs, while "slay then" is wrong.
        assertTrue(h.run("/signal weaken slaythem").contains("[chat] [signal] ...they already are."));
        h.run("attack");
        // Once weakened, each attack takes 1, so 20 attacks in all bring it from 20 to 0.
        assertEquals(19, o.m_21223_());
        for (int i = 0; i < 19; i++) h.run("attack");
        assertTrue(o.m_213877_());
        h.quit();
    }

    @Test
    void eachLeavesAfterItsBudget() {
        Host h = Game.quiet();
        // Ticks each kind survives unseen: alive after exactly this many, gone one tick later.
        int[] budgets = {1200, 600, 240};
        for (int kind = 0; kind < 3; kind++) {
            // Calm, hostile (out of its follow range), and lingering like the finale's.
            Director.spawnObserver(h.player, 60, 60, false, kind == 2);
            ObserverEntity o = Game.observers(h).get(0);
            // Index 0 is the new Observer because the previous kind's Observer has already left by
            // this point.
            if (kind == 1) o.setHostile(true);
            Game.lookAway(h, o);
            h.run("tick " + budgets[kind]);
            assertFalse(o.m_213877_());
            h.run("tick 1");
            assertTrue(o.m_213877_());
        }
        h.quit();
    }
}
