// Stand-in for Minecraft 1.20.1's ModelLayerLocation: only what the quaderio mod and the host use.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/** A model id and one of its layers ("main", "inner_armor", ...). */
public record ModelLayerLocation(ResourceLocation model, String layer) {
    @Override public String toString() { return model + "#" + layer; }
}
