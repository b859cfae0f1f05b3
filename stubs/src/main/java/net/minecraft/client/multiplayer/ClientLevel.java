// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.client.multiplayer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

/** The client's view of the server's world. */
public class ClientLevel extends Level {
    public ClientLevel(Level shared) { super(true, shared); }

    @Override public MinecraftServer m_7654_() { return null; }
}
