// Stand-in for Brigadier's StringReader: only what the quaderio mod and the host use.
package com.mojang.brigadier;

/** The command input with a cursor; argument types read from it. */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public String getRemaining() { return string.substring(cursor); }

    /** Reads up to the next space (or the end), leaving the cursor on the space. */
    public String readWord() {
        int start = cursor;
        while (canRead() && peek() != ' ') cursor++;
        return string.substring(start, cursor);
    }

    /** Reads everything that is left. */
    public String readRest() {
        String rest = getRemaining();
        cursor = string.length();
        return rest;
    }
}
