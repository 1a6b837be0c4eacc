// Stand-in for Minecraft 1.20.1's SoundEvents: the vanilla sounds the quaderio mod plays, each with an id of its kind.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /**
     * Each event is built without being added to any registry, unlike Minecraft, which registers
     * every vanilla sound event it declares.
     */
    private static SoundEvent of(String id) { return SoundEvent.m_262824_(new ResourceLocation(id)); }

    public static final SoundEvent f_11668_ = of("block.anvil.land");
    public static final SoundEvent f_11699_ = of("block.bell.use");
    public static final SoundEvent f_11713_ = of("item.book.page_turn");
    public static final SoundEvent f_11739_ = of("block.beacon.activate");
    public static final SoundEvent f_11762_ = of("block.note_block.bit");
    public static final SoundEvent f_11850_ = of("entity.enderman.scream");
    public static final SoundEvent f_11851_ = of("entity.enderman.teleport");
    public static final SoundEvent f_11852_ = of("entity.enderman.ambient");
    public static final SoundEvent f_11880_ = of("entity.enderman.stare");
    public static final SoundEvent f_11900_ = of("entity.evoker.cast_spell");
    public static final SoundEvent f_12088_ = of("block.note_block.basedrum");
    public static final SoundEvent f_12090_ = of("block.amethyst_block.chime");
    public static final SoundEvent f_12599_ = of("entity.zombie.attack_wooden_door");
    public static final SoundEvent f_12626_ = of("block.wooden_door.close");
    public static final SoundEvent f_12627_ = of("block.wooden_door.open");
    public static final SoundEvent f_215762_ = of("ambient.cave");
    public static final SoundEvent f_215766_ = of("ambient.basalt_deltas.mood");
    public static final SoundEvent f_215767_ = of("ambient.crimson_forest.mood");
    public static final SoundEvent f_215768_ = of("ambient.soul_sand_valley.mood");
    public static final SoundEvent f_215778_ = of("entity.warden.attack_impact");
}
