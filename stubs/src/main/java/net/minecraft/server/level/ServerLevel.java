// Stand-in for Minecraft 1.20.1's ServerLevel: only what the quaderio mod and the host use.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    /** Positions the host has marked under a structure tag; world generation is not rebuilt. */
    public final Map<ResourceLocation, List<BlockPos>> structures = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override public MinecraftServer m_7654_() { return server; }

    public int m_8767_(ParticleOptions p, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return count; }

    public void markStructure(ResourceLocation tag, BlockPos pos) { structures.computeIfAbsent(tag, k -> new ArrayList<>()).add(pos); }

    /** The nearest marked position under the tag within the radius (in chunks), else null. */
    public BlockPos m_215011_(TagKey<Structure> tag, BlockPos from, int radiusChunks, boolean skipKnown) {
        BlockPos best = null;
        for (BlockPos p : structures.getOrDefault(tag.location(), List.of())) {
            int cx = Math.abs((p.m_123341_() >> 4) - (from.m_123341_() >> 4)), cz = Math.abs((p.m_123343_() >> 4) - (from.m_123343_() >> 4));
            if (Math.max(cx, cz) <= radiusChunks && (best == null || p.m_123331_(from) < best.m_123331_(from))) best = p;
        }
        return best;
    }
}
