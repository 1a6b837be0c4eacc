// Stand-in for Minecraft 1.20.1's Renderable: only what the quaderio mod and the host use.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public interface Renderable {
    void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick);
}
