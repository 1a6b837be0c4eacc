// Stand-in for Brigadier's CommandSyntaxException: only what the quaderio mod and the host use.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message, null, false, false); }
}
