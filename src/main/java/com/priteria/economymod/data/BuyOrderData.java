/*
 * Stores buy orders keyed by the string ShopData.key gives for a block position, each order
 * holding its owner, price per unit and quantity. Orders persist to JSON the same way as the bank:
 * after each change the whole map is rewritten through a temp file. On server start the handler
 * sets the file path and loads the orders. It then schedules a task 20 ticks later that rebuilds
 * the hologram at every order position in level f_46428_. That pass turns keys back into positions
 * with ShopData.fromKey, so it must invert ShopData.key.
 */
package com.priteria.economymod.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.priteria.economymod.item.SellingStickItem;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "economymod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BuyOrderData {

    /**
     * A new order starts at 10 per unit with qty 0, which marks it as not configured; setQty never
     * stores a value below 1 after that.
     */
    public static class BuyEntry {
        public UUID ownerUUID;
        public String ownerName;
        public long pricePerUnit = 10L;
        public int qty = 0; // 0 = ordre non configuré (voir /buyorder setqty)
    }

    /**
     * Keys are ShopData.key(pos) strings and are written to JSON unchanged, so the file format
     * follows that key format.
     */
    private static final Map<String, BuyEntry> orders = new LinkedHashMap<>();
    private static Path saveFile = null;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        saveFile = event.getServer()
                .m_129843_(LevelResource.f_78182_)
                .resolve("economymod_buyorders.json");
        load();

        // Respawn holograms 20 ticks après le démarrage
        MinecraftServer server = event.getServer();
        // The task runs at tick m_129921_() + 20 rather than right away; at each order position it
        // calls removeHologram and then spawnHologram.
        server.m_6937_(new TickTask(server.m_129921_() + 20, () -> {
            ServerLevel level = server.m_129880_(Level.f_46428_);
            // If that level is not available, the task returns and no hologram is rebuilt.
            if (level == null) return;
            for (String k : orders.keySet()) {
                BlockPos pos = ShopData.fromKey(k);
                SellingStickItem.removeHologram(level, pos);
                SellingStickItem.spawnHologram(level, pos);
            }
        }));
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        save();
    }

    public static boolean isOrder(BlockPos pos) { return orders.containsKey(ShopData.key(pos)); }

    public static boolean isOwner(BlockPos pos, UUID uuid) {
        BuyEntry e = orders.get(ShopData.key(pos));
        // uuid must not be null; a position with no order is owned by nobody.
        return e != null && uuid.equals(e.ownerUUID);
    }

    public static BuyEntry get(BlockPos pos) { return orders.get(ShopData.key(pos)); }

    public static void create(BlockPos pos, UUID owner, String name) {
        BuyEntry e = new BuyEntry();
        e.ownerUUID = owner;
        e.ownerName = name;
        // put replaces any order already at this position, resetting its price to 10 and its qty
        // to 0.
        orders.put(ShopData.key(pos), e);
        save();
    }

    public static void remove(BlockPos pos) {
        orders.remove(ShopData.key(pos));
        save();
    }

    public static void setPrice(BlockPos pos, long price) {
        BuyEntry e = orders.get(ShopData.key(pos));
        // Edits on a position without an order are ignored and nothing is saved; this method
        // applies no lower bound to the price.
        if (e != null) { e.pricePerUnit = price; save(); }
    }

    public static void setQty(BlockPos pos, int qty) {
        BuyEntry e = orders.get(ShopData.key(pos));
        // Clamps to at least 1, so setQty(pos, 0) and setQty(pos, -5) both store 1, and an order
        // never goes back to the unconfigured 0 through this method.
        if (e != null) { e.qty = Math.max(1, qty); save(); }
    }

    public static synchronized void save() {
        if (saveFile == null) return;
        try {
            JsonObject root = new JsonObject();
            for (Map.Entry<String, BuyEntry> entry : orders.entrySet()) {
                BuyEntry b = entry.getValue();
                JsonObject obj = new JsonObject();
                obj.addProperty("owner", b.ownerUUID.toString());
                obj.addProperty("ownerName", b.ownerName);
                obj.addProperty("pricePerUnit", b.pricePerUnit);
                obj.addProperty("qty", b.qty);
                root.add(entry.getKey(), obj);
            }
            java.nio.file.Files.createDirectories(saveFile.getParent());
            // Uses the same temp-file-then-atomic-move write as the bank, so a failed write leaves
            // the previous orders file in place.
            Path tmp = saveFile.resolveSibling("economymod_buyorders.json.tmp");
            java.nio.file.Files.writeString(tmp, GSON.toJson(root));
            java.nio.file.Files.move(tmp, saveFile,
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING,
                    java.nio.file.StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            System.err.println("[EconomyMod] Erreur save ordres d'achat: " + e.getMessage());
        }
    }

    public static synchronized void load() {
        orders.clear();
        if (saveFile == null || !java.nio.file.Files.exists(saveFile)) return;
        try {
            JsonObject root = JsonParser.parseString(
                    java.nio.file.Files.readString(saveFile)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                // A malformed entry, such as one with a missing field or a bad owner UUID, is
                // skipped on its own; all four fields are required.
                try {
                    JsonObject obj = entry.getValue().getAsJsonObject();
                    BuyEntry e = new BuyEntry();
                    e.ownerUUID = UUID.fromString(obj.get("owner").getAsString());
                    e.ownerName = obj.get("ownerName").getAsString();
                    e.pricePerUnit = obj.get("pricePerUnit").getAsLong();
                    e.qty = obj.get("qty").getAsInt();
                    orders.put(entry.getKey(), e);
                } catch (Exception ignored) {}
            }
            System.out.println("[EconomyMod] " + orders.size() + " ordres d'achat chargés.");
        } catch (Exception e) {
            // After this, save writes nothing until the next server start sets the path again, so
            // the unreadable file survives.
            saveFile = null; // fichier illisible : ne pas l'écraser
            System.err.println("[EconomyMod] Erreur load ordres d'achat: " + e.getMessage());
        }
    }
}
