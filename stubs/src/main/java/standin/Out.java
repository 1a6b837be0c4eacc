// Stand-in host's output: the lines the player sees and hears, kept in one list that the host prints and tests read.
package standin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public final class Out {
    public static final List<String> LINES = new ArrayList<>();
    public static boolean echo;

    private Out() {}

    public static void line(String tag, String text) {
        String s = "[" + tag + "] " + ChatFormatting.stripFormatting(text);
        LINES.add(s);
        if (echo) System.out.println(s);
    }

    public static String pos(double x, double y, double z) {
        return String.format(java.util.Locale.ROOT, "%.1f %.1f %.1f", x, y, z);
    }
}
