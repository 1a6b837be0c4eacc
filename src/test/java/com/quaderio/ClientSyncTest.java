/*
 * Checks that what the server decides reaches the client. A fake crash opens one
 * FakeDisconnectScreen that Escape can't close. The screen closes itself and is followed by a
 * welcome-back chat line. The stage is copied into ClientState and sent again on rejoin, death and
 * a change of dimension.
 */
package com.quaderio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaderio.client.ClientState;
import com.quaderio.client.FakeDisconnectScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

import standin.Host;

class ClientSyncTest {
    @Test
    void fakeCrashShowsOneScreenThatClosesItselfThenWelcomesBack() {
        Host h = Game.start("fourthWall.fakeCrashChance = 1", "fourthWall.enableFakeChat = false",
                "observer.enableObserver = false");
        // With fakeCrashChance 1, the first fake crash lands within 20 ticks.
        List<String> out = Game.run(h, "tick 20");
        assertEquals(List.of("[screen] Connection Lost | Internal Exception: io.netty.handler.timeout.ReadTimeoutException"
                + " | Back to Title Screen"), out);
        Minecraft mc = Minecraft.m_91087_();
        assertTrue(mc.f_91080_ instanceof FakeDisconnectScreen);
        // Key 256 is GLFW's Escape, and the screen does not handle it.
        assertFalse(mc.f_91080_.m_7933_(256, 0, 0));
        // Sent again every second, but none stacks on the open screen, which closes after 80 client ticks.
        out = Game.run(h, "tick 60");
        assertEquals(0, Game.count(out, "[screen]"));
        // 20 + 60 + 21 ticks in, the screen closes. That fits its 80 client ticks counted from
        // when it opened.
        out = Game.run(h, "tick 21");
        assertEquals(List.of("[screen] closed"), out.stream().filter(l -> l.startsWith("[screen]")).toList());
        // The welcome back comes 28 ticks after the close: not within 27 ticks, but on the next
        // one.
        out = Game.run(h, "tick 27");
        assertEquals(0, Game.count(out, "welcome back"));
        assertTrue(Game.run(h, "tick 1").contains("[chat] <Dev> welcome back"));
        h.quit();
    }

    @Test
    void stageReachesTheClientAndIsResentOnLoginRespawnAndDimensionChange() {
        Host h = Game.quiet();
        Game.run(h, "/signal stage 3", "tick 1");
        assertEquals(3, ClientState.stage);
        for (Runnable resend : List.<Runnable>of(() -> h.run("rejoin"), () -> h.run("die"),
                () -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(h.player)))) {
            // Clearing the stage first means the assert below holds only if a fresh packet
            // arrived.
            ClientState.stage = 0;
            resend.run();
            h.run("tick 1");
            assertEquals(3, ClientState.stage);
        }
        h.quit();
    }
}
