/*
 * Carries the server's answer to a vault action back to the client, where handle sends it by Type
 * to the open VaultScreen. encode and decode share one field order: position, type, message, vault
 * amount, inventory coins and hasPassword. An answer that arrives while any other screen is open
 * is discarded.
 */
package com.priteria.economymod.network;

import com.priteria.economymod.screen.VaultScreen;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class VaultResponsePacket {

    public enum Type {
        BALANCE_UPDATE, UNLOCK_SUCCESS, UNLOCK_FAIL, PASSWORD_SET
    }

    private final BlockPos pos;
    private final Type type;
    private final String message;
    private final long vaultAmount;
    private final long inventoryCoins;
    private final boolean hasPassword;

    /**
     * Maps the flag to UNLOCK_SUCCESS or BALANCE_UPDATE and always sends hasPassword as false.
     */
    public VaultResponsePacket(BlockPos pos, boolean unlockSuccess, String message, long vaultAmount,
            long inventoryCoins) {
        this(pos, unlockSuccess ? Type.UNLOCK_SUCCESS : Type.BALANCE_UPDATE, message, vaultAmount, inventoryCoins,
                false);
    }

    /**
     * Short form for unlock answers, in which both amounts are zero and hasPassword is false.
     */
    public VaultResponsePacket(BlockPos pos, boolean success, String message) {
        this(pos, success ? Type.UNLOCK_SUCCESS : Type.UNLOCK_FAIL, message, 0, 0, false);
    }

    public VaultResponsePacket(BlockPos pos, Type type, String message, long vaultAmount, long inventoryCoins,
            boolean hasPassword) {
        this.pos = pos;
        this.type = type;
        this.message = message;
        this.vaultAmount = vaultAmount;
        this.inventoryCoins = inventoryCoins;
        this.hasPassword = hasPassword;
    }

    public static void encode(VaultResponsePacket pkt, FriendlyByteBuf buf) {
        buf.m_130064_(pkt.pos);
        buf.m_130068_(pkt.type);
        buf.m_130070_(pkt.message);
        buf.writeLong(pkt.vaultAmount);
        buf.writeLong(pkt.inventoryCoins);
        buf.writeBoolean(pkt.hasPassword);
    }

    public static VaultResponsePacket decode(FriendlyByteBuf buf) {
        return new VaultResponsePacket(
                buf.m_130135_(),
                buf.m_130066_(Type.class),
                buf.m_130277_(),
                buf.readLong(),
                buf.readLong(),
                buf.readBoolean());
    }

    public static void handle(VaultResponsePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            var mc = Minecraft.m_91087_();
            // The screen in f_91080_ is checked, and if it is not a VaultScreen the whole answer
            // is dropped.
            Screen screen = mc.f_91080_;
            if (!(screen instanceof VaultScreen vs))
                return;

            switch (pkt.type) {
                // Only BALANCE_UPDATE passes on the amounts and hasPassword, while the other types
                // use the message at most.
                case UNLOCK_SUCCESS -> vs.onUnlockSuccess();
                case UNLOCK_FAIL -> vs.onActionResult(pkt.message);
                case PASSWORD_SET -> vs.onPasswordSet(pkt.message);
                case BALANCE_UPDATE -> {
                    vs.updateBalances(pkt.vaultAmount, pkt.inventoryCoins, pkt.hasPassword);
                    // An empty message updates the numbers without showing any text.
                    if (!pkt.message.isEmpty()) {
                        vs.onActionResult(pkt.message);
                    }
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
