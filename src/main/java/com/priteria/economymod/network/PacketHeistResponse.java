/*
 * Carries the server's answers during a heist back to the client and turns them into screens,
 * overlay state or chat lines. Each factory builds one Type and fills the fields it does not use
 * with an empty string, an empty list, 0 or null. encode always writes every field in a fixed
 * order, with a count before the victim list and a presence flag before the ATM position, and
 * decode reads them back in the same order. On the client, handleClient switches on the type and
 * shares the active-heist state with HeistOverlayRenderer through its static fields.
 */
package com.priteria.economymod.network;

import com.priteria.economymod.client.HeistOverlayRenderer;
import com.priteria.economymod.data.HeistData;
import com.priteria.economymod.screen.HeistScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet envoyé du SERVEUR vers le CLIENT avec les réponses de braquage.
 */
public class PacketHeistResponse {

    public enum Type {
        ERROR,              // Erreur (cooldown, pas de pince, etc.)
        VICTIMS_AVAILABLE,  // Liste des victimes accessibles
        LOCKPICK_START,     // Démarrer le mini-jeu de crochetage
        HEIST_STARTED,      // Braquage lancé avec succès
        HEIST_COMPLETED,    // Braquage terminé avec succès
        HEIST_FAILED        // Braquage échoué
    }

    private final Type type;
    private final String message;
    private final List<VictimData> victims;
    private final long amount;
    private final double successChance;
    private final BlockPos atmPos;

    /**
     * Holds the uuid, name and amount copied from each HeistData.VictimOption, the only victim
     * fields that go over the network.
     */
    public static class VictimData {
        public final UUID uuid;
        public final String name;
        public final long amount;

        public VictimData(UUID uuid, String name, long amount) {
            this.uuid = uuid;
            this.name = name;
            this.amount = amount;
        }
    }

    // Fabriques pratiques
    public static PacketHeistResponse error(String msg) {
        return new PacketHeistResponse(Type.ERROR, msg, List.of(), 0, 0, null);
    }

    public static PacketHeistResponse victimsAvailable(List<HeistData.VictimOption> victims, double chance) {
        // Stream.toList gives an unmodifiable list; encode only reads it.
        List<VictimData> data = victims.stream()
                .map(v -> new VictimData(v.uuid, v.name, v.amount))
                .toList();
        return new PacketHeistResponse(Type.VICTIMS_AVAILABLE, "", data, 0, chance, null);
    }

    public static PacketHeistResponse lockpickStart(double chance) {
        return new PacketHeistResponse(Type.LOCKPICK_START, "", List.of(), 0, chance, null);
    }

    public static PacketHeistResponse heistStarted(long amount, BlockPos atmPos) {
        return new PacketHeistResponse(Type.HEIST_STARTED, "", List.of(), amount, 0, atmPos);
    }

    public static PacketHeistResponse heistCompleted(long amount) {
        return new PacketHeistResponse(Type.HEIST_COMPLETED, "", List.of(), amount, 0, null);
    }

    public static PacketHeistResponse heistFailed(String reason) {
        return new PacketHeistResponse(Type.HEIST_FAILED, reason, List.of(), 0, 0, null);
    }

    private PacketHeistResponse(Type type, String msg, List<VictimData> victims, long amount, double chance, BlockPos atmPos) {
        this.type = type;
        this.message = msg;
        this.victims = victims;
        this.amount = amount;
        this.successChance = chance;
        this.atmPos = atmPos;
    }

    public static void encode(PacketHeistResponse pkt, FriendlyByteBuf buf) {
        buf.m_130068_(pkt.type);
        buf.m_130070_(pkt.message);
        // The count lets decode know how many entries follow; for two victims the buffer holds 2
        // and then two groups of UUID, name and amount.
        buf.writeInt(pkt.victims.size());
        for (VictimData v : pkt.victims) {
            buf.m_130077_(v.uuid);
            buf.m_130070_(v.name);
            buf.writeLong(v.amount);
        }
        buf.writeLong(pkt.amount);
        buf.writeDouble(pkt.successChance);
        // Only heistStarted passes a position; the other factories pass null, so the flag is false
        // and no position is written.
        buf.writeBoolean(pkt.atmPos != null);
        if (pkt.atmPos != null) {
            buf.m_130064_(pkt.atmPos);
        }
    }

    public static PacketHeistResponse decode(FriendlyByteBuf buf) {
        // Reads in exactly encode's order; any change to one side must be mirrored in the other.
        Type type = buf.m_130066_(Type.class);
        String msg = buf.m_130277_();

        // Builds a new ArrayList from the count; an ERROR packet carries 0 and gives an empty
        // list.
        int victimCount = buf.readInt();
        List<VictimData> victims = new ArrayList<>();
        for (int i = 0; i < victimCount; i++) {
            victims.add(new VictimData(buf.m_130259_(), buf.m_130277_(), buf.readLong()));
        }

        long amount = buf.readLong();
        double chance = buf.readDouble();
        BlockPos pos = buf.readBoolean() ? buf.m_130135_() : null;

        return new PacketHeistResponse(type, msg, victims, amount, chance, pos);
    }

    public static void handle(PacketHeistResponse pkt, Supplier<NetworkEvent.Context> ctx) {
        // The real handling sits in a client-only method and runs on the client's main thread
        // through enqueueWork.
        ctx.get().enqueueWork(() -> handleClient(pkt));
        ctx.get().setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    private static void handleClient(PacketHeistResponse pkt) {
        Minecraft mc = Minecraft.m_91087_();
        // With no local player there is nowhere to show messages or screens, so the reply is
        // dropped.
        if (mc.f_91074_ == null) return;

        switch (pkt.type) {
            case ERROR -> {
                System.out.println("[HEIST DEBUG] Erreur reçue CLIENT : " + pkt.message);
                mc.f_91074_.m_5661_(
                        Component.m_237113_("§c✘ " + pkt.message), false);
            }
            case VICTIMS_AVAILABLE -> {
                System.out.println("[HEIST DEBUG] Victimes reçues : " + pkt.victims.size());
                // Builds the victim selection screen from the received list and the server's
                // success chance.
                mc.m_91152_(new HeistScreen.VictimSelectionScreen(
                        pkt.victims, pkt.successChance));
            }
            case LOCKPICK_START -> {
                mc.m_91152_(new HeistScreen.LockpickingScreen(
                        pkt.successChance));
            }
            case HEIST_STARTED -> {
                // Activer l'overlay de braquage
                HeistOverlayRenderer.heistActive = true;
                HeistOverlayRenderer.activeAtmPos = pkt.atmPos;

                // The 50-block radius and five minutes appear only in this text; nothing here
                // enforces them.
                mc.f_91074_.m_5661_(Component.m_237113_(
                        "§a✔ Braquage réussi ! Restez dans les §f50 blocs §aautour de l'ATM ! (5 min)"), false);
                mc.f_91074_.m_5661_(Component.m_237113_(
                        "§e⚠ " + fmtMoney(pkt.amount) + " en jeu !"), false);
            }
            case HEIST_COMPLETED -> {
                // Désactiver l'overlay de braquage
                HeistOverlayRenderer.heistActive = false;
                HeistOverlayRenderer.activeAtmPos = null;

                mc.f_91074_.m_5661_(Component.m_237113_(
                        "§a§l✔ BRAQUAGE RÉUSSI !"), false);
                mc.f_91074_.m_5661_(Component.m_237113_(
                        "§6+" + fmtMoney(pkt.amount) + " crédités !"), false);
            }
            case HEIST_FAILED -> {
                HeistOverlayRenderer.heistActive = false;
                HeistOverlayRenderer.activeAtmPos = null;

                mc.f_91074_.m_5661_(Component.m_237113_(
                        "§c✘ Braquage échoué : " + pkt.message), false);
            }
        }
    }

    /**
     * Formats an amount for chat: 1_500_000 gives "1.50M c", 12345 gives "12,345 c" with the
     * default locale's grouping separator, and 999 gives "999 c".
     */
    private static String fmtMoney(long n) {
        if (n >= 1_000_000) return String.format("%.2fM c", n / 1_000_000.0);
        if (n >= 1_000)     return String.format("%,d c", n);
        return n + " c";
    }

}
