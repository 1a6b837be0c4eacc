/*
 * Checks that the host reads the preset from the config and that /signal parses its arguments and
 * enforces op-only subcommands.
 */
package com.quaderio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Host;

class StartTest {
    @Test
    void hostRunsTheSignalCommandAndReadsTheConfig() {
        Host h = Game.start("difficulty.preset = \"NIGHTMARE\"");
        assertEquals(Config.Preset.NIGHTMARE, Config.PRESET.get());
        assertTrue(h.run("/signal stage 2").contains("[chat] Stage set to 2"));
        // Stage 9 fails the integer argument's upper bound of 7, and this error is the only output
        // line.
        assertEquals(List.of("[error] Integer must not be more than 7, found 9"), h.run("/signal stage 9"));
        assertTrue(h.run("/signal").get(0).startsWith("[error]"));
        h.run("tick 40");
        h.quit();
    }

    @Test
    void nonOpCanAnswerAndWeakenButNotSetTheStage() {
        Host h = Game.quiet();
        // At permission 0 the op-only literals are refused as unknown commands, as if they did not
        // exist, while answering and the weaken code still work.
        h.permission = 0;
        for (String sub : List.of("stage 3", "mimic", "copy", "reset_copy")) {
            assertEquals(List.of("[error] Unknown or incomplete command"), h.run("/signal " + sub));
        }
        assertTrue(h.run("/signal hello").contains("[chat] [signal] ...nobody is listening yet."));
        assertTrue(h.run("/signal weaken slay them").contains("[chat] They are weakened. Fight back."));
        h.quit();
    }
}
