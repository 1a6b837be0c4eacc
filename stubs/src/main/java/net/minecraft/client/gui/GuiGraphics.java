// Stand-in for Minecraft 1.20.1's GuiGraphics: records the text drawn with it (nothing is rendered).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public void m_280653_(Font font, Component text, int x, int y, int color) { drawn.add(text.getString()); }
}
