/*
 * Registers the mod's sound events, the two ending sounds and four whispers, through one deferred
 * register in the quaderio namespace. The register helper builds each event from its own name.
 */
package com.quaderio.registry;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "quaderio");

    public static final RegistryObject<SoundEvent> ENDING_OPEN = register("ending_open");
    public static final RegistryObject<SoundEvent> ENDING_CLOSE = register("ending_close");

    /**
     * An immutable list, so callers can pick a whisper by index, from 0 to 3, but cannot add to
     * the list.
     */
    public static final List<RegistryObject<SoundEvent>> WHISPERS = List.of(register("whisper_1"), register("whisper_2"),
            register("whisper_3"), register("whisper_4"));

    private static RegistryObject<SoundEvent> register(String name) {
        // Each sound id is quaderio:name, the same as its registry name.
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("quaderio", name)));
    }
}
