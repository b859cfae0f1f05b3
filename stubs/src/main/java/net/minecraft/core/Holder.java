// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** A registry entry with its key. */
public class Holder<T> {
    private final ResourceKey<T> key;
    private final T value;

    public Holder(ResourceKey<T> key, T value) { this.key = key; this.value = value; }

    public T get() { return value; }

    /** is(key) */
    public boolean m_203565_(ResourceKey<T> k) { return key.equals(k); }
}
