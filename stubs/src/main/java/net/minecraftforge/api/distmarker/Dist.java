// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
