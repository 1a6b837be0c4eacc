// Stand-in for Minecraft 1.20.1's Font: only the type, as screens pass it to GuiGraphics.
package net.minecraft.client.gui;

public class Font {}
