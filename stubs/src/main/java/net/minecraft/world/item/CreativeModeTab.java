// Stand-in for Minecraft 1.20.1's CreativeModeTab: only what the quaderio mod and the host use.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Builder b) { title = b.title; icon = b.icon; generator = b.generator; }

    public static Builder builder() { return new Builder(); }

    /** Runs the generator: the stacks the tab shows, in order. */
    public List<ItemStack> m_260957_() {
        List<ItemStack> out = new ArrayList<>();
        // The generator gets null parameters where Minecraft passes display parameters, and it
        // reruns on each call instead of returning an already built list.
        if (generator != null) generator.accept(null, item -> out.add(new ItemStack(item)));
        return out;
    }

    public interface Output {
        void m_246326_(ItemLike item);
    }

    public interface DisplayItemsGenerator {
        void accept(Object params, Output output);
    }

    public static class Builder {
        private Component title;
        private Supplier<ItemStack> icon;
        private DisplayItemsGenerator generator;

        public Builder m_257941_(Component c) { title = c; return this; }
        public Builder m_257737_(Supplier<ItemStack> s) { icon = s; return this; }
        public Builder m_257501_(DisplayItemsGenerator g) { generator = g; return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }
}
