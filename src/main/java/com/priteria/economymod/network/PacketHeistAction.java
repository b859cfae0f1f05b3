/*
 * Carries one heist step from client to server and, on the server thread, routes it to the
 * matching HeistActionHandler method. Only SELECT_VICTIM uses the victim UUID and only
 * LOCKPICK_SUCCESS uses the boolean; the factories leave the others null or false. The order of
 * steps is not checked here: HeistActionHandler keeps that state, so SELECT_VICTIM fails unless
 * INIT_HEIST stored an ATM position and a successful lockpick result was recorded.
 */
package com.priteria.economymod.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet envoyé du CLIENT vers le SERVEUR.
 * Couvre toutes les actions de braquage possibles.
 */
public class PacketHeistAction {

    public enum Action {
        INIT_HEIST,           // Démarrer la tentative
        START_LOCKPICK,       // Commencer le crochetage (ouvrir l'écran)
        LOCKPICK_SUCCESS,     // Résultat du crochetage côté client
        SELECT_VICTIM,        // Sélectionner une victime pour voler
        CANCEL_HEIST          // Abandonner le braquage
    }

    private final Action action;
    private final UUID selectedVictim; // Pour SELECT_VICTIM
    /**
     * LOCKPICK_SUCCESS is sent for both outcomes; this flag holds the result and false records a
     * failure.
     */
    private final boolean lockpickSuccess; // Pour LOCKPICK_SUCCESS

    // Fabrique pratique
    public static PacketHeistAction initHeist() {
        return new PacketHeistAction(Action.INIT_HEIST, null, false);
    }

    public static PacketHeistAction startLockpick() {
        return new PacketHeistAction(Action.START_LOCKPICK, null, false);
    }

    public static PacketHeistAction lockpickResult(boolean success) {
        return new PacketHeistAction(Action.LOCKPICK_SUCCESS, null, success);
    }

    public static PacketHeistAction selectVictim(UUID victimUuid) {
        return new PacketHeistAction(Action.SELECT_VICTIM, victimUuid, false);
    }

    public static PacketHeistAction cancel() {
        return new PacketHeistAction(Action.CANCEL_HEIST, null, false);
    }

    private PacketHeistAction(Action action, UUID victim, boolean success) {
        this.action = action;
        this.selectedVictim = victim;
        this.lockpickSuccess = success;
    }

    // ── Encodage ──────────────────────────────────────────────────

    public static void encode(PacketHeistAction pkt, FriendlyByteBuf buf) {
        buf.m_130068_(pkt.action);
        // A presence flag comes first because the victim is null for every action except
        // SELECT_VICTIM; decode reads the UUID only when the flag is true.
        buf.writeBoolean(pkt.selectedVictim != null);
        if (pkt.selectedVictim != null) {
            buf.m_130077_(pkt.selectedVictim);
        }
        // Written for every action, so the layout after the optional UUID is always the same.
        buf.writeBoolean(pkt.lockpickSuccess);
    }

    public static PacketHeistAction decode(FriendlyByteBuf buf) {
        Action action = buf.m_130066_(Action.class);
        UUID victim = buf.readBoolean() ? buf.m_130259_() : null;
        boolean success = buf.readBoolean();
        return new PacketHeistAction(action, victim, success);
    }

    // ── Traitement serveur ─────────────────────────────────────────

    public static void handle(PacketHeistAction pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // A packet with no sending player is dropped.
            if (player == null) return;

            switch (pkt.action) {
                case INIT_HEIST       -> HeistActionHandler.handleInitHeist(player);
                case START_LOCKPICK   -> HeistActionHandler.handleStartLockpick(player);
                case LOCKPICK_SUCCESS -> HeistActionHandler.handleLockpickResult(player, pkt.lockpickSuccess);
                // A SELECT_VICTIM with no UUID is ignored without any reply to the client.
                case SELECT_VICTIM    -> { if (pkt.selectedVictim != null)
                    HeistActionHandler.handleSelectVictim(player, pkt.selectedVictim); }
                case CANCEL_HEIST     -> HeistActionHandler.handleCancel(player);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
