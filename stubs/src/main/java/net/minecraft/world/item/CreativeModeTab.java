// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component title;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Component title, DisplayItemsGenerator generator) {
        this.title = title; this.generator = generator;
    }

    public static Builder builder() { return new Builder(); }

    /** getDisplayName */
    public Component m_40786_() { return title; }

    /** The entries its generator gives. */
    public List<ItemStack> m_260957_() {
        List<ItemStack> out = new ArrayList<>();
        // The generator runs on every call with no duplicate check, whereas Minecraft builds the
        // list once and throws on the same stack added twice.
        generator.m_257865_(new ItemDisplayParameters(), out::add);
        return out;
    }

    public static class ItemDisplayParameters {}

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters params, Output output);
    }

    @FunctionalInterface
    public interface Output {
        void m_246342_(ItemStack stack);

        /** accept(ItemLike) */
        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); }
    }

    /**
     * The icon supplier given to the builder is dropped and never called.
     */
    public static class Builder {
        private Component title = Component.m_237119_();
        private DisplayItemsGenerator generator = (p, o) -> {};

        /** title */
        public Builder m_257941_(Component c) { title = c; return this; }
        /** icon (nothing is drawn here) */
        public Builder m_257737_(Supplier<ItemStack> s) { return this; }
        /** displayItems */
        public Builder m_257501_(DisplayItemsGenerator g) { generator = g; return this; }
        /** build */
        public CreativeModeTab m_257652_() { return new CreativeModeTab(title, generator); }
    }
}
