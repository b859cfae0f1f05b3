/*
 * Keeps an in-memory table of locked block positions, each mapped to an owner UUID and name, and
 * mirrors it to a JSON file in the server's world storage. When the server has started, the file
 * path is set and the table is reloaded. The file is written again on every lock or unlock and
 * when the server stops. Every position-based method goes through key, so callers never build the
 * string themselves. Until the server-started handler runs, save does nothing and load leaves the
 * table empty.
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

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "economymod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LockerData {

    /**
     * One lock's owner, filled by lock or load; ownerUUID is the field that ownership checks and
     * counts compare against.
     */
    public static class LockEntry {
        public UUID ownerUUID;
        public String ownerName;
    }

    /**
     * Keyed by key(pos); insertion order is kept, so the saved JSON lists locks in the order they
     * were created or loaded.
     */
    private static final Map<String, LockEntry> locks = new LinkedHashMap<>();
    /**
     * Null until onServerStarted sets it, and save and load return early while it is null.
     */
    private static Path saveFile = null;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static String key(BlockPos pos) {
        // Joins the position's three coordinate values with commas, e.g. "10,64,-3"; ShopData
        // builds its keys the same way.
        return pos.m_123341_() + "," + pos.m_123342_() + "," + pos.m_123343_();
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        saveFile = event.getServer()
                .m_129843_(LevelResource.f_78182_)
                .resolve("economymod_locks.json");
        // Must come after the path is set, because load returns without reading while saveFile is
        // null.
        load();
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        save();
    }

    public static boolean isLocked(BlockPos pos) { return locks.containsKey(key(pos)); }

    public static boolean isOwner(BlockPos pos, UUID uuid) {
        LockEntry e = locks.get(key(pos));
        // A position with no lock gives false instead of failing; uuid must be non-null because
        // equals is called on it.
        return e != null && uuid.equals(e.ownerUUID);
    }

    public static LockEntry get(BlockPos pos) { return locks.get(key(pos)); }

    public static int countLockedBy(UUID uuid) {
        // Scans every lock in the table, so the cost grows with the total number of locks, not
        // with this player's count.
        return (int) locks.values().stream().filter(e -> uuid.equals(e.ownerUUID)).count();
    }

    public static void lock(BlockPos pos, UUID owner, String name) {
        LockEntry e = new LockEntry();
        e.ownerUUID = owner;
        e.ownerName = name;
        // Putting onto an existing key replaces the previous owner, so locking an already locked
        // position hands it to the new owner.
        locks.put(key(pos), e);
        // Each change is written at once, so the file is current even if the stopping handler
        // never runs.
        save();
    }

    public static void unlock(BlockPos pos) {
        locks.remove(key(pos));
        // Removing a position that has no lock leaves the table unchanged, but the file is still
        // rewritten.
        save();
    }

    /**
     * Writes every lock under its position key into a .tmp sibling and then moves that over the
     * save file atomically, so the real file is replaced in one step; an IOException is printed
     * and the in-memory table is kept as it was.
     */
    public static synchronized void save() {
        if (saveFile == null) return;
        try {
            JsonObject root = new JsonObject();
            for (Map.Entry<String, LockEntry> entry : locks.entrySet()) {
                JsonObject obj = new JsonObject();
                obj.addProperty("owner", entry.getValue().ownerUUID.toString());
                obj.addProperty("ownerName", entry.getValue().ownerName);
                root.add(entry.getKey(), obj);
            }
            java.nio.file.Files.createDirectories(saveFile.getParent());
            Path tmp = saveFile.resolveSibling("economymod_locks.json.tmp");
            java.nio.file.Files.writeString(tmp, GSON.toJson(root));
            java.nio.file.Files.move(tmp, saveFile,
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING,
                    java.nio.file.StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            System.err.println("[EconomyMod] Erreur save locks: " + e.getMessage());
        }
    }

    public static synchronized void load() {
        // Clearing first means that a missing or unreadable file leaves no locks from an earlier
        // world behind.
        locks.clear();
        if (saveFile == null || !java.nio.file.Files.exists(saveFile)) return;
        try {
            JsonObject root = JsonParser.parseString(
                    java.nio.file.Files.readString(saveFile)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                JsonObject obj = entry.getValue().getAsJsonObject();
                LockEntry e = new LockEntry();
                // A malformed entry throws to the outer catch, which stops the loop; entries read
                // before it stay in the table and later ones are not loaded.
                e.ownerUUID = UUID.fromString(obj.get("owner").getAsString());
                e.ownerName = obj.get("ownerName").getAsString();
                locks.put(entry.getKey(), e);
            }
            System.out.println("[EconomyMod] " + locks.size() + " coffres verrouillés chargés.");
        } catch (Exception e) {
            System.err.println("[EconomyMod] Erreur load locks: " + e.getMessage());
        }
    }
}
