// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public class ResourceKey<T> {
    private static final ResourceLocation ROOT = new ResourceLocation("minecraft", "root");
    private final ResourceLocation registry, location;

    /**
     * Each call builds a new key, unlike the game, which interns keys; compare them with equals,
     * never ==.
     */
    private ResourceKey(ResourceLocation registry, ResourceLocation location) {
        this.registry = registry; this.location = location;
    }

    /** create */
    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> reg, ResourceLocation loc) {
        return new ResourceKey<>(reg.location, loc);
    }

    public static <T> ResourceKey<Registry<T>> registry(String name) {
        return new ResourceKey<>(ROOT, new ResourceLocation(name));
    }

    public ResourceLocation m_135782_() { return location; }

    @Override public boolean equals(Object o) {
        return o instanceof ResourceKey<?> k && k.registry.equals(registry) && k.location.equals(location);
    }
    @Override public int hashCode() { return registry.hashCode() * 31 + location.hashCode(); }
    @Override public String toString() { return registry + " / " + location; }
}
