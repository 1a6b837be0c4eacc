// Stand-in for Minecraft 1.20.1's RecipeManager: finds data/<ns>/recipes/<path>.json on the class path.
package net.minecraft.world.item.crafting;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ServerAdvancementManager;

public class RecipeManager {
    private record JsonRecipe(ResourceLocation m_6423_) implements Recipe<Object> {}

    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) {
        return ServerAdvancementManager.DataPack.read(id, "recipes") == null ? Optional.empty() : Optional.of(new JsonRecipe(id));
    }
}
