// Stand-in for Brigadier's IntegerArgumentType: only what the quaderio mod and the host use.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A whole number within [min, max]. */
public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int min, max;

    private IntegerArgumentType(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Brigadier reads only number characters and leaves the rest as trailing data, but this
        // stub parses the whole space-delimited word, so "5a" is an invalid integer.
        String word = reader.readWord();
        if (word.isEmpty()) throw new CommandSyntaxException("Expected integer");
        int n;
        try {
            n = Integer.parseInt(word);
        } catch (NumberFormatException e) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Invalid integer '" + word + "'");
        }
        if (n < min || n > max) {
            reader.setCursor(start);
            throw new CommandSyntaxException(n < min ? "Integer must not be less than " + min + ", found " + n
                    : "Integer must not be more than " + max + ", found " + n);
        }
        return n;
    }
}
