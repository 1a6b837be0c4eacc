/*
 * Walks the story through /signal answers, stage settings and ticks. It checks chat, title and
 * sound lines, items in the inventory, Progress state, the door hunt and both door endings. Stages
 * are set directly with /signal stage N to reach each step without playing through the earlier
 * ones.
 */
package com.quaderio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaderio.entity.ObserverEntity;
import com.quaderio.logic.Progress;
import com.quaderio.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import org.junit.jupiter.api.Test;

import standin.Host;

class StoryTest {
    private static boolean carries(Host h, net.minecraft.world.item.Item item) {
        return h.player.m_150109_().m_36063_(new ItemStack(item));
    }

    @Test
    void eachStageExpectsItsWordAndGivesItsReward() {
        Host h = Game.quiet();
        // At stage 0 no word is accepted yet.
        assertTrue(h.run("/signal hello").contains("[chat] [signal] ...nobody is listening yet."));
        h.run("/signal stage 1");
        assertTrue(h.run("/signal front").contains("[chat] [signal] ...wrong."));
        assertTrue(h.run("/signal behind").contains("[chat] [signal] ...something answers."));
        // At stage 1 only "behind" is the expected word, and it moves Progress straight to 2.
        assertEquals(2, Progress.get(h.player));
        // This fails only if the 59 ticks print nothing while the cassette is already held.
        assertFalse(Game.run(h, "tick 59").isEmpty() && carries(h, ModItems.CASSETTE.get()));
        // The cassette arrives with its line on exactly the 60th tick after the answer.
        assertTrue(h.run("tick 1").contains("[chat] [signal] something was left in your pockets."));
        assertTrue(carries(h, ModItems.CASSETTE.get()));
        // "Door!" is accepted with capitals and punctuation, and note 2 follows 60 ticks later.
        Game.run(h, "/signal Door!", "tick 60");
        assertTrue(carries(h, ModItems.NOTE_2.get()));
        List<String> out = Game.run(h, "/signal wake", "tick 519");
        for (String line : List.of("[chat] <Dev> you answered", "[chat] <Dev> i was never the one watching",
                "[chat] Dev joined the game", "[chat] <Dev> wake up")) assertTrue(out.contains(line), line);
        assertEquals(1, Game.count(out, "[screen] Connection Lost"));
        ObserverEntity o = Game.observers(h).get(0);
        // The Observer stands about 3.25 ± 0.8 from (0.5, 0.5), on the negative side of the
        // m_20189_ axis.
        assertEquals(3.25, Math.hypot(o.m_20185_() - 0.5, o.m_20189_() - 0.5), 0.8);
        assertTrue(o.m_20189_() < 0.5);
        assertFalse(carries(h, ModItems.STATIC_RECEIVER.get()));
        // The receiver is given on the 520th tick after "wake", one tick after the Connection Lost
        // screen checked above.
        assertTrue(h.run("tick 1").contains("[chat] [signal] ...it left a place in the static. hold the receiver. follow it."));
        assertTrue(carries(h, ModItems.STATIC_RECEIVER.get()));
        assertTrue(h.run("/signal anything").contains("[chat] [signal] ...not yet. find the door. the radio knows the way."));
        h.run("/signal stage 7");
        assertTrue(h.run("/signal hello").contains("[chat] [signal] ...the line is dead."));
        h.quit();
    }

    @Test
    void stageCommandSetsDoorStateAndDeathKeepsProgress() {
        Host h = Game.quiet();
        // Setting stage 5 directly grants the at_the_door advancement and marks the door ready.
        assertTrue(h.run("/signal stage 5").contains("[advancement] quaderio:at_the_door"));
        assertTrue(Progress.isDoorReady(h.player));
        Progress.setDoor(h.player, new BlockPos(1, 2, 3));
        h.run("/signal weaken slaythem");
        h.run("die");
        assertEquals(5, Progress.get(h.player));
        // Stage, weakened flag and door position all survive the player's death.
        assertTrue(Progress.isWeakened(h.player) && Progress.getDoor(h.player) != null);
        h.run("/signal stage 2");
        assertFalse(Progress.isDoorReady(h.player));
        // Going back to stage 2 clears both door readiness and the stored door.
        assertNull(Progress.getDoor(h.player));
        h.quit();
    }

    @Test
    void doorHuntSearchesOncePer600BlocksAndTheReceiverLeadsToTheDoor() {
        Host h = Game.quiet();
        h.run("/signal stage 4");
        List<String> out = h.run("tick 20");
        // At stage 4 the first search, 20 ticks in, fails from the starting point.
        assertTrue(out.contains("[chat] [signal] ...i can't find it from here. try somewhere new."));
        Game.run(h, "mark 500 64 0", "tp 300 64 0");
        // A teleport to 300 is less than 600 blocks from where the last search ran, so no new
        // search speaks in 100 ticks.
        assertEquals(0, Game.count(h.run("tick 100"), "[signal]"));
        h.run("tp 601 64 0");
        // At 601 the player is more than 600 blocks away, so a new search finds the marked spot at
        // 500.
        assertTrue(h.run("tick 20").contains("[chat] [signal] ...i found where it is. the receiver will lead you."));
        h.run("hold static_receiver");
        // From 601 the mark at 500 lies about 100 blocks toward negative x, which is shown as W.
        assertTrue(h.run("tick 10").stream().anyMatch(l -> l.startsWith("[actionbar]") && l.endsWith("door 100m W")));
        h.run("tp 520 64 0");
        out = h.run("tick 20");
        // At 520, 20 blocks from the mark, the door is found and the stage becomes 5.
        assertTrue(out.contains("[chat] [signal] ...you found the door.") && out.contains("[advancement] quaderio:at_the_door"));
        assertEquals(5, Progress.get(h.player));
        h.quit();
    }

    @Test
    void openingTheDoorLetsTheWatcherIn() {
        Host h = Game.quiet();
        Game.run(h, "/signal stage 5", "place 3 64 3 iron_door");
        // Only open or close is accepted; any other word gets this prompt.
        assertTrue(h.run("/signal maybe").contains("[chat] [signal] ...say it plainly. open, or close."));
        List<String> out = Game.run(h, "/signal OPEN", "tick 1200");
        // "OPEN" in capitals works, and the block at 3 65 3, above the door placed at y 64, reads
        // true for DoorBlock.f_52727_.
        assertTrue(h.level.m_8055_(new BlockPos(3, 65, 3)).m_61143_(DoorBlock.f_52727_));
        assertEquals(6, Progress.get(h.player));
        for (String line : List.of("[chat] <Dev> thank you", "[title] THE WATCHER", "[subtitle] you let it in",
                "[chat] <Dev> i left something for you behind the door",
                "[chat] [signal] ...there is a letter in the chest behind the door.")) assertTrue(out.contains(line), line);
        assertTrue(out.stream().anyMatch(l -> l.startsWith("[sound] quaderio:ending_open")));
        assertEquals(1, Game.count(out, "[screen] Connection Lost"));
        h.quit();
    }

    @Test
    void sealingTheDoorKicksThePlayerWhoIsGreetedOnReturn() {
        Host h = Game.quiet();
        Game.run(h, "/signal stage 5", "place -4 64 2 iron_door");
        List<String> out = Game.run(h, "/signal close", "tick 1189");
        // Sealing turns both door halves, y 64 and 65, into Blocks.f_50080_.
        assertTrue(h.level.m_8055_(new BlockPos(-4, 64, 2)).m_60713_(Blocks.f_50080_));
        assertTrue(h.level.m_8055_(new BlockPos(-4, 65, 2)).m_60713_(Blocks.f_50080_));
        for (String line : List.of("[chat] <Dev> wait", "[chat] <Dev> please", "[title] SEALED",
                "[chat] <Dev> i'll be right here when you come back")) assertTrue(out.contains(line), line);
        assertTrue(out.stream().anyMatch(l -> l.startsWith("[sound] quaderio:ending_close")));
        assertEquals(0, Game.count(out, "[kicked]"));
        // No kick within 1189 ticks, and the kick comes on tick 1190 as the only output line.
        assertEquals(List.of("[kicked] see you soon, friend."), h.run("tick 1"));
        out = Game.run(h, "rejoin", "tick 340");
        assertEquals(List.of("[chat] <Dev> hi, friend", "[chat] <Dev> i knew you would come back",
                "[chat] <Dev> next time you'll open it. i know you will"), out.stream().filter(l -> l.startsWith("[chat]")).toList());
        // A second rejoin brings no greeting, so it is given only once.
        assertEquals(0, Game.count(Game.run(h, "rejoin", "tick 340"), "friend"));
        h.quit();
    }
}
