// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.world.item;

public class Items {
    /** AIR */
    public static final Item f_41852_ = new Item(new Item.Properties());
    /** EMERALD, the villagers' currency */
    public static final Item f_42587_ = new Item(new Item.Properties());
}
