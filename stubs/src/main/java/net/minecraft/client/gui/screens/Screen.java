// Stand-in for Minecraft 1.20.1's Screen: only what the quaderio mod and the host use.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.network.chat.Component;

public class Screen implements Renderable {
    protected final Component f_96539_;
    public int f_96543_, f_96544_;
    protected Font f_96547_;
    protected Minecraft f_96541_;
    private final List<Renderable> renderables = new ArrayList<>();

    protected Screen(Component title) { f_96539_ = title; }

    public Component m_96636_() { return f_96539_; }

    public final void m_6575_(Minecraft mc, int width, int height) {
        f_96541_ = mc;
        f_96547_ = new Font();
        f_96543_ = width;
        f_96544_ = height;
        renderables.clear();
        m_7856_();
    }

    protected void m_7856_() {}

    /**
     * Adds to the draw list only; Minecraft's also registers the widget for input and narration.
     */
    protected <T extends Renderable> T m_142416_(T widget) { renderables.add(widget); return widget; }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : renderables) r.m_88315_(g, mouseX, mouseY, partialTick);
    }

    public void m_280039_(GuiGraphics g) {}
    public void m_86600_() {}
    public void m_7861_() {}
    public void m_7379_() { f_96541_.m_91152_(null); }
    public boolean m_6913_() { return true; }
    public boolean m_7043_() { return true; }

    /** Escape (key 256) closes the screen unless it refuses. */
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        // Only Escape is handled; Minecraft's also handles Tab focus and forwards keys to focused
        // widgets.
        if (key == 256 && m_6913_()) { m_7379_(); return true; }
        return false;
    }
}
