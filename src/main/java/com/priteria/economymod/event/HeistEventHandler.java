/*
 * Runs active heists on the server. Every 20th end-phase server tick, it checks each ServerPlayer
 * that HeistData reports as having an active heist. From the heist's expiry, escape-zone and grace
 * checks, it completes the heist, fails it, runs a grace countdown or shows the time left. Death
 * and logout fail a player's heist at once. completeHeist and failHeist follow one order: update
 * HeistData, send a PacketHeistResponse to that player, then broadcast a chat line to each entry
 * of m_11314_(). Heist state lives in HeistData.ActiveHeist, and tickCounter is the only state
 * held here.
 */
package com.priteria.economymod.event;

import com.priteria.economymod.data.BankData;
import com.priteria.economymod.data.HeistData;
import com.priteria.economymod.network.ModNetwork;
import com.priteria.economymod.network.PacketHeistResponse;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "economymod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HeistEventHandler {

    /**
     * Static counter reset to 0 whenever it reaches 20, so the checks run on the 20th, 40th, 60th
     * and later end-phase ticks.
     */
    private static int tickCounter = 0;

    // ── Tick serveur : vérifier durée + présence dans la zone ─────────────
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is counted, so each server tick raises the counter once, not once per
        // phase.
        if (event.phase != TickEvent.Phase.END) return;
        tickCounter++;
        if (tickCounter < 20) return;
        tickCounter = 0;

        // A return inside this lambda only skips the current player; the cleanup after the loop
        // still runs.
        event.getServer().m_6846_().m_11314_().forEach(player -> {
            HeistData.ActiveHeist heist = HeistData.getActiveHeist(player.m_20148_());
            if (heist == null) return;

            // Computed once per check from m_20183_() and used for both the expiry outcome and the
            // grace logic below.
            boolean inZone = heist.isInEscapeZone(player.m_20183_());

            // ── Temps écoulé ────────────────────────────────────────────
            if (heist.isExpired()) {
                // Expiry is tested before the grace logic, so the result rests only on the
                // position at this check: inside the zone wins, and outside fails even while a
                // grace countdown is still running.
                if (inZone) {
                    completeHeist(player, heist);
                } else {
                    failHeist(player, heist, "Vous avez quitté la zone avant la fin !");
                }
                return;
            }

            // ── Joueur hors zone ─────────────────────────────────────────
            if (!inZone) {
                // A null graceEndTime means no countdown is running. startGrace sets it on the
                // first out-of-zone check, and later checks compare it with
                // System.currentTimeMillis(). Being back in the zone calls cancelGrace in the else
                // branch.
                if (heist.graceEndTime == null) {
                    // Première détection de sortie : démarrer le compte à rebours
                    heist.startGrace();
                } else if (System.currentTimeMillis() >= heist.graceEndTime) {
                    // Grâce expirée
                    failHeist(player, heist, "Vous avez quitté la zone de fuite !");
                    return;
                }
                // Message d'avertissement
                long graceLeft = heist.getGraceSecondsLeft();
                // The warning is also sent on the first detection, right after startGrace, and
                // shows getGraceSecondsLeft.
                player.m_5661_(Component.m_237113_(
                    "§c⚠ ZONE QUITTÉE ! Revenez dans §f" + graceLeft + "s §c!"), true);
                return;
            } else {
                heist.cancelGrace();
            }

            // ── Affichage normal ─────────────────────────────────────────
            long secondsLeft = heist.getRemainingTimeMs() / 1000;
            player.m_5661_(Component.m_237113_(
                "§eTemps restant : §f" + secondsLeft + "s §7| §eRestez dans les §f50 blocs §7autour de l'ATM !"), true);
        });

        // Runs once per check after the per-player loop, whatever happened to each player.
        HeistData.cleanupExpiredHeists();
    }

    // ── Mort : échec immédiat ─────────────────────────────────────────────
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        // Only ServerPlayer deaths with an active heist lead to failHeist; every other entity
        // returns here.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        HeistData.ActiveHeist heist = HeistData.getActiveHeist(player.m_20148_());
        if (heist == null) return;
        failHeist(player, heist, "Vous êtes mort pendant le braquage !");
    }

    // ── Déconnexion : échec immédiat ──────────────────────────────────────
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // The same rule as for death: a logout by a ServerPlayer with an active heist fails it
        // immediately.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        HeistData.ActiveHeist heist = HeistData.getActiveHeist(player.m_20148_());
        if (heist == null) return;
        failHeist(player, heist, "Déconnexion pendant le braquage !");
    }

    // ── Succès ────────────────────────────────────────────────────────────
    private static void completeHeist(ServerPlayer player, HeistData.ActiveHeist heist) {
        // Marquer le braquage comme terminé avant d'envoyer le paquet
        HeistData.completeHeist(player.m_20148_());

        System.out.println("[HEIST DEBUG] Braquage complété ! +" + heist.amount + " pour " + player.m_7755_().getString());

        // The packet goes only to this player through PacketDistributor.PLAYER and carries
        // heist.amount. The broadcast below reaches each entry of m_11314_() with the amount
        // formatted by fmtMoney.
        ModNetwork.CHANNEL.send(
            PacketDistributor.PLAYER.with(() -> player),
            PacketHeistResponse.heistCompleted(heist.amount)
        );
        String msg = String.format("§a✔ %s a réussi son braquage ! (+%s)",
            player.m_7755_().getString(), fmtMoney(heist.amount));
        player.m_20194_().m_6846_().m_11314_()
              .forEach(p -> p.m_5661_(Component.m_237113_(msg), false));
    }

    // ── Échec ─────────────────────────────────────────────────────────────
    private static void failHeist(ServerPlayer player, HeistData.ActiveHeist heist, String reason) {
        // HeistData is updated before the packet and the broadcast, the same order as in
        // completeHeist.
        HeistData.cancelHeist(player.m_20148_());
        ModNetwork.CHANNEL.send(
            PacketDistributor.PLAYER.with(() -> player),
            PacketHeistResponse.heistFailed(reason)
        );
        // reason goes only into the failure packet; the broadcast names the victim, resolved from
        // heist.victim through BankData.getPlayerName.
        String victimName = BankData.getPlayerName(heist.victim);
        String msg = String.format("§c✘ %s a échoué son braquage sur %s ! (argent restitué)",
            player.m_7755_().getString(), victimName);
        player.m_20194_().m_6846_().m_11314_()
              .forEach(p -> p.m_5661_(Component.m_237113_(msg), false));
    }

    /**
     * Three ranges: 2,500,000 gives "2.50M c", 12,345 gives "12,345 c" with grouping from the
     * default locale, and 999 or any negative value gives plain digits such as "999 c".
     */
    private static String fmtMoney(long n) {
        if (n >= 1_000_000) return String.format("%.2fM c", n / 1_000_000.0);
        if (n >= 1_000)     return String.format("%,d c", n);
        return n + " c";
    }
}
