// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.console.GameHost;

/** Who runs a command: a player, or the server console when the player is null. */
public class CommandSourceStack {
    private final MinecraftServer server;
    @Nullable
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, @Nullable ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** sendSuccess: to the player, or printed on the console as "[Server] text". */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        Component component = message.get();
        if (player != null) {
            player.m_213846_(component);
        } else {
            GameHost.print("[Server] " + ChatFormatting.m_126649_(component.getString()));
        }
    }

    /** getServer */
    public MinecraftServer m_81377_() {
        return server;
    }
}
