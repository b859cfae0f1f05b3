// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.world.level.material;

public class MapColor {
    /** METAL */
    public static final MapColor f_283906_ = new MapColor();
    /** COLOR_GRAY */
    public static final MapColor f_283757_ = new MapColor();
}
