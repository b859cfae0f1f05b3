// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraftforge.client.gui.overlay;

/** The game's own HUD elements (the host draws these, in this order). */
public enum VanillaGuiOverlay {
    /**
     * Only the hotbar, while Forge's enum lists every vanilla HUD element.
     */
    HOTBAR;

    private final NamedGuiOverlay type = new NamedGuiOverlay();

    public NamedGuiOverlay type() { return type; }
}
