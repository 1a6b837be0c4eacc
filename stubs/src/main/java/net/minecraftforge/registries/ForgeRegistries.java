// Stand-in for Forge's ForgeRegistries: only what the quaderio mod and the host use.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

/**
 * Only three registries exist here; Forge's class defines many more.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new IForgeRegistry<>(ResourceKey.m_135788_(new ResourceLocation("item")));
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new IForgeRegistry<>(ResourceKey.m_135788_(new ResourceLocation("entity_type")));
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new IForgeRegistry<>(ResourceKey.m_135788_(new ResourceLocation("sound_event")));
}
