// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers every static @SubscribeEvent method of a class. */
    void register(Object target);

    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    /** @return true when the event was canceled */
    boolean post(Event event);
}
