// Stand-in for Minecraft 1.20.1's MutableComponent: only what the quaderio mod and the host use.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    /**
     * Only %s and %% are matched, so %d stays as written; Minecraft shows the whole raw
     * translation in that case.
     */
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private final String text, key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    public MutableComponent m_130940_(ChatFormatting f) { style = style.m_131140_(f); return this; }
    public MutableComponent m_130944_(ChatFormatting... fs) { for (ChatFormatting f : fs) m_130940_(f); return this; }
    public MutableComponent m_130938_(UnaryOperator<Style> op) { style = op.apply(style); return this; }
    @Override public Style m_7383_() { return style; }

    @Override public String getString() {
        StringBuilder b = new StringBuilder(text != null ? text : resolve());
        for (Component c : siblings) b.append(c.getString());
        return b.toString();
    }

    private String resolve() {
        Language lang = Language.m_128107_();
        if (!lang.m_6722_(key)) return key;
        Matcher m = ARG.matcher(lang.m_6834_(key));
        StringBuilder b = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String rep;
            if (m.group(2).equals("%")) rep = "%";
            else {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // A missing argument leaves just this placeholder unfilled, where Minecraft shows
                // the whole raw translation.
                rep = i >= 0 && i < args.length ? (args[i] instanceof Component c ? c.getString() : String.valueOf(args[i])) : m.group();
            }
            m.appendReplacement(b, Matcher.quoteReplacement(rep));
        }
        return m.appendTail(b).toString();
    }

    @Override public String toString() { return getString(); }
}
