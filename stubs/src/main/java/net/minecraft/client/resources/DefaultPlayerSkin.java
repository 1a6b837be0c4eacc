// Stand-in for Minecraft 1.20.1's DefaultPlayerSkin: only what the quaderio mod and the host use.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    private static final String[] NAMES = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};

    public static ResourceLocation m_118626_() { return new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png"); }

    /** One of the slim and wide default skins, picked by the UUID's hash. */
    public static ResourceLocation m_118627_(UUID id) {
        int i = Math.floorMod(id.hashCode(), NAMES.length * 2);
        return new ResourceLocation("minecraft", "textures/entity/player/" + (i % 2 == 0 ? "slim/" : "wide/") + NAMES[i / 2] + ".png");
    }
}
