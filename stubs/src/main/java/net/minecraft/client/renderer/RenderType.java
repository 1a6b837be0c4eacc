// Stand-in for Minecraft 1.20.1's RenderType: only what the quaderio mod and the host use.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** A kind of drawing (its name in the game) and the texture it samples. */
public record RenderType(String kind, ResourceLocation texture) {
    /** entityCutoutNoCull: the type living entities are drawn with. */
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture); }

    /** eyes: drawn fullbright over the model. */
    public static RenderType m_110488_(ResourceLocation texture) { return new RenderType("eyes", texture); }

    @Override public String toString() { return kind + "(" + texture + ")"; }
}
