// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.network;

import net.minecraft.server.level.ServerPlayer;

/** The link to a player's client (in this JVM). */
public record Connection(ServerPlayer player) {
}
