// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.client.player;

import net.minecraft.ChatFormatting;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.server.console.GameHost;

/** The player as its client sees it: same id, name, inventory and position as the server's. */
public class LocalPlayer extends Player {
    private final ServerPlayer server;

    public LocalPlayer(ClientLevel level, ServerPlayer server) {
        super(level, server.m_20148_(), server.m_7755_().getString(), server.m_150109_());
        this.server = server;
    }

    @Override public double m_20185_() { return server.m_20185_(); }
    @Override public double m_20186_() { return server.m_20186_(); }
    @Override public double m_20189_() { return server.m_20189_(); }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        GameHost.print("[" + m_7755_().getString() + (actionBar ? " actionbar] " : "] ") + ChatFormatting.m_126649_(message.getString()));
    }

    @Override
    public void m_213846_(Component message) { m_5661_(message, false); }
}
