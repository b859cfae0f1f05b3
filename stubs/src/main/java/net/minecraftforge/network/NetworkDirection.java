// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraftforge.network;

/**
 * Only the play directions; Forge also has the login ones.
 */
public enum NetworkDirection { PLAY_TO_SERVER, PLAY_TO_CLIENT }
