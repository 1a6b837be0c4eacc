/*
 * Compares difficulty presets by posting the player's END tick event straight onto the Forge event
 * bus thousands of times, counting Observer spawns and rolls that print output. Hostility is
 * measured from 1000 direct stage-2 spawns, and damage from one hit by an Observer 3 blocks away.
 * A separate test checks that STORY yields no hostile Observer even with hostileChance 100.
 */
package com.quaderio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaderio.entity.ObserverEntity;
import com.quaderio.logic.Director;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.Test;

import standin.Host;
import standin.Out;

class PresetTest {
    /** The Director's once-a-second rolls, n times: how many spawned an Observer and how many printed something. */
    private static int[] rolls(Host h, int n) {
        int spawned = 0, shown = 0;
        for (int i = 0; i < n; i++) {
            int before = Out.LINES.size();
            // Each post is one of the Director's rolls as named in the Javadoc, made without the
            // host's tick command.
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, h.player));
            // Each spawned Observer is counted and then removed with m_146870_, so one roll's
            // Observer never survives into the next roll's count.
            for (ObserverEntity o : Game.observers(h)) { o.m_146870_(); spawned++; }
            // Counts rolls that printed anything, not how many lines they printed.
            if (Out.LINES.size() > before) shown++;
        }
        return new int[]{spawned, shown};
    }

    /** Percent of 1000 Observers spawned at stage 2 that come hostile. */
    private static int hostilePercent(Host h) {
        h.run("/signal stage 2");
        int hostile = 0;
        for (int i = 0; i < 1000; i++) {
            Director.spawnObserver(h.player, 20, 30, false, false);
            ObserverEntity o = Game.observers(h).get(0);
            if (o.isHostile()) hostile++;
            o.m_146870_();
        }
        // Integer division truncates: 356 hostile of 1000 gives 35.
        return hostile / 10;
    }

    private static float healthAfterOneHit(Host h) {
        // Clears any Observer left over, so index 0 after the spawn is the new one at distance 3.
        ObserverEntity o = Game.observers(h).isEmpty() ? null : Game.observers(h).get(0);
        if (o != null) o.m_146870_();
        Director.spawnObserver(h.player, 3, 3, false, false);
        o = Game.observers(h).get(0);
        // The Observer's m_7327_ is called once with the player, and the player's health is read
        // back as the result.
        o.m_7327_(h.player);
        return h.player.m_21223_();
    }

    @Test
    void presetScalesSpawnsAmbienceHostilityAndDamage() {
        int[][] spawns = new int[2][], ambient = new int[2][];
        int[] hostile = new int[2];
        float[] health = new float[2];
        String[] presets = {"NORMAL", "NIGHTMARE"};
        for (int i = 0; i < 2; i++) {
            Host h = Game.quiet("difficulty.preset = \"" + presets[i] + "\"", "observer.enableObserver = true");
            h.run("time night");
            spawns[i] = rolls(h, 30000);
            hostile[i] = hostilePercent(h);
            health[i] = healthAfterOneHit(h);
            h.quit();
            // Ambience uses a second host with only ambient scares enabled, at stage 1.
            h = Game.quiet("difficulty.preset = \"" + presets[i] + "\"", "atmosphere.enableAmbientScares = true");
            h.run("/signal stage 1");
            ambient[i] = rolls(h, 30000);
            h.quit();
        }
        // Stage 0 with the base 300: 1 in 300 for NORMAL, 1 in 150 for NIGHTMARE.
        assertTrue(spawns[0][0] > 60 && spawns[0][0] < 140, "normal spawns " + spawns[0][0]);
        // 30000 / 150 gives about 200 spawns for NIGHTMARE; the NORMAL bounds of 60..140 surround
        // 30000 / 300 = 100.
        assertTrue(spawns[1][0] > 150 && spawns[1][0] < 260, "nightmare spawns " + spawns[1][0]);
        // Stage 1 with the base 150: 1 in 100 for NORMAL, 1 in 50 for NIGHTMARE; four scares in six show at once.
        assertTrue(ambient[0][1] > 130 && ambient[0][1] < 270, "normal scares " + ambient[0][1]);
        // NORMAL: 30000 / 100 = 300 scares, of which 4/6 shown is 200, inside 130..270. NIGHTMARE:
        // 600 scares × 4/6 = 400, inside 320..500.
        assertTrue(ambient[1][1] > 320 && ambient[1][1] < 500, "nightmare scares " + ambient[1][1]);
        assertTrue(hostile[0] >= 30 && hostile[0] <= 40, "normal hostile " + hostile[0]);
        assertTrue(hostile[1] >= 47 && hostile[1] <= 58, "nightmare hostile " + hostile[1]);
        assertEquals(15f, health[0], 0.001);
        assertEquals(12.5f, health[1], 0.001);
    }

    @Test
    void storyNeverSpawnsAHostileObserver() {
        // hostileChance 100 at stage 5 would be the strongest case for hostility, yet STORY must
        // still give 0 percent.
        Host h = Game.quiet("difficulty.preset = \"STORY\"", "observer.hostileChance = 100");
        h.run("/signal stage 5");
        assertEquals(0, hostilePercent(h));
        h.quit();
    }
}
