// Stand-in for Minecraft 1.20.1's Button: draws its label centred; pressing it runs its action.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button implements Renderable {
    private final Component message;
    private final OnPress onPress;
    public final int x, y, width, height;

    private Button(Builder b) { message = b.message; onPress = b.onPress; x = b.x; y = b.y; width = b.w; height = b.h; }

    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

    /**
     * Records only the label text: no background, hover highlight or inactive look, unlike
     * Minecraft's Button.
     */
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280653_(new Font(), message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, w = 150, h = 20;

        Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }

        public Builder m_252987_(int x, int y, int w, int h) { this.x = x; this.y = y; this.w = w; this.h = h; return this; }
        public Button m_253136_() { return new Button(this); }
    }
}
