// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
