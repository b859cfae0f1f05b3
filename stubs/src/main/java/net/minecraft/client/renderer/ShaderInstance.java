// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
