// Stand-in for Minecraft 1.20.1's ModelLayers: only what the quaderio mod and the host use.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    private static final ResourceLocation PLAYER = new ResourceLocation("minecraft", "player");
    public static final ModelLayerLocation f_171162_ = new ModelLayerLocation(PLAYER, "main");
    public static final ModelLayerLocation f_171164_ = new ModelLayerLocation(PLAYER, "inner_armor");
    public static final ModelLayerLocation f_171165_ = new ModelLayerLocation(PLAYER, "outer_armor");
}
