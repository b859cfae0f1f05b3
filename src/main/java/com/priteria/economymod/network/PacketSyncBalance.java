/*
 * Carries one long balance from the server to the client, where it is written into the player's
 * open ATM menu. encode and decode must keep their single writeLong and readLong in step.
 */
package com.priteria.economymod.network;

import com.priteria.economymod.screen.ATMMenu;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkEvent;

public class PacketSyncBalance {
    private final long balance;

    public PacketSyncBalance(long balance) {
        this.balance = balance;
    }

    public static void encode(PacketSyncBalance pkt, FriendlyByteBuf buf) {
        buf.writeLong(pkt.balance);
    }

    public static PacketSyncBalance decode(FriendlyByteBuf buf) {
        return new PacketSyncBalance(buf.readLong());
    }

    public static void handle(PacketSyncBalance pkt, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued with enqueueWork so that it runs on the game's main thread rather
        // than on the network thread.
        ctx.get().enqueueWork(() -> {
            // Push the balance into the open ATM menu, if any
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) {
                AbstractContainerMenu menu = mc.f_91074_.f_36096_;
                if (menu instanceof ATMMenu atmMenu) {
                    atmMenu.setBalance(pkt.balance);
                }
            }
        });
        // The packet is marked handled as soon as the work is queued, before that work has run.
        ctx.get().setPacketHandled(true);
    }
}
