// Stand-in for Minecraft 1.20.1's Items: the vanilla items the quaderio mod gives, each with an id of its kind.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    private static Item of(String id) {
        Item i = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), i);
        return i;
    }

    public static final Item f_42415_ = of("diamond");
    public static final Item f_42677_ = of("golden_apple");
    public static final Item f_42406_ = of("cooked_beef");
    public static final Item f_42572_ = of("bread");
    public static final Item f_42000_ = of("torch");
    public static final Item f_42616_ = of("ender_pearl");
    public static final Item f_42410_ = of("emerald");
    public static final Item f_151049_ = of("amethyst_shard");
}
