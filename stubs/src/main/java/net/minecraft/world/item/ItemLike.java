// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.world.item;

public interface ItemLike {
    /** asItem */
    Item m_5456_();
}
