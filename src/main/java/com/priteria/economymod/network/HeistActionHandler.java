package com.priteria.economymod.network;

import com.priteria.economymod.data.BankData;
import com.priteria.economymod.data.HeistData;
import com.priteria.economymod.init.ModItems;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.PacketDistributor;

/**
 * Traite les requêtes de braquage du client (côté serveur).
 */
public class HeistActionHandler {

    // Nombre minimum de joueurs pour braquer
    private static final int MIN_PLAYERS = 3;

    // Stockage temporaire des positions ATM pendant la sélection de victime
    // UUID robber → BlockPos de l'ATM
    private static final ConcurrentHashMap<UUID, BlockPos> pendingAtmPos =
            new ConcurrentHashMap<>();

    // Joueurs dont le crochetage a réussi, en attente du choix de la victime
    private static final Set<UUID> lockpickPassed = ConcurrentHashMap.newKeySet();

    /**
     * Runs on the server thread, queued by PacketHeistAction.handle. Checks run in this order and
     * stop at the first failure, so the player only ever sees one error message.
     */
    public static void handleInitHeist(ServerPlayer player) {
        UUID playerId = player.m_20148_();

        // ── Vérifications ─────────────────────────────────────────

        // Joueur tient la pince ?
        if (!player.m_21205_().m_150930_(ModItems.LOCKPICK.get())) {
            sendError(player, "Vous devez tenir une pince de braquage !");
            return;
        }

        // Minimum de joueurs ?
        int onlineCount = player.m_20194_().m_6846_().m_11309_();
        if (onlineCount < MIN_PLAYERS) {
            sendError(player, "Minimum " + MIN_PLAYERS + " joueurs requis (actuellement : " + onlineCount + ")");
            return;
        }

        // Cooldown global ?
        if (!HeistData.canAttemptHeist()) {
            long sec = HeistData.getGlobalCooldownSeconds();
            sendError(player, "Cooldown global : " + formatTime(sec));
            return;
        }

        // Cooldown personnel ?
        if (!HeistData.canPlayerAttempt(playerId)) {
            long sec = HeistData.getPlayerCooldownSeconds(playerId);
            sendError(player, "Cooldown personnel : " + formatTime(sec));
            return;
        }

        // Braquage déjà actif ?
        if (HeistData.hasActiveHeist(playerId)) {
            sendError(player, "Vous avez déjà un braquage en cours !");
            return;
        }

        // ── Trouver l'ATM regardé ─────────────────────────────────

        // On cherche un bloc dans le rayon de 5 blocs devant le joueur
        HitResult hit = player.m_19907_(5.0, 0, false);
        // Both tests are needed. The type test rejects a result whose type is not BLOCK, even when
        // that result is a BlockHitResult.
        if (hit instanceof BlockHitResult blockHit && hit.m_6662_() == HitResult.Type.BLOCK) {
            // Le bloc regardé est retenu comme position de l'ATM
            pendingAtmPos.put(playerId, blockHit.m_82425_());

            // Sélection des victimes éligibles
            List<HeistData.VictimOption> victims = HeistData.selectVictims(playerId);
            // The ATM position stored just above stays in pendingAtmPos even when this returns. A
            // later INIT_HEIST overwrites it, and handleCancel removes it.
            if (victims.isEmpty()) {
                sendError(player, "Aucune cible valide trouvée (soldes insuffisants)");
                return;
            }

            // Calcul du taux de succès
            double chance = HeistData.getSuccessChance(playerId);

            // Envoyer la liste des victimes au client
            ModNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    PacketHeistResponse.victimsAvailable(victims, chance)
            );
        } else {
            sendError(player, "Vous devez regarder l'ATM !");
        }
    }

    /**
     * The attempt is recorded before the chance is read and sent to the client.
     */
    public static void handleStartLockpick(ServerPlayer player) {
        UUID playerId = player.m_20148_();

        // Incrémenter le compteur d'essais
        HeistData.recordAttempt(playerId);

        // Calculer chance et envoyer au client pour afficher le mini-jeu
        double chance = HeistData.getSuccessChance(playerId);
        ModNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                PacketHeistResponse.lockpickStart(chance)
        );
    }

    /**
     * A failure is recorded, and the new chance is shown as a whole percentage: 0.35 shows "35%".
     * A success only sets a flag; repeated successes count as one entry because lockpickPassed is
     * a set.
     */
    public static void handleLockpickResult(ServerPlayer player, boolean success) {
        UUID playerId = player.m_20148_();

        if (!success) {
            HeistData.recordFailure(playerId);
            double newChance = HeistData.getSuccessChance(playerId);
            player.m_5661_(Component.m_237113_(
                    "§c✘ Échec du crochetage ! Chances augmentées : " +
                            String.format("%.0f%%", newChance * 100)), false);
        } else {
            lockpickPassed.add(playerId);
        }
    }

    public static void handleSelectVictim(ServerPlayer player, UUID victimUuid) {
        UUID robberId = player.m_20148_();

        // Vérifier que la victime est valide
        if (robberId.equals(victimUuid)) {
            sendError(player, "Vous ne pouvez pas vous braquer vous-même !");
            return;
        }

        // Le braquage doit avoir été préparé à l'ATM et le crochetage réussi, hors cooldown
        if (!pendingAtmPos.containsKey(robberId) || !lockpickPassed.remove(robberId) || !HeistData.canAttemptHeist()) {
            sendError(player, "Aucun braquage en préparation !");
            return;
        }

        // Montant volé : entre 10% et 30% du solde victime
        long victimBalance = BankData.getBalance(victimUuid);
        if (victimBalance < HeistData.MIN_VICTIM_BALANCE) {
            sendError(player, "Cette cible n'a plus assez d'argent !");
            return;
        }

        // Voler entre 10% et 30% du solde
        double stealPercent = 0.10 + Math.random() * 0.20;
        // stealPercent lies in [0.10, 0.30). A balance of 1,000 at 0.25 gives 250. The cast
        // truncates, so 1,005 at 0.10 gives 100.
        long amount = (long)(victimBalance * stealPercent);

        // Débiter la victime
        if (!BankData.debit(victimUuid, amount)) {
            // Returning here leaves the ATM position pending while the lockpick flag is already
            // consumed.
            sendError(player, "Erreur lors du débit de la victime !");
            return;
        }

        // Récupérer la position ATM
        BlockPos atmPos = pendingAtmPos.remove(robberId);

        // Démarrer le braquage actif
        HeistData.startActiveHeist(robberId, victimUuid, amount, atmPos);
        HeistData.recordSuccess(robberId);

        String victimName = BankData.getPlayerName(victimUuid);

        // Broadcast à tous les joueurs : alerte braquage
        broadcastAlert(player.m_20194_(), player.m_7755_().getString(),
                victimName, amount, atmPos);

        // Notifier le client du succès
        ModNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                PacketHeistResponse.heistStarted(amount, atmPos)
        );
    }
    /**
     * Annulation du braquage.
     */
    public static void handleCancel(ServerPlayer player) {
        // Removing absent entries does nothing, so this also works when no heist is pending.
        pendingAtmPos.remove(player.m_20148_());
        lockpickPassed.remove(player.m_20148_());
        HeistData.cancelHeist(player.m_20148_());
        player.m_5661_(Component.m_237113_("§cBraquage annulé."), false);
    }

    // ── Utilitaires ───────────────────────────────────────────────

    private static void sendError(ServerPlayer player, String msg) {
        ModNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                PacketHeistResponse.error(msg)
        );
    }

    private static void broadcastAlert(MinecraftServer server,
                                       String robber, String victim,
                                       long amount, BlockPos atmPos) {
        String msg = String.format(
                "§c⚠ ALERTE BRAQUAGE LANCÉ ! §e%s §cbraque §e%s §c(-%s) § ATM: X:%d Y:%d Z:%d",
                robber, victim, fmtMoney(amount),
                atmPos.m_123341_(), atmPos.m_123342_(), atmPos.m_123343_()
        );
        server.m_6846_().m_11314_().forEach(p ->
                p.m_5661_(Component.m_237113_(msg), false));
    }

    /**
     * 125 gives "2m 5s"; anything under 60 stays in plain seconds.
     */
    private static String formatTime(long seconds) {
        if (seconds >= 60) return (seconds / 60) + "m " + (seconds % 60) + "s";
        return seconds + "s";
    }

    /**
     * 2,500,000 gives "2.50M c", and 12345 gives "12,345 c" using the default locale's grouping
     * separator. PacketHeistResponse keeps an identical copy.
     */
    private static String fmtMoney(long n) {
        if (n >= 1_000_000) return String.format("%.2fM c", n / 1_000_000.0);
        if (n >= 1_000)     return String.format("%,d c", n);
        return n + " c";
    }
}
