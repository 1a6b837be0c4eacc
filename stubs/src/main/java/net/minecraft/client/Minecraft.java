// Stand-in for Minecraft 1.20.1's Minecraft (the client): the level and player it shows (the server's own), its screen and tick.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.Out;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Level f_91073_;
    public Player f_91074_;
    public Screen f_91080_;
    private final List<Runnable> tasks = new ArrayList<>();

    public static Minecraft m_91087_() { return INSTANCE; }

    /** Queues work for the start of the next client tick. */
    public void tell(Runnable r) { tasks.add(r); }

    /** Opens a screen at a fixed GUI size (320 x 240) and shows its title and what it draws; null closes. */
    public void m_91152_(Screen screen) {
        Screen old = f_91080_;
        if (old != null) old.m_7861_();
        f_91080_ = screen;
        if (screen == null) {
            if (old != null) Out.line("screen", "closed");
            return;
        }
        screen.m_6575_(this, 320, 240);
        GuiGraphics g = new GuiGraphics();
        screen.m_88315_(g, 0, 0, 0f);
        Set<String> text = new LinkedHashSet<>();
        text.add(screen.m_96636_().getString());
        text.addAll(g.drawn);
        Out.line("screen", String.join(" | ", text));
    }

    public void tick() {
        List<Runnable> now = new ArrayList<>(tasks);
        tasks.clear();
        now.forEach(Runnable::run);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) f_91080_.m_86600_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
