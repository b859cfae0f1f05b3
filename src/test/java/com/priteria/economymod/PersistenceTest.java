/*
 * Builds one of each saved thing for Alice: a shop priced 8, a buy order for 3, a locked barrel
 * and a balance of 77. It restarts on the same temporary world and reads each back through the
 * data classes and the world. It then writes unreadable text into the bank and buy-order files,
 * boots, makes a new buy order so the next save has something to write, restarts again and checks
 * that the text is still on disk.
 */
package com.priteria.economymod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.priteria.economymod.data.BankData;
import com.priteria.economymod.data.BuyOrderData;
import com.priteria.economymod.data.LockerData;
import com.priteria.economymod.data.ShopData;

import java.nio.file.Files;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

/** Shops, buy orders, locks and accounts come back after a restart, the holograms 20 ticks later. */
class PersistenceTest extends HostTest {

    @Test
    void everythingComesBackAfterARestart() throws Exception {
        run("join Alice", "/setblock 0 64 0 chest", "/setblock 2 64 0 chest", "/setblock 4 64 0 barrel",
                "/give Alice economymod:shop_stick", "/give Alice economymod:selling_stick", "/give Alice economymod:locker",
                "Alice hold economymod:shop_stick", "Alice use 0 64 0 sneaking", "Alice /shop setprice 0 64 0 8",
                "Alice hold economymod:selling_stick", "Alice use 2 64 0 sneaking", "Alice /buyorder setqty 2 64 0 3",
                "Alice hold economymod:locker", "Alice use 4 64 0 sneaking", "/givemoney Alice 77");

        // Stops and boots a new host on the same world folder, so only what was written to disk
        // survives.
        restart();
        assertEquals(8, ShopData.get(new BlockPos(0, 64, 0)).price);
        assertEquals(3, BuyOrderData.get(new BlockPos(2, 64, 0)).qty);
        assertTrue(LockerData.isOwner(new BlockPos(4, 64, 0), uuid("Alice")));
        assertEquals(77, BankData.getBalance(uuid("Alice")));
        assertEquals("Alice", BankData.getPlayerName(uuid("Alice")));

        assertFalse(run("look 0 64 0").contains("ArmorStand"));
        run("tick 20");
        has(run("look 0 64 0"), "\"pour 8 ¢\"");
        // No item was set on the buy order, so its label shows the unconfigured text after
        // quantity 3.
        has(run("look 2 64 0"), "\"Alice achète x3 Non configuré\"");

        // an unreadable bank or order file is kept, not overwritten by the next saves
        host.stop();
        Files.writeString(world.resolve("economymod_bank.json"), "{oops");
        Files.writeString(world.resolve("economymod_buyorders.json"), "{oops");
        // Boot, not restart, because the host is already stopped.
        boot();
        // A fresh buy order gives the following save new content for the buy-order file.
        run("join Alice", "/setblock 6 64 0 chest", "/give Alice economymod:selling_stick", "Alice hold economymod:selling_stick",
                "Alice use 6 64 0 sneaking");
        restart();
        assertEquals("{oops", Files.readString(world.resolve("economymod_bank.json")));
        assertEquals("{oops", Files.readString(world.resolve("economymod_buyorders.json")));
    }
}
