// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** One HUD element, drawn in turn each frame. */
public class NamedGuiOverlay {
    private final ResourceLocation id;

    public NamedGuiOverlay(ResourceLocation id) { this.id = id; }

    public ResourceLocation id() { return id; }
}
