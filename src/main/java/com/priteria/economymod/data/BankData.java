/*
 * Keeps one in-memory account per player UUID, holding a balance and the last known name, and
 * writes the whole map to a pretty-printed JSON file after each successful change. The
 * server-start handler sets the file path and loads the file. Login opens an account when needed,
 * and server stop writes a final save. Until onServerStarted sets saveFile, or after a failed load
 * clears it, save does nothing, so changes stay in memory only. Only creditWelcome and the login
 * handler create accounts; credit, debit and transfer refuse UUIDs that have no account.
 */
package com.priteria.economymod.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "economymod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BankData {

    /**
     * Mutable per-player record: balance starts at zero, and name stays null until the player logs
     * in or the JSON file supplies one.
     */
    private static class Account {
        long balance = 0L;
        String name;
    }

    /**
     * Insertion order is kept, so getAllBalances and the JSON file list accounts in the order they
     * were opened or loaded; only save and load take the class lock.
     */
    private static final Map<UUID, Account> accounts = new LinkedHashMap<>();
    private static Path saveFile = null;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        saveFile = event.getServer()
                .m_129843_(LevelResource.f_78182_)
                .resolve("economymod_bank.json");
        // load clears the map first, so any account created before this point is dropped and
        // replaced by the file's contents.
        load();
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        save();
    }

    // ── Connexion : ouvre le compte et mémorise le pseudo ─────────────
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        // An existing balance is kept, and the name is refreshed on every login so the stored name
        // follows the player's current one; saving here makes a brand-new zero-balance account
        // persistent at once.
        Account a = accounts.computeIfAbsent(player.m_20148_(), k -> new Account());
        a.name = player.m_7755_().getString();
        save();
    }

    // ── Lecture ───────────────────────────────────────────────────────

    public static long getBalance(UUID uuid) {
        Account a = accounts.get(uuid);
        // An unknown UUID reads as 0, so a caller cannot tell "no account" from "empty account"
        // through this method.
        return a == null ? 0L : a.balance;
    }

    public static String getPlayerName(UUID uuid) {
        Account a = accounts.get(uuid);
        return a != null && a.name != null ? a.name : "Inconnu";
    }

    public static Map<UUID, Long> getAllBalances() {
        // Returns a fresh snapshot in account order, so changes to the returned map do not touch
        // the accounts.
        Map<UUID, Long> all = new LinkedHashMap<>();
        for (Map.Entry<UUID, Account> e : accounts.entrySet())
            all.put(e.getKey(), e.getValue().balance);
        return all;
    }

    // ── Opérations ────────────────────────────────────────────────────

    /** Crédite un compte existant (ouvert à la connexion du joueur). */
    public static boolean credit(UUID uuid, long amount) {
        Account a = accounts.get(uuid);
        // Zero or negative amounts and unknown accounts return false without saving; for example,
        // credit(u, 0) is refused.
        if (amount <= 0 || a == null) return false;
        a.balance += amount;
        save();
        return true;
    }

    /** Crédite un compte, en l'ouvrant s'il n'existe pas encore. */
    public static void creditWelcome(UUID uuid, long amount) {
        // Unlike credit, this checks no amount and opens a missing account, so a UUID that never
        // logged in still gets a balance, with a null name. HeistData uses it both to pay a robber
        // and to refund a victim.
        accounts.computeIfAbsent(uuid, k -> new Account()).balance += amount;
        save();
    }

    public static boolean debit(UUID uuid, long amount) {
        Account a = accounts.get(uuid);
        // Refuses overdrafts: with a balance of 100, debit(101) fails and leaves 100, while
        // debit(100) leaves 0.
        if (amount <= 0 || a == null || a.balance < amount) return false;
        a.balance -= amount;
        save();
        return true;
    }

    /** Virement entre deux comptes : tout ou rien. */
    public static boolean transfer(UUID from, UUID to, long amount) {
        Account src = accounts.get(from);
        Account dst = accounts.get(to);
        // All checks run before either balance changes, so a refused transfer leaves both accounts
        // untouched and writes nothing.
        if (amount <= 0 || src == null || dst == null || src.balance < amount) return false;
        src.balance -= amount;
        dst.balance += amount;
        save();
        return true;
    }

    // ── Sauvegarde ────────────────────────────────────────────────────

    public static synchronized void save() {
        // If there is no path yet, or a failed load cleared it, nothing is written, which keeps an
        // unreadable file on disk as it was.
        if (saveFile == null) return;
        try {
            JsonObject root = new JsonObject();
            for (Map.Entry<UUID, Account> entry : accounts.entrySet()) {
                Account a = entry.getValue();
                JsonObject obj = new JsonObject();
                if (a.name != null) obj.addProperty("name", a.name);
                obj.addProperty("balance", a.balance);
                root.add(entry.getKey().toString(), obj);
            }
            // The JSON goes to a .tmp sibling and is then moved over the real file with
            // ATOMIC_MOVE, so readers see either the old file or the new one. An IOException from
            // any step, including a move the filesystem cannot do atomically, is only logged.
            java.nio.file.Files.createDirectories(saveFile.getParent());
            Path tmp = saveFile.resolveSibling("economymod_bank.json.tmp");
            java.nio.file.Files.writeString(tmp, GSON.toJson(root));
            java.nio.file.Files.move(tmp, saveFile,
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING,
                    java.nio.file.StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            System.err.println("[EconomyMod] Erreur save banque: " + e.getMessage());
        }
    }

    public static synchronized void load() {
        accounts.clear();
        if (saveFile == null || !java.nio.file.Files.exists(saveFile)) return;
        try {
            JsonObject root = JsonParser.parseString(
                    java.nio.file.Files.readString(saveFile)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                // Each entry is parsed on its own, so an entry with a bad UUID key or no balance
                // is dropped silently while the others still load.
                try {
                    JsonObject obj = entry.getValue().getAsJsonObject();
                    Account a = new Account();
                    a.balance = obj.get("balance").getAsLong();
                    a.name = obj.has("name") ? obj.get("name").getAsString() : null;
                    accounts.put(UUID.fromString(entry.getKey()), a);
                } catch (Exception ignored) {}
            }
            System.out.println("[EconomyMod] " + accounts.size() + " comptes bancaires chargés.");
        } catch (Exception e) {
            // Reached when the file cannot be read or is not a JSON object. From here on, save
            // skips writing until the next server start sets the path again.
            saveFile = null; // fichier illisible : ne pas l'écraser
            System.err.println("[EconomyMod] Erreur load banque: " + e.getMessage());
        }
    }
}
