/*
 * Imitates a lost connection: a title and a network timeout message centred on screen, with a
 * button that does nothing. Escape cannot close it, it does not pause the game, and it closes
 * itself once its tick count passes 80.
 */
package com.quaderio.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class FakeDisconnectScreen extends Screen {
    private static final Component REASON =
            Component.m_237113_("Internal Exception: io.netty.handler.timeout.ReadTimeoutException");
    private int ticks;

    public FakeDisconnectScreen() {
        super(Component.m_237113_("Connection Lost"));
    }

    @Override
    protected void m_7856_() {
        // The button's action is empty, so pressing it leaves the screen open.
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.toTitle"), b -> {})
                .m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ / 2 + 30, 200, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280039_(g);
        g.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 50, 0xFFFFFF);
        g.m_280653_(this.f_96547_, REASON, this.f_96543_ / 2, this.f_96544_ / 2 - 30, 0xAAAAAA);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_86600_() {
        ticks++;
        // ticks starts at zero per screen; at 20 ticks per second the check first passes on tick
        // 81.
        if (ticks > 80) this.m_7379_(); // closes itself after ~4 seconds
    }

    @Override
    public boolean m_6913_() {
        // Escape never closes this screen; only the tick countdown does.
        return false;
    }

    @Override
    public boolean m_7043_() {
        // Returning false keeps the game running behind the screen.
        return false;
    }
}
