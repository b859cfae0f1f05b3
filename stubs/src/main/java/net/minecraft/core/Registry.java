// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.core;

/** Marker for the type of a registry key. */
public interface Registry<T> {
}
