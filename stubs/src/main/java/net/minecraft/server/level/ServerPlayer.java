// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.server.console.GameHost;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_;
    private final MinecraftServer server;
    private int permissionLevel;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name, null);
        this.server = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    public int permissionLevel() { return permissionLevel; }
    public void setPermissionLevel(int level) { permissionLevel = level; }

    /** hasPermissions */
    public boolean m_20310_(int level) { return permissionLevel >= level; }

    /** serverLevel */
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    @Override public MinecraftServer m_20194_() { return server; }

    @Override
    public void m_213846_(Component message) {
        // Messages are printed to the host's console rather than sent to a client.
        GameHost.print("[" + m_7755_().getString() + "] " + ChatFormatting.m_126649_(message.getString()));
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        GameHost.print("[" + m_7755_().getString() + (actionBar ? " actionbar] " : "] ") + ChatFormatting.m_126649_(message.getString()));
    }

    public int nextContainerCounter() { return containerCounter = containerCounter % 100 + 1; }

    /** openMenu (no screen on the client: a plain container) */
    public void m_5893_(MenuProvider provider) {
        // No packet is sent and no PlayerContainerEvent.Open is posted; Minecraft's openMenu does
        // both and returns an OptionalInt.
        if (f_36096_ != f_36095_) m_6915_();
        f_36096_ = provider.m_7208_(nextContainerCounter(), m_150109_(), this);
    }

    @Override
    public void m_6915_() {
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Close(this, f_36096_));
        super.m_6915_();
    }
}
