// Stand-in for Minecraft 1.20.1's CommandSourceStack: a player running a command at a permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permission;

    public CommandSourceStack(ServerPlayer player, int permission) { this.player = player; this.permission = permission; }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public boolean m_6761_(int level) { return permission >= level; }

    /**
     * The broadcast flag is ignored and only a player source gets the message; Minecraft also
     * relays it to operators when the flag is set.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) { if (player != null) player.m_213846_(message.get()); }
}
