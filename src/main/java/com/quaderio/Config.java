/*
 * Builds one Forge config spec in a static initializer: each `push`/`pop` pair opens a named
 * section, and each `define` call stores the returned handle in a static final field that other
 * code reads at runtime. The defines run top to bottom, and `SPEC` is built only after the last
 * one, so every handle belongs to it. Presets hold multipliers only; where they are applied to the
 * base values is not in this class.
 */
package com.quaderio;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * All the tuning knobs for Hollow Signal. Every setting here is something you
 * might want to change without rebuilding the jar.
 */
public class Config {

    /**
     * Assigned last in the static block, so it holds every key defined above it.
     */
    public static final ForgeConfigSpec SPEC;

    /** One dropdown that scales every horror knob. See the Preset below for what it does. */
    public enum Preset {
        /** Softer: fewer Observers, they never turn hostile, and you take half damage. */
        STORY(0.5, 0.0, 0.5, 0.5),
        /** The intended experience. */
        NORMAL(1.0, 1.0, 1.0, 1.0),
        /** Meaner: more Observers, more hostile ones, harder hits. */
        NIGHTMARE(2.0, 1.5, 1.5, 2.0);

        public final double spawn;    // multiplies Observer spawn chance (higher = more often)
        public final double hostile;  // multiplies the chance an Observer spawns hostile
        public final double damage;   // multiplies the damage an Observer attack does
        public final double ambient;  // multiplies ambient scare frequency
        /**
         * Arguments run in the order spawn, hostile, damage, ambient, so NIGHTMARE(2.0, 1.5, 1.5,
         * 2.0) doubles spawns and ambient scares and raises the hostile and damage factors by
         * half. STORY's hostile factor of 0.0 turns any chance it multiplies into zero.
         */
        private Preset(double spawn, double hostile, double damage, double ambient) {
            this.spawn = spawn;
            this.hostile = hostile;
            this.damage = damage;
            this.ambient = ambient;
        }
    }

    /**
     * NORMAL is the default, and its multipliers are all 1.0, so out of the box the base values
     * below act unchanged.
     */
    public static final ForgeConfigSpec.EnumValue<Preset> PRESET;

    // ---- Observer ----
    public static final ForgeConfigSpec.BooleanValue ENABLE_OBSERVER;
    /**
     * The value is the N in a 1-in-N roll, so a larger number makes the event rarer. The lower
     * bound of 1 means the roll succeeds on every check.
     */
    public static final ForgeConfigSpec.IntValue OBSERVER_CHANCE;
    /**
     * Unlike the 1-in-N settings, this one is a plain percentage, so a higher value means more
     * often, capped at 100.
     */
    public static final ForgeConfigSpec.IntValue HOSTILE_CHANCE;

    // ---- Mimic ----
    public static final ForgeConfigSpec.BooleanValue ENABLE_MIMIC;
    /**
     * The default of 900 makes a Mimic three times rarer than an Observer at the default of 300.
     */
    public static final ForgeConfigSpec.IntValue MIMIC_CHANCE;
    public static final ForgeConfigSpec.BooleanValue ENABLE_BASE_COPY;
    /**
     * Bounded to 5..5000, with a default of 120.
     */
    public static final ForgeConfigSpec.IntValue BASE_MIN_BLOCKS;

    // ---- Ambient horror ----
    public static final ForgeConfigSpec.BooleanValue ENABLE_AMBIENT;
    public static final ForgeConfigSpec.IntValue AMBIENT_CHANCE;

    // ---- Fourth wall ----
    public static final ForgeConfigSpec.BooleanValue ENABLE_FAKE_CHAT;
    public static final ForgeConfigSpec.IntValue FAKE_CHAT_CHANCE;
    public static final ForgeConfigSpec.BooleanValue ENABLE_FAKE_CRASH;
    public static final ForgeConfigSpec.IntValue FAKE_CRASH_CHANCE;

    static {
        // Every `push` below is matched by a `pop` before the next section starts, so the keys
        // land as difficulty.preset, observer.observerChance and so on. A missing `pop` would nest
        // the following sections inside the previous one.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.push("difficulty");
        PRESET = b.comment("STORY: fewer scares, Observers never attack, half damage.",
                       "NORMAL: the intended experience.",
                       "NIGHTMARE: twice the Observers and ambient scares, more hostile Observers, 1.5x damage.")
                .defineEnum("preset", Preset.NORMAL);
        b.pop();

        b.push("observer");
        ENABLE_OBSERVER = b.comment("Allow The Observer to appear on its own.")
                .define("enableObserver", true);
        OBSERVER_CHANCE = b.comment("Base: each second (at night / in the dark) there is a 1 in N chance it appears.",
                        "It appears more often the further you get in the story. The preset scales this.")
                .defineInRange("observerChance", 300, 1, 1000000);
        HOSTILE_CHANCE = b.comment("Percent chance (0-100) that an Observer spawns already hostile at stage 2.",
                        "Rises by 15% per stage after that. The preset scales this.",
                        "A Door Sigil makes hostile Observers give up.")
                .defineInRange("hostileChance", 35, 0, 100);
        b.pop();

        b.push("mimic");
        ENABLE_MIMIC = b.comment("The Mimic: a copy of YOU (your skin, your gear) that replays your own movements a few seconds late.")
                .define("enableMimic", true);
        MIMIC_CHANCE = b.comment("Base: each second there is a 1 in N chance a shadow Mimic starts following your trail (stage 2-5).")
                .defineInRange("mimicChance", 900, 1, 1000000);
        ENABLE_BASE_COPY = b.comment("After you sleep in a base you built, the Mimic builds a copy of it far away (once per player).",
                        "Only blocks YOU placed are copied. Containers are copied EMPTY.")
                .define("enableBaseCopy", true);
        BASE_MIN_BLOCKS = b.comment("How many blocks you must have placed near your bed before it counts as a base.")
                .defineInRange("baseMinBlocks", 120, 5, 5000);
        b.pop();

        b.push("atmosphere");
        ENABLE_AMBIENT = b.comment("Ambient scares: footsteps behind you, knocking, creaking doors, bells, flickering darkness.")
                .define("enableAmbientScares", true);
        AMBIENT_CHANCE = b.comment("Base: each second there is a 1 in N chance of an ambient scare (more often later in the story).")
                .defineInRange("ambientChance", 150, 1, 1000000);
        b.pop();

        b.push("fourthWall");
        ENABLE_FAKE_CHAT = b.comment("Fake chat / fake join-leave messages using the player's own name.")
                .define("enableFakeChat", true);
        FAKE_CHAT_CHANCE = b.comment("Each second there is a 1 in N chance of a fake chat event.")
                .defineInRange("fakeChatChance", 900, 1, 1000000);
        ENABLE_FAKE_CRASH = b.comment("Fake 'Connection Lost' screen that closes by itself after ~4 seconds.")
                .define("enableFakeCrash", true);
        FAKE_CRASH_CHANCE = b.comment("Each second there is a 1 in N chance of a fake disconnect screen.")
                .defineInRange("fakeCrashChance", 3600, 1, 1000000);
        b.pop();

        SPEC = b.build();
    }
}
