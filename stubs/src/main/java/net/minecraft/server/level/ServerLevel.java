// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false, null);
        this.server = server;
    }

    @Override public MinecraftServer m_7654_() { return server; }
}
