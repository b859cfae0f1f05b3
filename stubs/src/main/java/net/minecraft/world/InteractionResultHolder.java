// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.world;

/** What an item's use gave; the host reads nothing of it. */
public class InteractionResultHolder<T> {
    /** success */
    public static <T> InteractionResultHolder<T> m_19090_(T o) { return new InteractionResultHolder<>(); }
    /** pass */
    public static <T> InteractionResultHolder<T> m_19098_(T o) { return new InteractionResultHolder<>(); }
}
