/*
 * Carries one ATM request from client to server: the action, the ATM block position and the
 * arguments that action uses. The static factories fill unused fields with 0 or an empty string,
 * and encode and decode move the five fields in one fixed order. On the server, handle checks the
 * distance to the block and answers a balance request directly. Otherwise it hands the action to
 * the ATMBlockEntity at that position and finally pushes the sender's balance back as a
 * PacketSyncBalance.
 */
package com.priteria.economymod.network;

import com.priteria.economymod.blockentity.ATMBlockEntity;
import com.priteria.economymod.data.BankData;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Packet envoyé depuis le client vers le serveur quand le joueur
 * interagit avec une ATM (dépôt, retrait, virement).
 */
public class PacketATMAction {

    public enum Action {
        DEPOSIT, WITHDRAW, WITHDRAW_ALL, TRANSFER, REQUEST_BALANCE
    }

    private final Action action;
    private final BlockPos atmPos;
    private final int denomination; // pour DEPOSIT
    private final long amount;      // pour WITHDRAW / TRANSFER
    private final String targetName; // pour TRANSFER

    // Constructeurs statiques
    public static PacketATMAction deposit(BlockPos pos, int denom, int count) {
        // The coin count travels in the long amount field; handle casts it back to int for
        // ATMBlockEntity.deposit.
        return new PacketATMAction(Action.DEPOSIT, pos, denom, count, "");
    }

    public static PacketATMAction withdraw(BlockPos pos, long amount) {
        return new PacketATMAction(Action.WITHDRAW, pos, 0, amount, "");
    }

    public static PacketATMAction withdrawAll(BlockPos pos) {
        // Amount stays 0 because the server reads the current balance itself when handling
        // WITHDRAW_ALL.
        return new PacketATMAction(Action.WITHDRAW_ALL, pos, 0, 0, "");
    }

    public static PacketATMAction transfer(BlockPos pos, long amount, String target) {
        return new PacketATMAction(Action.TRANSFER, pos, 0, amount, target);
    }

    public static PacketATMAction requestBalance(BlockPos pos) {
        return new PacketATMAction(Action.REQUEST_BALANCE, pos, 0, 0, "");
    }

    private PacketATMAction(Action action, BlockPos pos, int denom, long amount, String target) {
        this.action = action;
        this.atmPos = pos;
        this.denomination = denom;
        this.amount = amount;
        this.targetName = target;
    }

    // ── Encodage / décodage réseau ────────────────────────────────

    public static void encode(PacketATMAction pkt, FriendlyByteBuf buf) {
        buf.m_130068_(pkt.action);
        buf.m_130064_(pkt.atmPos);
        buf.writeInt(pkt.denomination);
        buf.writeLong(pkt.amount);
        // The target name is capped at 64 characters, the same limit decode reads with.
        buf.m_130072_(pkt.targetName, 64);
    }

    public static PacketATMAction decode(FriendlyByteBuf buf) {
        // Reads in exactly the order encode writes: action, position, denomination, amount,
        // target.
        Action action = buf.m_130066_(Action.class);
        BlockPos pos = buf.m_130135_();
        int denom = buf.readInt();
        long amount = buf.readLong();
        String target = buf.m_130136_(64);
        return new PacketATMAction(action, pos, denom, amount, target);
    }

    // ── Traitement côté serveur ───────────────────────────────────

    public static void handle(PacketATMAction pkt, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued onto the server thread, so the lambda runs after this method has
        // already marked the packet handled.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Vérifier que le joueur est proche du bloc ATM
            if (player.m_20275_(
                    pkt.atmPos.m_123341_() + 0.5, pkt.atmPos.m_123342_() + 0.5, pkt.atmPos.m_123343_() + 0.5) > 64.0) {
                // Requests whose distance value from the block centre (each coordinate plus 0.5)
                // exceeds 64.0 are dropped without any reply.
                return;
            }

            ServerLevel level = player.m_284548_();

            // REQUEST_BALANCE traité avant de chercher l'entité
            if (pkt.action == Action.REQUEST_BALANCE) {
                long bal = BankData.getBalance(player.m_20148_());
                ModNetwork.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> player),
                        new PacketSyncBalance(bal)
                );
                return; // on quitte ici, pas besoin de l'entité
            }

            // Pour les autres actions, on a besoin de l'entité
            BlockEntity be = level.m_7702_(pkt.atmPos);
            // Without an ATM block entity at the position nothing is done and no balance sync is
            // sent.
            if (!(be instanceof ATMBlockEntity atm)) return;

            switch (pkt.action) {
                case DEPOSIT      -> atm.deposit(player, pkt.denomination, (int) pkt.amount);
                case WITHDRAW     -> atm.withdraw(player, pkt.amount);
                case WITHDRAW_ALL -> atm.withdraw(player, atm.getBalance(player.m_20148_()));
                case TRANSFER     -> {
                    // The recipient is looked up by name among online players; if none matches,
                    // nothing is transferred but the sender still gets a sync below.
                    ServerPlayer target = player.m_20194_().m_6846_().m_11255_(pkt.targetName);
                    if (target != null) {
                        atm.transfer(player.m_20148_(), target.m_20148_(), pkt.amount);
                        // The recipient's balance is read after the transfer so their client shows
                        // the new value.
                        long targetBal = BankData.getBalance(target.m_20148_());
                        ModNetwork.CHANNEL.send(
                                PacketDistributor.PLAYER.with(() -> target),
                                new PacketSyncBalance(targetBal)
                        );
                    }
                }
                default -> {}
            }

            // Every action that gets this far, including one that changed nothing, ends with the
            // sender's current balance being sent.
            long newBalance = BankData.getBalance(player.m_20148_());
            ModNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new PacketSyncBalance(newBalance)
            );
        });
        ctx.get().setPacketHandled(true);
    }
}
