// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final Supplier<String> contents;
    private final List<Component> siblings = new ArrayList<>();
    private String style = "";

    MutableComponent(Supplier<String> contents) { this.contents = contents; }

    /** withStyle */
    public MutableComponent m_130940_(ChatFormatting f) { style += f; return this; }

    /** append */
    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; }

    @Override public String getString() {
        // The formatting values go into the text as their string form here; Minecraft's getString
        // gives plain text without them.
        StringBuilder sb = new StringBuilder(style).append(contents.get());
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    @Override public String toString() { return getString(); }
}
