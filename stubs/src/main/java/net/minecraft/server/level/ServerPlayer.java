// Stand-in for Minecraft 1.20.1's ServerPlayer: only what the quaderio mod and the host use.
package net.minecraft.server.level;

import java.util.Collection;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.Recipe;
import standin.Out;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    @Override public MinecraftServer m_20194_() { return server; }
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    public PlayerAdvancements m_8960_() { return server.advancements(m_20148_()); }

    /** Unlocks the recipes this player doesn't know yet. */
    public int m_7281_(Collection<Recipe<?>> recipes) {
        int n = 0;
        for (Recipe<?> r : recipes) {
            if (server.knownRecipes(m_20148_()).add(r.m_6423_())) { Out.line("recipe", r.m_6423_().toString()); n++; }
        }
        return n;
    }

    /** A sound only this player hears, at the player. */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        Out.line("sound", sound.m_11660_() + " " + Out.pos(m_20185_(), m_20186_(), m_20189_()));
    }
}
