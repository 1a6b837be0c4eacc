/*
 * Tests the ambient scares, the fake chat and the echo left at stage 7 by ticking a Host and
 * reading the lines it prints. Sound lines start with "[sound]", then the sound id and its x, y
 * and z. Chat lines start with "[chat]" and effect lines with "[effect]". listen ticks once at a
 * time and tags each line with its tick and the player's yaw then, so the spacing, distance and
 * direction of each sound can be checked. A chance of 1 in the config makes each kind of event
 * come as often as the mod allows.
 */
package com.quaderio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.Test;

import standin.Host;
import standin.Out;

class AmbientTest {
    /** A line heard at a tick, with the player's yaw then. */
    private record Heard(int tick, String line, float yaw) {
        /**
         * Split on spaces, field 0 is the "[sound]" tag, 1 the id and 2, 3 and 4 the x, y and z.
         * dist uses only x and z, so height is ignored.
         */
        String id() { return line.split(" ")[1]; }
        double dist(Host h) {
            String[] p = line.split(" ");
            return Math.hypot(Double.parseDouble(p[2]) - h.player.m_20185_(), Double.parseDouble(p[4]) - h.player.m_20189_());
        }
        /** Degrees between the sound's bearing and straight behind the player. */
        double offBehind(Host h) {
            String[] p = line.split(" ");
            double dx = Double.parseDouble(p[2]) - h.player.m_20185_(), dz = Double.parseDouble(p[4]) - h.player.m_20189_();
            // atan2(-dx, dz) in degrees is the yaw that would face the sound. Yaw 0 faces +z and
            // 90 faces -x. Taking away yaw + 180 compares that with straight behind, and the %
            // 360, + 540, % 360, - 180 steps fold the result into -180..180. For example, at yaw 0
            // a sound at dx 0, dz -3 has a bearing of ±180, and the fold gives 0.
            double bearing = Math.toDegrees(Math.atan2(-dx, dz));
            return Math.abs(((bearing - yaw - 180) % 360 + 540) % 360 - 180);
        }
    }

    /** Ticks one at a time, turning the player 3 degrees a tick. */
    private static List<Heard> listen(Host h, int ticks) {
        List<Heard> out = new ArrayList<>();
        for (int t = 0; t < ticks; t++) {
            // The turn comes before the tick, so the yaw stored with each line is the one the
            // player had while the sound was played.
            h.player.m_146922_(h.player.m_146908_() + 3);
            for (String l : h.run("tick 1")) out.add(new Heard(t, l, h.player.m_146908_()));
        }
        return out;
    }

    private static List<Heard> of(List<Heard> all, String id) {
        return all.stream().filter(x -> x.line().startsWith("[sound] " + id)).toList();
    }

    @Test
    void scaresPlayAtStagesOneToFive() {
        Host h = Game.quiet("atmosphere.enableAmbientScares = true", "atmosphere.ambientChance = 1");
        h.run("/signal stage 1");
        // 30000 ticks leaves room for every scare kind to fire at least once.
        List<Heard> all = listen(h, 30000);
        List<Heard> steps = of(all, "minecraft:block.grass.step");
        // A run of steps that no other footsteps scare overlaps.
        List<Heard> run = steps.stream().map(f -> steps.stream().filter(x -> x.tick() > f.tick() - 46
                && x.tick() <= f.tick() + 45).toList()).filter(r -> r.size() == 6 && r.get(0).tick() + 45 == r.get(5).tick())
                .findFirst().orElseThrow();
        Heard first = run.get(0);
        for (int i = 0; i < 6; i++) {
            assertEquals(first.tick() + 9 * i, run.get(i).tick());
            // Steps come 9 ticks apart and 1.6 blocks closer each time: 11, 9.4, 7.8, 6.2, 4.6,
            // then 3.0 for the sixth.
            assertEquals(11.0 - 1.6 * i, run.get(i).dist(h), 0.1);
        }
        Heard open = of(all, "minecraft:block.wooden_door.open").get(0);
        assertTrue(of(all, "minecraft:block.wooden_door.close").stream().anyMatch(c -> c.tick() == open.tick() + 49));
        for (Heard knock : of(all, "minecraft:entity.zombie.attack_wooden_door")) {
            // Each knock is 3 blocks away and within 2.5 degrees of straight behind the yaw at its
            // own tick. The player turns 3 degrees a tick, so a knock placed from an older yaw
            // would miss.
            assertEquals(3.0, knock.dist(h), 0.1);
            assertTrue(knock.offBehind(h) < 2.5, "behind: " + knock.offBehind(h));
        }
        List<Heard> knocks = of(all, "minecraft:entity.zombie.attack_wooden_door");
        assertTrue(knocks.get(1).tick() - knocks.get(0).tick() == 9 && knocks.get(2).tick() - knocks.get(1).tick() == 9);
        List<Heard> caves = of(all, "minecraft:ambient.cave");
        assertTrue(caves.stream().anyMatch(c -> caves.stream().anyMatch(d -> d.tick() == c.tick() + 24)));
        assertTrue(all.stream().anyMatch(x -> x.line().equals("[effect] minecraft:darkness 80")));
        // The size check keeps allMatch from passing on an empty list.
        assertTrue(of(all, "minecraft:block.bell.use").stream().allMatch(b -> Math.abs(b.dist(h) - 24) < 0.1));
        assertTrue(of(all, "minecraft:block.bell.use").size() > 0);
        h.quit();
    }

    @Test
    void fakeChatSpeaksAsThePlayerOrFakesALeaveAndJoin() {
        Host h = Game.quiet("fourthWall.enableFakeChat = true", "fourthWall.fakeChatChance = 1");
        List<Heard> all = listen(h, 4000);
        assertTrue(all.stream().anyMatch(x -> x.line().startsWith("[chat] <Dev> ")));
        Heard left = all.stream().filter(x -> x.line().equals("[chat] Dev left the game")).findFirst().orElseThrow();
        int back = all.stream().filter(x -> x.line().equals("[chat] Dev joined the game") && x.tick() > left.tick())
                .findFirst().orElseThrow().tick() - left.tick();
        // The fake rejoin comes between 59 and 139 ticks after the fake leave.
        assertTrue(back >= 59 && back <= 139, "joined " + back + " ticks later");
        h.quit();
    }

    @Test
    void onlyTheEchoRemainsOnceSealedAndSwitchesStopTheRest() {
        // Game.start, not Game.quiet, so the fake chat, fake crash and ambient switches are not
        // set off here.
        Host h = Game.start("fourthWall.fakeChatChance = 1", "fourthWall.fakeCrashChance = 1", "atmosphere.ambientChance = 1",
                "observer.enableObserver = false");
        h.run("/signal stage 7");
        int echoes = 0;
        for (int i = 0; i < 70000; i++) {
            int before = Out.LINES.size();
            // The player tick event is posted straight to the bus rather than through the Host's
            // tick verb. Every line printed in the 70000 posts must be the echo chat line.
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, h.player));
            for (String l : Out.LINES.subList(before, Out.LINES.size())) {
                assertEquals("[chat] <Dev> i can still hear it knocking", l);
                echoes++;
            }
        }
        assertTrue(echoes > 0);
        // Each echo must bring three door knocks, and they all come in the Host's next 41 ticks.
        assertEquals(3 * echoes, Game.count(h.run("tick 41"), "minecraft:entity.zombie.attack_wooden_door"));
        h = Game.start("fourthWall.enableFakeChat = false", "fourthWall.fakeChatChance = 1", "fourthWall.enableFakeCrash = false",
                "fourthWall.fakeCrashChance = 1", "atmosphere.enableAmbientScares = false", "atmosphere.ambientChance = 1",
                "observer.enableObserver = false");
        // With every switch off, even at stage 3, 2000 ticks must print nothing at all.
        h.run("/signal stage 3");
        assertEquals(List.of(), h.run("tick 2000"));
        h.quit();
    }
}
