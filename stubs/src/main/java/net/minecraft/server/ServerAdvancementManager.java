// Stand-in for Minecraft 1.20.1's ServerAdvancementManager: finds data/<ns>/advancements/<path>.json on the class path.
package net.minecraft.server;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, Optional<Advancement>> cache = new HashMap<>();

    public Advancement m_136041_(ResourceLocation id) {
        // Reads the JSON on first request and caches hits and misses alike; Minecraft loads all
        // advancements at data-pack reload and looks them up in that set.
        return cache.computeIfAbsent(id, k -> {
            JsonObject json = DataPack.read(k, "advancements");
            return json == null ? Optional.empty() : Optional.of(new Advancement(k, json.getAsJsonObject("criteria").keySet()));
        }).orElse(null);
    }

    /** Reads data/<ns>/<kind>/<path>.json from the class path; null when absent. */
    public static class DataPack {
        public static JsonObject read(ResourceLocation id, String kind) {
            String path = "data/" + id.m_135827_() + "/" + kind + "/" + id.m_135815_() + ".json";
            var in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
            if (in == null) return null;
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
    }
}
