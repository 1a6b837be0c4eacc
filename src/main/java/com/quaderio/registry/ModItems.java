/*
 * Declares every item the mod adds, plus its own creative tab, through two deferred registers in
 * the quaderio namespace. Each item is built inside a supplier, so nothing is constructed until
 * the register fires. The lore items are LoreItem instances that differ only in their id, a number
 * and a flag. The spawn eggs receive the ModEntities entries rather than resolved types, so they
 * depend on that register. The tab lists the items in its own fixed order, which differs from the
 * order of registration.
 */
package com.quaderio.registry;

import com.quaderio.item.AddressedLetterItem;
import com.quaderio.item.DoorSigilItem;
import com.quaderio.item.JournalItem;
import com.quaderio.item.LoreItem;
import com.quaderio.item.RecipeNoteItem;
import com.quaderio.item.StaticReceiverItem;
import com.quaderio.item.TomeItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's items and its own creative tab.
 */
public class ModItems {
    /**
     * Item entries are added through this register under quaderio ids.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "quaderio");
    /**
     * A separate register for creative tabs; TAB below is its only entry.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "quaderio");

    public static final RegistryObject<Item> NOTE_1 = ITEMS.register("note_1",
            () -> new LoreItem(new Item.Properties(), "note_1", 4, false));

    /**
     * The only LoreItem whose last argument is true, and the tab's icon.
     */
    public static final RegistryObject<Item> CASSETTE = ITEMS.register("cassette",
            () -> new LoreItem(new Item.Properties(), "cassette", 7, true));

    public static final RegistryObject<Item> NOTE_2 = ITEMS.register("note_2",
            () -> new LoreItem(new Item.Properties(), "note_2", 6, false));

    public static final RegistryObject<Item> LEDGER_1 = ITEMS.register("ledger_1",
            () -> new LoreItem(new Item.Properties(), "ledger_1", 5, false));

    public static final RegistryObject<Item> LEDGER_2 = ITEMS.register("ledger_2",
            () -> new LoreItem(new Item.Properties(), "ledger_2", 5, false));

    /**
     * Takes only an id and a number, with no flag, unlike the LoreItem entries around it.
     */
    public static final RegistryObject<Item> FRIEND_NOTE = ITEMS.register("friend_note",
            () -> new AddressedLetterItem(new Item.Properties(), "friend_note", 6));

    public static final RegistryObject<Item> POLAROID = ITEMS.register("polaroid",
            () -> new LoreItem(new Item.Properties(), "polaroid", 5, false));

    /** Recipe note tied to the door_sigil recipe. */
    public static final RegistryObject<Item> SIGIL_SKETCH = ITEMS.register("sigil_sketch",
            () -> new RecipeNoteItem(new Item.Properties(), "sigil_sketch", 5,
                    new ResourceLocation("quaderio", "door_sigil")));

    /**
     * The static receiver, door sigil, journal and tome take only properties; their ids are not
     * passed to their constructors.
     */
    public static final RegistryObject<Item> STATIC_RECEIVER = ITEMS.register("static_receiver",
            () -> new StaticReceiverItem(new Item.Properties()));

    public static final RegistryObject<Item> DOOR_SIGIL = ITEMS.register("door_sigil",
            () -> new DoorSigilItem(new Item.Properties()));

    public static final RegistryObject<Item> JOURNAL = ITEMS.register("journal",
            () -> new JournalItem(new Item.Properties()));

    public static final RegistryObject<Item> TOME_OF_THE_SIGNAL = ITEMS.register("tome_of_the_signal",
            () -> new TomeItem(new Item.Properties()));

    /**
     * The two hex values are the egg's base and spot colours, and ModEntities.MIMIC supplies the
     * type that the egg spawns.
     */
    public static final RegistryObject<Item> MIMIC_SPAWN_EGG = ITEMS.register("mimic_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.MIMIC, 0x2B2B2B, 0xBFAE8F, new Item.Properties()));

    public static final RegistryObject<Item> OBSERVER_SPAWN_EGG = ITEMS.register("observer_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.OBSERVER, 0x050505, 0xFFFFFF, new Item.Properties()));

    /**
     * The tab's title comes from the "itemGroup.quaderio" translation key, and its icon is a fresh
     * cassette stack.
     */
    public static final RegistryObject<CreativeModeTab> TAB = TABS.register("main",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.quaderio"))
                    .m_257737_(() -> new ItemStack(CASSETTE.get()))
                    .m_257501_((params, out) -> {
                        // Order of display in the tab: the lore pieces first, then the journal,
                        // tome, sketch, receiver and sigil, and the two eggs last, observer before
                        // mimic.
                        out.m_246326_(NOTE_1.get());
                        out.m_246326_(CASSETTE.get());
                        out.m_246326_(NOTE_2.get());
                        out.m_246326_(LEDGER_1.get());
                        out.m_246326_(LEDGER_2.get());
                        out.m_246326_(FRIEND_NOTE.get());
                        out.m_246326_(POLAROID.get());
                        out.m_246326_(JOURNAL.get());
                        out.m_246326_(TOME_OF_THE_SIGNAL.get());
                        out.m_246326_(SIGIL_SKETCH.get());
                        out.m_246326_(STATIC_RECEIVER.get());
                        out.m_246326_(DOOR_SIGIL.get());
                        out.m_246326_(OBSERVER_SPAWN_EGG.get());
                        out.m_246326_(MIMIC_SPAWN_EGG.get());
                    })
                    .m_257652_());
}
