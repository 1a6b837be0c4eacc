// Stand-in for Minecraft 1.20.1's Style: only what the quaderio mod and the host use.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style f_131099_ = new Style(null, null);
    /** Colour (null when unset) and italic flag (null when unset). */
    public final ChatFormatting color;
    public final Boolean italic;

    private Style(ChatFormatting color, Boolean italic) { this.color = color; this.italic = italic; }

    public Style m_131155_(Boolean italic) { return new Style(color, italic); }

    public Style m_131140_(ChatFormatting f) {
        if (f == ChatFormatting.RESET) return f_131099_;
        if (f.ordinal() < 16) return new Style(f, italic);
        return f == ChatFormatting.ITALIC ? new Style(color, true) : this;
    }
}
