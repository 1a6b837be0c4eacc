/*
 * Tests the Mimic, a shadow that replays the player's own trail, and the base copy. walk moves the
 * player 0.2 blocks along +x each tick, which builds the trail the shadow needs. Spawns come by
 * command or, with mimicChance 1 at stage 2, by themselves. build lays a small wall the copy can
 * rebuild, and countCopy counts what was rebuilt around the replica's first corner. The copy is
 * made by command or by sleeping in a base at stage 2. Config switches and baseMinBlocks gate
 * both.
 */
package com.quaderio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaderio.entity.MimicEntity;
import com.quaderio.logic.Progress;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

import standin.Host;

class MimicTest {
    /** Walks the player along +x, 0.2 blocks a tick. */
    private static List<String> walk(Host h, int ticks) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ticks; i++) {
            // The teleport then a tick moves the player one step and lets the mod record that
            // position in the trail.
            out.addAll(Game.run(h, "tp " + (h.player.m_20185_() + 0.2) + " 64 " + h.player.m_20189_(), "tick 1"));
        }
        return out;
    }

    private static List<MimicEntity> mimics(Host h, double range) {
        return h.level.m_45976_(MimicEntity.class, h.player.m_20191_().m_82400_(range));
    }

    @Test
    void shadowWalksThePlayersPathThenSpeaksWhenItCatchesUp() {
        Host h = Game.quiet();
        // With no trail yet, the command refuses and asks for about 8 seconds of walking.
        assertTrue(h.run("/signal mimic").contains("[chat] Walk around for ~8 seconds first so it has a trail to copy."));
        Game.run(h, "hold cassette", "look 100 65.6 0.5");
        // 170 ticks at 0.2 a tick is 34 blocks, more than the 160 ticks, or 32 blocks, the shadow
        // needs behind the player.
        walk(h, 170);
        double x = h.player.m_20185_();
        List<String> out = h.run("/signal mimic");
        assertTrue(out.contains("[chat] A shadow walks your path now.") && out.contains("[advancement] quaderio:second_skin"));
        assertEquals("[chat] Walk around for ~8 seconds first so it has a trail to copy.", h.run("/signal mimic").get(0));
        MimicEntity m = mimics(h, 160).get(0);
        // The shadow starts 160 trail ticks back: 160 * 0.2 = 32 blocks behind.
        assertEquals(x - 32, m.m_20185_(), 0.01);
        walk(h, 20);
        // It keeps that 32-block lag while the player walks and holds the same item as the player.
        assertEquals(h.player.m_20185_() - 32, m.m_20185_(), 0.01);
        assertEquals(h.player.m_21120_(net.minecraft.world.InteractionHand.MAIN_HAND).m_41720_(), m.m_6844_(EquipmentSlot.MAINHAND).m_41720_());
        // Once the player stops, the shadow closes the gap within 160 ticks, speaks, gives
        // darkness and is removed.
        out = h.run("tick 160");
        assertTrue(out.contains("[chat] <Dev> you stopped. why did you stop") && out.contains("[effect] minecraft:darkness 80"));
        assertTrue(m.m_213877_());
        walk(h, 170);
        h.run("/signal mimic");
        m = mimics(h, 160).get(0);
        Game.lookAt(h, m);
        // Looked at, a new shadow says a single line within 50 ticks and is gone.
        out = h.run("tick 50");
        assertEquals(1, Game.count(out, "[chat] <Dev> "));
        assertTrue(m.m_213877_());
        h.quit();
    }

    @Test
    void shadowsComeByThemselvesInTheHostileEraButNeverClose() {
        Host h = Game.quiet("mimic.mimicChance = 1");
        h.run("/signal stage 2");
        // This walks in chunks of 20 ticks until a shadow turns up, or gives up after 300 chunks.
        for (int i = 0; i < 300 && mimics(h, 160).isEmpty(); i++) walk(h, 20);
        MimicEntity m = mimics(h, 160).get(0);
        // A shadow that came by itself stands at least 12 blocks back along the path.
        assertTrue(h.player.m_20185_() - m.m_20185_() >= 12);
        h.quit();
        h = Game.quiet("mimic.mimicChance = 1");
        h.run("/signal stage 2");
        // Standing still leaves no trail, so no shadow comes in 400 ticks even at chance 1.
        assertEquals(0, Game.count(h.run("tick 400"), "[entity] + quaderio:mimic"));
        h.quit();
    }

    /** A 3 by 2 wall of planks with a torch, a lantern and a door, 7 blocks the player placed. */
    private static void build(Host h) {
        Game.run(h, "place 3 64 3 oak_planks", "place 4 64 3 oak_planks", "place 5 64 3 oak_planks",
                "place 3 65 3 torch", "place 5 65 3 lantern", "place 4 65 4 oak_door");
    }

    /**
     * This scans a 17 by 11 by 17 box around the replica's first point, from 2 below to 8 above,
     * counting planks, light blocks and open door halves.
     */
    private static int[] countCopy(Host h, int[] rep) {
        int planks = 0, lights = 0, open = 0;
        for (int x = rep[0] - 8; x <= rep[0] + 8; x++)
            for (int y = rep[1] - 2; y <= rep[1] + 8; y++)
                for (int z = rep[2] - 8; z <= rep[2] + 8; z++) {
                    BlockState s = h.level.m_8055_(new BlockPos(x, y, z));
                    if (s.m_60713_(Blocks.f_50705_)) planks++;
                    if (s.m_60713_(Blocks.f_50081_) || s.m_60713_(Blocks.f_50681_)) lights++;
                    if (s.m_60713_(Blocks.f_50154_) && s.m_61143_(DoorBlock.f_52727_)) open++;
                }
        return new int[]{planks, lights, open};
    }

    @Test
    void copyRebuildsThePlacedBlocksFarAwayAndTheReplicaWaitsThere() {
        Host h = Game.quiet();
        assertTrue(h.run("/signal copy").get(0).startsWith("[chat] Nothing to copy: "));
        build(h);
        // Breaking the lantern leaves 6 placed blocks, still above the minimum of 5.
        h.run("break 5 65 3");
        assertEquals(List.of("[chat] Copying the blocks you placed nearby... (needs 5+)"), h.run("/signal copy"));
        assertTrue(h.run("tick 2").contains("[chat] [signal] ...a second signal. it sounds like home."));
        int[] rep = Progress.getReplica(h.player);
        double d = Math.hypot(rep[0], rep[2]);
        // The copy lands 240 to 460 blocks from the origin on the x-z plane.
        assertTrue(d >= 240 && d <= 460, "copied " + d + " blocks away");
        // The copy has the 3 planks, no torch or lantern, and the door's two halves standing open.
        assertArrayEquals(new int[]{3, 0, 2}, countCopy(h, rep));
        // The last three replica numbers are where the waiting Mimic stands. This puts the player
        // 40 blocks east of it.
        h.run("tp " + (rep[3] + 40) + " 64 " + rep[5]);
        h.run("tick 20");
        MimicEntity m = mimics(h, 80).get(0);
        assertEquals(rep[3] + 0.5, m.m_20185_(), 0.01);
        // The Mimic copies the player's sneaking.
        h.player.m_20260_(true);
        h.run("tick 1");
        assertTrue(m.m_6144_());
        // Within 3 blocks, it greets the player and the replica is marked visited.
        h.run("tp " + (rep[3] + 3) + " 64 " + rep[5]);
        List<String> out = h.run("tick 1");
        assertTrue(out.contains("[chat] <Dev> welcome home") && out.contains("[advancement] quaderio:copycat"));
        assertTrue(Progress.isReplicaVisited(h.player));
        assertTrue(h.run("/signal reset_copy").contains("[chat] Copy forgotten."));
        assertNull(Progress.getReplica(h.player));
        h.quit();
    }

    @Test
    void sleepingInABaseInTheHostileEraCopiesItOnce() {
        Host h = Game.quiet("mimic.baseMinBlocks = 20");
        h.run("/signal stage 2");
        // Blocks placed or broken in another dimension are no part of the overworld base.
        ServerLevel nether = new ServerLevel(h.server, new ResourceKey<>(Level.f_46428_.registry(), new ResourceLocation("the_nether")));
        h.player.setLevel(nether);
        for (int x = 0; x < 20; x++) h.run("place " + (x - 10) + " 63 5 cobblestone");
        h.player.setLevel(h.level);
        for (int x = 0; x < 20; x++) h.run("place " + (x - 10) + " 64 5 cobblestone");
        // After the rejoin, breaking one block leaves 19 overworld blocks, below the minimum of
        // 20. The 20 nether blocks do not make up the difference, so sleeping copies nothing.
        h.run("rejoin");
        h.run("break -10 64 5");
        assertEquals(0, Game.count(Game.run(h, "sleep", "tick 300"), "good morning"));
        // Putting the block back restores 20, and breaking a block in the nether does not take one
        // away.
        h.run("place -10 64 5 cobblestone");
        h.player.setLevel(nether);
        h.run("break -9 64 5");
        h.player.setLevel(h.level);
        List<String> out = Game.run(h, "sleep", "tick 99");
        assertEquals(0, Game.count(out, "good morning"));
        // The good morning comes on exactly the 100th tick after sleeping.
        assertTrue(h.run("tick 1").contains("[chat] <Dev> good morning"));
        out = Game.run(h, "tick 119");
        assertEquals(0, Game.count(out, "i copied"));
        out = Game.run(h, "tick 3");
        // The copy follows 120 to 122 ticks after the good morning.
        assertTrue(out.contains("[chat] <Dev> i copied your house while you slept"));
        assertTrue(out.contains("[chat] [signal] ...a second signal. it sounds like home."));
        assertNotNull(Progress.getReplica(h.player));
        // A second sleep in the same base brings nothing, so the base is copied only once.
        assertEquals(0, Game.count(Game.run(h, "sleep", "tick 300"), "good morning"));
        h.quit();
    }

    @Test
    void switchesStopTheMimicAndTheCopy() {
        // With enableBaseCopy off, 20 placed blocks and sleep at stage 2 still give no copy.
        Host h = Game.quiet("mimic.baseMinBlocks = 20", "mimic.enableBaseCopy = false", "mimic.enableMimic = true");
        h.run("/signal stage 2");
        for (int x = 0; x < 20; x++) h.run("place " + (x - 10) + " 64 5 cobblestone");
        assertEquals(0, Game.count(Game.run(h, "sleep", "tick 300"), "good morning"));
        h.quit();
        h = Game.quiet("mimic.mimicChance = 1", "mimic.enableMimic = false");
        h.run("/signal stage 2");
        // With enableMimic off, no Mimic spawns in 400 walked ticks even at chance 1, and no
        // replica exists.
        assertEquals(0, Game.count(walk(h, 400), "quaderio:mimic"));
        assertFalse(Progress.getReplica(h.player) != null);
        h.quit();
    }
}
