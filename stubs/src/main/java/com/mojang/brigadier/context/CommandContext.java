// Stand-in for Brigadier's CommandContext: only what the quaderio mod and the host use.
package com.mojang.brigadier.context;

import java.util.HashMap;
import java.util.Map;

/** The source running a command and the arguments parsed on the way to it. */
public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments = new HashMap<>();

    public CommandContext(S source) { this.source = source; }

    public S getSource() { return source; }

    public void putArgument(String name, Object value) { arguments.put(name, value); }

    public <V> V getArgument(String name, Class<V> type) {
        Object v = arguments.get(name);
        if (v == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        if (!type.isInstance(v)) throw new IllegalArgumentException("Argument '" + name + "' is defined as "
                + v.getClass().getSimpleName() + ", not " + type.getSimpleName());
        return type.cast(v);
    }
}
