// Stand-in for Minecraft 1.20.1's Blocks: the vanilla blocks the quaderio mod names, plus a few a player may place in the host.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;

public class Blocks {
    public static final Map<ResourceLocation, Block> BY_ID = new HashMap<>();

    private static Block solid(String id, String sound) { return new Block(id, "solid", new SoundType(sound), Set.of()); }

    public static final Block f_50016_ = new Block("air", "air", new SoundType("stone"), Set.of());
    public static final Block f_50440_ = solid("grass_block", "grass");
    public static final Block f_50493_ = solid("dirt", "gravel");
    public static final Block f_50069_ = solid("stone", "stone");
    public static final Block f_50652_ = solid("cobblestone", "stone");
    public static final Block f_50705_ = solid("oak_planks", "wood");
    public static final Block f_50011_ = solid("oak_log", "wood");
    public static final Block f_50058_ = solid("glass", "glass");
    public static final Block f_50080_ = solid("obsidian", "stone");
    /**
     * No state properties and a fixed tag here; vanilla leaves have distance, persistent and
     * waterlogged, with tags loaded from data.
     */
    public static final Block f_50050_ = new Block("oak_leaves", "solid", new SoundType("grass"), Set.of(BlockTags.f_13035_));
    /**
     * A plain block here; vanilla water is a LiquidBlock.
     */
    public static final Block f_49990_ = new Block("water", "fluid", new SoundType("stone"), Set.of());
    public static final Block f_50081_ = new TorchBlock("torch");
    public static final Block f_50681_ = new LanternBlock("lantern");
    public static final Block f_50154_ = new DoorBlock("oak_door", "wood");
    public static final Block f_50166_ = new DoorBlock("iron_door", "metal");

    static Comparable<?> first(Property<?> p) {
        return p.m_61708_().equals("half") ? DoubleBlockHalf.LOWER : Boolean.FALSE;
    }
}
