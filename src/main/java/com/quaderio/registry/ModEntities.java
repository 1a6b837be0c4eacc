/*
 * Declares a deferred register of entity types in the quaderio namespace, holding the observer and
 * the mimic. Both use the MISC category and the same builder chain, and each is built from its
 * entity class constructor. The observer's second size value is 2.95 against the mimic's 1.8.
 * ModItems wraps both entries in spawn eggs.
 */
package com.quaderio.registry;

import com.quaderio.entity.MimicEntity;
import com.quaderio.entity.ObserverEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "quaderio");

    public static final RegistryObject<EntityType<ObserverEntity>> OBSERVER = ENTITIES.register("observer", () ->
            EntityType.Builder.m_20704_(ObserverEntity::new, MobCategory.MISC)
                    .m_20699_(0.6F, 2.95F)
                    .m_20702_(10).m_20719_().m_20712_("observer"));

    public static final RegistryObject<EntityType<MimicEntity>> MIMIC = ENTITIES.register("mimic", () ->
            EntityType.Builder.m_20704_(MimicEntity::new, MobCategory.MISC)
                    .m_20699_(0.6F, 1.8F)
                    .m_20702_(10).m_20719_().m_20712_("mimic"));
}
