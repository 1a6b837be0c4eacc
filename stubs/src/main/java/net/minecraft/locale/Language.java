// Stand-in for Minecraft 1.20.1's Language: only what the quaderio mod and the host use.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> table = new ConcurrentHashMap<>();

    public static Language m_128107_() { return INSTANCE; }
    public String m_6834_(String key) { return table.getOrDefault(key, key); }
    public boolean m_6722_(String key) { return table.containsKey(key); }

    /** Merges every assets/<ns>/lang/en_us.json on the class path into the table. */
    public static void loadNamespace(String ns) {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = Language.class.getClassLoader();
        try {
            Enumeration<URL> urls = cl.getResources("assets/" + ns + "/lang/en_us.json");
            while (urls.hasMoreElements()) {
                try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    // Non-primitive values are skipped and strings are stored as read; Minecraft's
                    // loader throws on them and rewrites %d and %f placeholders to %s.
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet())
                        if (e.getValue().isJsonPrimitive()) INSTANCE.table.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
