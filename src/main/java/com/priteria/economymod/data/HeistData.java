/*
 * Holds heist state in memory only: which robber runs which heist, per-player and global
 * cooldowns, and counts of attempts and failures. Victims are picked from BankData balances. A
 * heist records the victim, the amount, the ATM position and a deadline, and it does not take the
 * amount from the victim itself. When a heist ends, completeHeist pays the amount to the robber
 * and cancelHeist pays it back to the victim, both through BankData.creditWelcome. Every time
 * check compares System.currentTimeMillis() with a stored end instant, so all durations are
 * wall-clock milliseconds.
 */
package com.priteria.economymod.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;

/**
 * État des braquages, en mémoire uniquement (rien n'est sauvegardé).
 */
public class HeistData {

    // ── Réglages ──────────────────────────────────────────────────────
    private static final long   HEIST_DURATION_MS  = 5 * 60 * 1000L;  // 5 min à tenir
    /**
     * isInEscapeZone compares atmPos.m_123331_(pos) with this value squared, which is 2500.
     */
    private static final double ESCAPE_RADIUS      = 50.0;            // zone autour de l'ATM
    private static final long   GRACE_MS           = 10 * 1000L;      // délai pour revenir dans la zone
    private static final long   CLEANUP_DELAY_MS   = 60 * 1000L;      // oubli d'un braquage non traité
    /**
     * selectVictims skips accounts below 1000; a balance of exactly 1000 qualifies.
     */
    public static final long    MIN_VICTIM_BALANCE = 1000L;
    private static final long   GLOBAL_COOLDOWN_MS = 10 * 60 * 1000L;
    private static final long   PLAYER_COOLDOWN_MS = 30 * 60 * 1000L;
    /**
     * The chance is 0.30 plus 0.10 per recorded failure, capped at 0.90: no failures give 0.30,
     * two give 0.50, and six or more give 0.90.
     */
    private static final double BASE_CHANCE        = 0.30;
    private static final double BONUS_PER_FAILURE  = 0.10;
    private static final double MAX_CHANCE         = 0.90;

    // ── Cible possible ────────────────────────────────────────────────
    public static class VictimOption {
        public final UUID uuid;
        public final String name;
        public final long amount; // solde de la victime

        public VictimOption(UUID uuid, String name, long amount) {
            this.uuid = uuid;
            this.name = name;
            this.amount = amount;
        }
    }

    // ── Braquage en cours ─────────────────────────────────────────────
    public static class ActiveHeist {
        public final UUID robber;
        public final UUID victim;
        public final long amount;
        public final BlockPos atmPos;
        /**
         * Public and mutable, so callers can move the deadline; isExpired, getRemainingTimeMs and
         * cleanupExpiredHeists all read it.
         */
        public long endTime;
        public Long graceEndTime = null; // null = pas de compte à rebours

        ActiveHeist(UUID robber, UUID victim, long amount, BlockPos atmPos) {
            this.robber = robber;
            this.victim = victim;
            this.amount = amount;
            this.atmPos = atmPos;
            // The five-minute clock starts when the heist object is built, which is when
            // startActiveHeist is called.
            this.endTime = System.currentTimeMillis() + HEIST_DURATION_MS;
        }

        public boolean isInEscapeZone(BlockPos pos) {
            return atmPos.m_123331_(pos) <= ESCAPE_RADIUS * ESCAPE_RADIUS;
        }

        public boolean isExpired() { return System.currentTimeMillis() >= endTime; }

        /**
         * Clamped at 0 once the deadline has passed, so it never goes negative.
         */
        public long getRemainingTimeMs() { return Math.max(0, endTime - System.currentTimeMillis()); }

        /**
         * Each call restarts the 10-second window from now instead of extending the current one.
         */
        public void startGrace() { graceEndTime = System.currentTimeMillis() + GRACE_MS; }

        public void cancelGrace() { graceEndTime = null; }

        public long getGraceSecondsLeft() {
            // Rounded up, so 9.001 s left reports 10, and a deadline that has passed reports 0.
            return graceEndTime == null ? 0 : secondsUntil(graceEndTime);
        }
    }

    /**
     * Keyed by robber, so each robber has at most one heist; calling startActiveHeist again
     * replaces the entry.
     */
    private static final Map<UUID, ActiveHeist> activeHeists = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> playerCooldownEnd   = new ConcurrentHashMap<>();
    private static final Map<UUID, Integer> attempts         = new ConcurrentHashMap<>();
    /**
     * Nothing in this class resets failures, so a player's chance bonus only grows until it
     * reaches the cap.
     */
    private static final Map<UUID, Integer> failures         = new ConcurrentHashMap<>();
    /**
     * A single plain field shared by all players; 0 means no global cooldown has started yet.
     */
    private static long globalCooldownEnd = 0L;

    // ── Cibles ────────────────────────────────────────────────────────

    public static List<VictimOption> selectVictims(UUID robber) {
        List<VictimOption> victims = new ArrayList<>();
        for (Map.Entry<UUID, Long> e : BankData.getAllBalances().entrySet()) {
            // Skips the robber's own account and any balance below MIN_VICTIM_BALANCE; the list
            // keeps BankData's account order.
            if (e.getKey().equals(robber) || e.getValue() < MIN_VICTIM_BALANCE) continue;
            victims.add(new VictimOption(e.getKey(), BankData.getPlayerName(e.getKey()), e.getValue()));
        }
        return victims;
    }

    // ── Braquages actifs ──────────────────────────────────────────────

    public static void startActiveHeist(UUID robber, UUID victim, long amount, BlockPos atmPos) {
        activeHeists.put(robber, new ActiveHeist(robber, victim, amount, atmPos));
    }

    public static ActiveHeist getActiveHeist(UUID robber) { return activeHeists.get(robber); }

    public static boolean hasActiveHeist(UUID robber) { return activeHeists.containsKey(robber); }

    /** Réussite : le voleur encaisse le butin. */
    public static void completeHeist(UUID robber) {
        ActiveHeist h = activeHeists.remove(robber);
        // remove returns null when there is no heist, so a second call pays nothing. creditWelcome
        // opens the robber's account if it is missing.
        if (h != null) BankData.creditWelcome(h.robber, h.amount);
    }

    /** Échec ou abandon : l'argent est rendu à la victime. */
    public static void cancelHeist(UUID robber) {
        ActiveHeist h = activeHeists.remove(robber);
        // The refund to the victim goes through the same remove-then-credit step, so a heist is
        // settled at most once, either here or in completeHeist.
        if (h != null) BankData.creditWelcome(h.victim, h.amount);
    }

    /** Oublie les braquages terminés depuis longtemps que personne n'a traités. */
    public static void cleanupExpiredHeists() {
        long now = System.currentTimeMillis();
        // A heist ending at time t is dropped at t + 60 s if nobody has settled it, and neither
        // the robber nor the victim is credited.
        activeHeists.values().removeIf(h -> now >= h.endTime + CLEANUP_DELAY_MS);
    }

    // ── Cooldowns ─────────────────────────────────────────────────────

    public static boolean canAttemptHeist() { return System.currentTimeMillis() >= globalCooldownEnd; }

    public static long getGlobalCooldownSeconds() { return secondsUntil(globalCooldownEnd); }

    public static boolean canPlayerAttempt(UUID uuid) {
        return System.currentTimeMillis() >= playerCooldownEnd.getOrDefault(uuid, 0L);
    }

    public static long getPlayerCooldownSeconds(UUID uuid) {
        return secondsUntil(playerCooldownEnd.getOrDefault(uuid, 0L));
    }

    // ── Statistiques ──────────────────────────────────────────────────

    public static void recordAttempt(UUID uuid) { attempts.merge(uuid, 1, Integer::sum); }

    public static void recordFailure(UUID uuid) { failures.merge(uuid, 1, Integer::sum); }

    /** Braquage lancé : démarre le cooldown global et le cooldown personnel. */
    public static void recordSuccess(UUID uuid) {
        long now = System.currentTimeMillis();
        // Both cooldowns start at the same instant: the global one blocks every player for 10 min,
        // and the personal one blocks this player for 30 min.
        globalCooldownEnd = now + GLOBAL_COOLDOWN_MS;
        playerCooldownEnd.put(uuid, now + PLAYER_COOLDOWN_MS);
    }

    /** Chance de base + bonus par échec, plafonnée. */
    public static double getSuccessChance(UUID uuid) {
        // A player with no recorded failures gets 0, which gives the base 0.30.
        return Math.min(MAX_CHANCE, BASE_CHANCE + failures.getOrDefault(uuid, 0) * BONUS_PER_FAILURE);
    }

    // Secondes restantes (arrondi supérieur) jusqu'à un instant donné
    private static long secondsUntil(long time) {
        // For example, 1500 ms left gives (1500 + 999) / 1000 = 2 seconds, and 1000 ms left gives
        // 1.
        long ms = time - System.currentTimeMillis();
        return ms <= 0 ? 0 : (ms + 999) / 1000;
    }
}
