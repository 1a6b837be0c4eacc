/*
 * Drives the mod's items through the Host's "use", "hold" and "tick" verbs. The lore items print a
 * set number of chat lines, and the sigil sketch unlocks a recipe once. The door sigil wards for
 * exactly 6000 ticks. Carried letters and journals take the carrier's name, and the receiver's
 * action bar reports the nearest Observer, the door and the copy. The tome banishes only what it
 * can see and then cools down. The last test checks the creative tab's order.
 */
package com.quaderio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaderio.entity.MimicEntity;
import com.quaderio.entity.ObserverEntity;
import com.quaderio.logic.Progress;
import com.quaderio.registry.ModItems;

import java.util.List;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import standin.Host;

class ItemsTest {
    private static List<String> chat(List<String> lines) {
        // Keeps only the chat lines, so sounds and other lines printed by a use don't change the
        // counts.
        return lines.stream().filter(l -> l.startsWith("[chat]")).toList();
    }

    @Test
    void loreItemsPrintTheirTranslatedLinesWithTheReadersName() {
        Host h = Game.quiet();
        List<String> note = chat(h.run("use note_1"));
        assertEquals(4, note.size());
        assertTrue(note.stream().anyMatch(l -> l.contains("Dev")) && note.stream().anyMatch(l -> l.contains("behind")));
        // Each pair is an item id and the number of chat lines it prints when used.
        for (String[] item : new String[][]{{"cassette", "7"}, {"note_2", "6"}, {"ledger_1", "5"}, {"ledger_2", "5"},
                {"friend_note", "6"}, {"polaroid", "5"}}) {
            assertEquals(Integer.parseInt(item[1]), chat(h.run("use " + item[0])).size(), item[0]);
        }
        List<String> journal = chat(h.run("use journal"));
        assertEquals(4, journal.size());
        // The third journal line is matched exactly, with its leading spaces.
        assertEquals("[chat]       SLAY THEM", journal.get(2));
        assertEquals(6, chat(h.run("use tome_of_the_signal sneak")).size());
        assertTrue(h.run("use sigil_sketch").contains("[recipe] quaderio:door_sigil"));
        // A second use prints no recipe line and no raw lore key, so the recipe is given once.
        assertTrue(h.run("use sigil_sketch").stream().noneMatch(l -> l.contains("[recipe]") || l.contains("lore.quaderio")));
        assertTrue(h.run("/signal stage 2").contains("[advancement] quaderio:say_it_back"));
        h.quit();
    }

    @Test
    void doorSigilWardsOffObserversUntilItLapses() {
        // hostileChance 100 would normally make the new Observer hostile, so it staying calm below
        // is the ward's doing.
        Host h = Game.quiet("observer.hostileChance = 100");
        h.run("/signal stage 3");
        List<String> out = h.run("use door_sigil");
        // The sigil stacks to 1, so using it leaves the hand empty.
        assertTrue(h.player.m_21120_(net.minecraft.world.InteractionHand.MAIN_HAND).m_41619_());
        assertEquals(1, Game.count(out, "[chat] [signal]"));
        assertTrue(Progress.isWarded(h.player));
        com.quaderio.logic.Director.spawnObserver(h.player, 10, 10, false, false);
        ObserverEntity o = Game.observers(h).get(0);
        assertFalse(o.isHostile());
        // The Observer's attack on the warded player is refused.
        assertFalse(o.m_7327_(h.player));
        Game.lookAway(h, o);
        assertEquals(0, Game.count(h.run("tick 200"), "behind you"));
        assertEquals(10, h.player.m_20270_(o), 1.5);
        o.setHostile(true);
        // Made hostile while the ward holds, it gives up with a signal line and is removed.
        assertTrue(h.run("tick 1").contains("[chat] [signal] ...it can't come in."));
        assertTrue(o.m_213877_());
        // Since the use, 200 + 1 + 5798 = 5999 ticks have passed, one short of WARD_TICKS, so the
        // ward still holds. One more tick and it has lapsed.
        h.run("tick 5798");
        assertTrue(Progress.isWarded(h.player));
        h.run("tick 1");
        assertFalse(Progress.isWarded(h.player));
        h.quit();
    }

    @Test
    void carriedLetterAndJournalTakeTheCarriersNameUnlessNamed() {
        Host h = Game.quiet();
        // One tick lets the mod rename what the player carries: the letter in the main hand and
        // the journal in the offhand. The journal the player named "Mine" keeps that name.
        h.run("hold friend_note");
        h.player.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(ModItems.JOURNAL.get()));
        h.player.m_150109_().items[5] = new ItemStack(ModItems.JOURNAL.get()).m_41714_(net.minecraft.network.chat.Component.m_237113_("Mine"));
        h.run("tick 1");
        assertEquals("Letter to \"Dev\"", h.player.m_21120_(net.minecraft.world.InteractionHand.MAIN_HAND).m_41786_().getString());
        assertEquals("Dev's Journal", h.player.m_21206_().m_41786_().getString());
        assertEquals("Mine", h.player.m_150109_().items[5].m_41786_().getString());
        h.quit();
    }

    @Test
    void receiverReadsTheNearestObserverEveryTenTicksWithDoorAndCopyDirections() {
        Host h = Game.quiet();
        h.run("hold static_receiver");
        // With no Observer about, the bar shows five dots, read once every ten ticks.
        assertEquals(List.of("[actionbar] signal [.....]"), Game.run(h, "tick 10").stream().filter(l -> l.startsWith("[action")).toList());
        Game.run(h, "look 0.5 64 3", "use observer_spawn_egg", "hold static_receiver", "/signal stage 4");
        Progress.setDoor(h.player, new net.minecraft.core.BlockPos(30, 64, -40));
        Progress.setReplica(h.player, new int[]{-100, 64, 0, -100, 64, 0});
        List<String> bar = Game.run(h, "tick 10").stream().filter(l -> l.startsWith("[action")).toList();
        // Near the origin, the door at x 30, z -40 is 50 m away (a 3-4-5 triangle), and NE because
        // -z is north. The copy at x -100 is 100 m W.
        assertEquals(List.of("[actionbar] signal [|||||]  turn around  |  door 50m NE  |  copy 100m W"), bar);
        assertEquals(1, bar.size());
        h.quit();
    }

    @Test
    void tomeBanishesWhatItIsAimedAtButNotThroughWallsAndCoolsDown() {
        Host h = Game.quiet();
        Game.run(h, "look 6 64 10", "use mimic_spawn_egg", "look 0.5 64 20", "use observer_spawn_egg");
        MimicEntity mimic = h.level.m_45976_(MimicEntity.class, h.player.m_20191_().m_82400_(40)).get(0);
        ObserverEntity obs = Game.observers(h).get(0);
        Game.run(h, "place 0 65 15 stone", "place 0 66 15 stone");
        Game.lookAt(h, obs);
        h.run("use tome_of_the_signal");
        // The two stones between the player and the Observer stop the tome.
        assertFalse(obs.m_213877_());
        Game.lookAt(h, mimic);
        h.run("use tome_of_the_signal");
        // Its second use, within the cooldown, does nothing even though the Mimic is in plain
        // view.
        assertFalse(mimic.m_213877_());
        h.run("tick 40");
        h.run("use tome_of_the_signal");
        // After 40 ticks the cooldown has passed and the Mimic is banished.
        assertTrue(mimic.m_213877_());
        h.quit();
    }

    @Test
    void creativeTabListsTheFourteenItemsInOrder() {
        Game.quiet().quit();
        // Reads each stack's registry path in tab order.
        List<String> ids = ModItems.TAB.get().m_260957_().stream().map(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_()).m_135815_()).toList();
        assertEquals(List.of("note_1", "cassette", "note_2", "ledger_1", "ledger_2", "friend_note", "polaroid", "journal",
                "tome_of_the_signal", "sigil_sketch", "static_receiver", "door_sigil", "observer_spawn_egg", "mimic_spawn_egg"), ids);
    }
}
