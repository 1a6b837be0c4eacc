package com.quaderio;

import com.quaderio.entity.ObserverEntity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import standin.Host;

/** Starts the host on a fresh game folder and drives it with its verbs. */
final class Game {
    private Game() {}

    private static Host current;

    /** A new world whose config holds these settings, each "section.key = value"; the last one is stopped first. */
    static Host start(String... settings) {
        if (current != null) current.quit();
        try {
            Path dir = Files.createTempDirectory("quaderio");
            // A later setting of the same key replaces an earlier one.
            Map<String, Map<String, String>> sections = new LinkedHashMap<>();
            for (String s : settings) {
                String[] kv = s.split("[.=]", 3);
                sections.computeIfAbsent(kv[0].trim(), k -> new LinkedHashMap<>()).put(kv[1].trim(), kv[2].trim());
            }
            StringBuilder toml = new StringBuilder();
            sections.forEach((k, v) -> {
                toml.append('[').append(k).append("]\n");
                v.forEach((key, value) -> toml.append(key).append(" = ").append(value).append('\n'));
            });
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve("config/quaderio-common.toml"), toml);
            return current = new Host(dir);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Settings that keep the random fourth-wall events out of a test. */
    static final String[] QUIET = {"fourthWall.enableFakeChat = false", "fourthWall.enableFakeCrash = false",
            "atmosphere.enableAmbientScares = false", "observer.enableObserver = false", "mimic.mimicChance = 1000000"};

    static Host quiet(String... more) {
        List<String> all = new ArrayList<>(List.of(QUIET));
        all.addAll(List.of(more));
        return start(all.toArray(String[]::new));
    }

    /** Runs the verbs in order; all the lines they printed. */
    static List<String> run(Host h, String... verbs) {
        List<String> out = new ArrayList<>();
        for (String v : verbs) out.addAll(h.run(v));
        return out;
    }

    static long count(List<String> lines, String part) {
        return lines.stream().filter(l -> l.contains(part)).count();
    }

    static List<ObserverEntity> observers(Host h) {
        return h.level.m_45976_(ObserverEntity.class, h.player.m_20191_().m_82400_(200));
    }

    /** Turns the player to look straight away from the entity. */
    static void lookAway(Host h, Entity e) {
        h.run("look " + (2 * h.player.m_20185_() - e.m_20185_()) + " 65.6 " + (2 * h.player.m_20189_() - e.m_20189_()));
    }

    /** Turns the player to look at the entity's eyes. */
    static void lookAt(Host h, Entity e) {
        h.run("look " + e.m_20185_() + " " + e.m_20188_() + " " + e.m_20189_());
    }
}
