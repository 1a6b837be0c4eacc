// Stand-in for Forge 47's ForgeConfigSpec: only what the quaderio mod and the host use.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

/** A list of typed, commented values under dotted paths, read from a TOML file. */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /**
     * Writes the file with every default and comment when it is absent, then reads it: a value
     * missing, of the wrong type or out of range takes its default. The file is not rewritten.
     */
    public void load(Path file) {
        try {
            if (!Files.exists(file)) {
                CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
                for (ConfigValue<?> v : values) {
                    for (int i = 1; i < v.path.size(); i++) {
                        List<String> section = v.path.subList(0, i);
                        if (!out.contains(section)) out.set(section, TomlFormat.newConfig(LinkedHashMap::new));
                    }
                    out.set(v.path, v.fileDefault());
                    if (v.comment.length > 0) out.setComment(v.path, String.join("\n", v.comment));
                }
                if (file.getParent() != null) Files.createDirectories(file.getParent());
                try (Writer w = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                    new TomlWriter().write(out, w);
                }
            }
            CommentedConfig in;
            try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                in = new TomlParser().parse(r);
            } catch (ParsingException e) {
                in = TomlFormat.newConfig();
            }
            // Forge's loader goes further than this stub: it corrects invalid entries in the file
            // itself and saves the file.
            for (ConfigValue<?> v : values) v.read(in.get(v.path));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<String> sections = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String[] comment = new String[0];

        public Builder push(String name) {
            sections.add(name);
            return this;
        }

        public Builder pop() {
            if (sections.isEmpty()) throw new IllegalArgumentException("Attempted to pop off more sections than were pushed");
            sections.remove(sections.size() - 1);
            return this;
        }

        /** Comment lines for the next value defined. */
        public Builder comment(String... lines) {
            comment = lines;
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = new String[0];
            return value;
        }

        private List<String> path(String key) {
            List<String> p = new ArrayList<>(sections);
            p.add(key);
            return List.copyOf(p);
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(path(key), defaultValue, comment));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(path(key), defaultValue, min, max, comment));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String key, V defaultValue) {
            return add(new EnumValue<>(path(key), defaultValue, comment));
        }

        public ForgeConfigSpec build() {
            if (!sections.isEmpty()) throw new IllegalArgumentException("Missing pop for sections " + sections);
            return new ForgeConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> {
        final List<String> path;
        final T def;
        final String[] comment;
        private T value;

        ConfigValue(List<String> path, T def, String[] comment) {
            this.path = path;
            this.def = def;
            this.comment = comment;
        }

        public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded");
            return value;
        }

        /** Changes the loaded value in memory. */
        public void set(T v) {
            get();
            value = v;
        }

        /** The file's value when valid for this entry, else null. */
        T fromFile(Object raw) { return null; }
        Object fileDefault() { return def; }

        void read(Object raw) {
            T v = raw == null ? null : fromFile(raw);
            value = v != null ? v : def;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean def, String[] comment) { super(path, def, comment); }

        @Override
        Boolean fromFile(Object raw) { return raw instanceof Boolean b ? b : null; }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;

        IntValue(List<String> path, int def, int min, int max, String[] comment) {
            super(path, def, append(comment, "Range: " + min + " ~ " + max));
            this.min = min;
            this.max = max;
        }

        @Override
        Integer fromFile(Object raw) {
            if (!(raw instanceof Integer || raw instanceof Long)) return null;
            long n = ((Number) raw).longValue();
            // An out-of-range number takes the default here, whereas Forge clamps it to the nearer
            // bound, so 500 with range 1 ~ 100 becomes 100 in Forge.
            return n >= min && n <= max ? (int) n : null;
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(List<String> path, T def, String[] comment) {
            super(path, def, append(comment, "Allowed Values: " + Arrays.stream(def.getDeclaringClass().getEnumConstants())
                    .map(Enum::name).collect(Collectors.joining(", "))));
        }

        @Override
        T fromFile(Object raw) {
            if (!(raw instanceof String s)) return null;
            for (T c : def.getDeclaringClass().getEnumConstants()) if (c.name().equalsIgnoreCase(s)) return c;
            return null;
        }

        @Override
        Object fileDefault() { return def.name(); }
    }

    private static String[] append(String[] lines, String line) {
        String[] out = Arrays.copyOf(lines, lines.length + 1);
        out[lines.length] = line;
        return out;
    }
}
