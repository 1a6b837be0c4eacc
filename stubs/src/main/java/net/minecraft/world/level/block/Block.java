// Stand-in for Minecraft 1.20.1's Block: only what the quaderio mod and the host use.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    public final ResourceLocation id;
    public final boolean air, solid, fluid;
    public final SoundType sound;
    public final Set<TagKey<Block>> tags;
    private final BlockState defaultState;

    /** kind: "air", "fluid", "solid" or "thin" (no collision, no sturdy face). */
    public Block(String id, String kind, SoundType sound, Set<TagKey<Block>> tags, Property<?>... props) {
        this.id = new ResourceLocation(id);
        this.air = kind.equals("air");
        this.fluid = kind.equals("fluid");
        this.solid = kind.equals("solid");
        this.sound = sound;
        this.tags = tags;
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> p : props) values.put(p, Blocks.first(p));
        this.defaultState = new BlockState(this, values);
        // Registers itself by id on construction; vanilla blocks enter the block registry
        // separately.
        Blocks.BY_ID.put(this.id, this);
    }

    public BlockState m_49966_() { return defaultState; }

    /**
     * Gives the bare id; vanilla prints Block{id}.
     */
    @Override public String toString() { return id.toString(); }
}
