// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/**
 * Equality here is identity; the game's property compares class and name.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) { this.name = name; this.values = values; }

    public String m_61708_() { return name; }

    public List<T> m_6908_() { return values; }

    public String m_6940_(T value) { return value.toString().toLowerCase(); }

    public T parse(String s) {
        for (T v : values) if (m_6940_(v).equals(s)) return v;
        return null;
    }
}
