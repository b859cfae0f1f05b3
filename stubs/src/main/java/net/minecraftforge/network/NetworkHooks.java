// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        if (player.f_36096_ != player.f_36095_) player.m_6915_();
        int id = player.nextContainerCounter();
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        player.f_36096_ = menu;

        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130064_(pos);
        MenuType<?> type = menu.m_6772_();
        Minecraft mc = Minecraft.forPlayer(player);
        // No packet is sent: the client menu and screen are built in-process; the game sends an
        // open-screen packet with extra data.
        mc.handle(() -> {
            AbstractContainerMenu clientMenu = type.create(id, mc.f_91074_.m_150109_(), buf);
            mc.f_91074_.f_36096_ = clientMenu;
            mc.m_91152_(MenuScreens.create(type, clientMenu, mc.f_91074_.m_150109_(), provider.m_5446_()));
        });
    }
}
