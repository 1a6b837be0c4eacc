// Stand-in for Brigadier's StringArgumentType: only what the quaderio mod and the host use.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** One space-free word, or (greedy) the rest of the input, spaces and all. */
public class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) { this.greedy = greedy; }

    public static StringArgumentType greedyString() { return new StringArgumentType(true); }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        if (greedy) return reader.readRest();
        String word = reader.readWord();
        if (word.isEmpty()) throw new CommandSyntaxException("Expected string");
        return word;
    }
}
