// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraftforge.client.gui.overlay;

/** One HUD element, drawn in turn each frame. */
public class NamedGuiOverlay {
}
