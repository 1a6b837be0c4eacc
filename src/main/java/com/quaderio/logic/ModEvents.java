/*
 * Wires two registration hooks: on the mod event bus it supplies attribute sets for the observer
 * and mimic entity types, built from each entity class's createAttributes, and on the Forge bus it
 * hands the command dispatcher to SignalCommand.register.
 */
package com.quaderio.logic;

import com.quaderio.entity.MimicEntity;
import com.quaderio.entity.ObserverEntity;
import com.quaderio.registry.ModEntities;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers the entity attributes and the signal command.
 */
public class ModEvents {

    /**
     * Attribute creation is posted on the mod bus, so this class sets bus MOD while ForgeBus keeps
     * the default.
     */
    @Mod.EventBusSubscriber(modid = "quaderio", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModBus {
        @SubscribeEvent
        public static void onAttributes(EntityAttributeCreationEvent e) {
            e.put(ModEntities.OBSERVER.get(), ObserverEntity.createAttributes().m_22265_());
            e.put(ModEntities.MIMIC.get(), MimicEntity.createAttributes().m_22265_());
        }
    }

    @Mod.EventBusSubscriber(modid = "quaderio")
    public static class ForgeBus {
        @SubscribeEvent
        public static void onCommands(RegisterCommandsEvent e) {
            SignalCommand.register(e.getDispatcher());
        }
    }
}
