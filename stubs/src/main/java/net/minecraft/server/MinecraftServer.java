// Stand-in for Minecraft 1.20.1's MinecraftServer: one overworld, its players, the data packs and the command dispatcher.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final ServerAdvancementManager advancementManager = new ServerAdvancementManager();
    private final RecipeManager recipeManager = new RecipeManager();
    private final Map<UUID, PlayerAdvancements> advancements = new HashMap<>();
    private final Map<UUID, Set<ResourceLocation>> recipes = new HashMap<>();
    public final ServerLevel overworld = new ServerLevel(this, Level.f_46428_);
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    public PlayerList m_6846_() { return playerList; }
    public ServerAdvancementManager m_129889_() { return advancementManager; }
    public RecipeManager m_129894_() { return recipeManager; }
    public PlayerAdvancements advancements(UUID id) { return advancements.computeIfAbsent(id, k -> new PlayerAdvancements()); }
    public Set<ResourceLocation> knownRecipes(UUID id) { return recipes.computeIfAbsent(id, k -> new HashSet<>()); }

    /** Puts the player in the world and the player list, then the login event. */
    public void login(ServerPlayer p) {
        overworld.m_7967_(p);
        playerList.players.add(p);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
    }

    /** The logout event, then the player leaves the list and the world. */
    public void logout(ServerPlayer p) {
        if (!playerList.players.contains(p)) return;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        playerList.players.remove(p);
        overworld.m_6907_().remove(p);
    }

    /** One server tick: the tick events around the players' ticks and the level's. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerPlayer p : new ArrayList<>(playerList.players)) p.m_8119_();
        overworld.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
