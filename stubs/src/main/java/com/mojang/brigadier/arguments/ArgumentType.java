// Stand-in for Brigadier's ArgumentType: only what the quaderio mod and the host use.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Reads the value at the reader's cursor, leaving the cursor just after it. */
    T parse(StringReader reader) throws CommandSyntaxException;
}
