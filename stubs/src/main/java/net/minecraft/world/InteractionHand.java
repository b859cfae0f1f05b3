// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
