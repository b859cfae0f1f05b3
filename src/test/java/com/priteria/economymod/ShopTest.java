/*
 * Covers shops from both sides on one host. Alice makes and configures shops with the shop stick
 * and /shop commands, while Bob and Carl try to buy from them, open them and break them. The
 * @BeforeAll places a single chest and a double chest, and each test adds its own shop, so tests
 * share players, blocks, coins and bank balances. Purchases go through buy, which waits first.
 * Results are read from console output, hologram text seen by look, inventory counts and BankData.
 */
package com.priteria.economymod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.priteria.economymod.data.BankData;
import com.priteria.economymod.data.ShopData;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.InventoryMenu;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Shops on chests, their hologram and commands, and buying from them. */
class ShopTest extends HostTest {

    @BeforeAll
    static void shop() {
        // a double chest: 0 64 2 (left) and 1 64 2 (right); the shop is on the left half
        run("join Alice", "join Bob", "join Carl", "/op Carl",
                "/setblock 10 64 0 chest", "/setblock 0 64 2 chest[type=left]", "/setblock 1 64 2 chest[type=right]",
                "/give Alice economymod:shop_stick");
    }

    /** A purchase attempt; each player may try once per 500 ms. */
    static String buy(String line) throws InterruptedException {
        // 550 ms is just over the 500 ms interval, so a player's purchase right after an earlier
        // one is not refused for timing.
        Thread.sleep(550);
        return run(line);
    }

    @Test
    void ownerCreatesAndConfiguresAShop() {
        has(run("Alice hold economymod:shop_stick", "Alice use 10 64 0 sneaking"), "[Alice] ✓ Shop créé !");
        // A new shop's hologram shows quantity 1 and no item until it is configured.
        has(run("look 10 64 0"), "\"x1 Non configure\"");
        // Sneak-using one's own existing shop shows its panel instead of creating another.
        has(run("Alice use 10 64 0 sneaking"), "[Alice] ── Votre Shop ──");

        run("/setblock 5 64 5 stone");
        has(run("Alice use 5 64 5 sneaking"), "[Alice] Clic droit sur un barrel ou un coffre !");

        has(run("Bob /shop setprice 10 64 0 1"), "[Bob] Pas votre shop.");
        // 65 fails the command's integer argument, whose maximum is 64, before any shop code runs.
        has(run("Alice /shop setqty 10 64 0 65"), "Integer must not be more than 64, found 65");
        run("Alice /shop setprice 10 64 0 5", "Alice /shop setqty 10 64 0 2");
        has(run("look 10 64 0"), "\"pour 5 ¢\"");

        // closing a container near one's own shop refreshes the stock line
        run("/give Alice dirt 3", "Alice use 10 64 0", "Alice hold dirt", "Alice put", "Alice close");
        String look = run("look 10 64 0");
        // Stock 3 is the dirt Alice put in, x2 is the quantity set above, and the item now reads
        // Dirt.
        assertTrue(look.contains("\"Stock : 3\"") && look.contains("\"x2 Dirt\"") && look.contains("holding 3 x Dirt"), look);
        has(run("Alice /shop info 10 64 0"), "Proprio : Alice | Prix : 5 ¢ | x2 | Stock : 3");
    }

    @Test
    void othersBuyInCoinsOrByCardAndCannotOpenOrBreak() throws Exception {
        run("Alice hold economymod:shop_stick", "Alice use 0 64 2 sneaking", "Alice /shop setprice 0 64 2 5", "Alice /shop setqty 0 64 2 2",
                "/give Alice dirt 3", "Alice use 0 64 2", "Alice hold dirt", "Alice put", "Alice close");

        // Bob uses the right half at 1 64 2 while the shop sits on the left half, and the purchase
        // still reaches it.
        has(buy("Bob use 1 64 2"), "[Bob] Pas assez de pièces ! Prix : 5 ¢ | Vous avez : 0 ¢");
        assertInstanceOf(InventoryMenu.class, host.player("Bob").f_36096_);
        // 3 + a coin of 10 for 5: the 10 is broken and 8 given back
        run("/give Bob economymod:coin_1 3", "/give Bob economymod:coin_10");
        // Bob holds 3 + 10 = 13 coins. The price of 5 is taken and the remaining 8 come back as
        // eight coins of 1, with no coin of 10 left.
        has(buy("Bob use 1 64 2"), "[Bob] ✓ 2x Dirt — 5 ¢ payés en pièces");
        assertEquals(2, count("Bob", "minecraft:dirt"));
        assertEquals(8, count("Bob", "economymod:coin_1"));
        assertEquals(0, count("Bob", "economymod:coin_10"));
        // The price goes to the shop owner's bank balance.
        assertEquals(5, BankData.getBalance(uuid("Alice")));

        // a linked card pays from the bank; too little left, then too little stock
        run("/give Carl economymod:credit_card", "Carl hold economymod:credit_card", "Carl use", "/givemoney Carl 7");
        // Using the card in hand links it. The shop had 3 dirt and Bob took 2, so 1 is left, which
        // is below the quantity of 2.
        has(buy("Carl use 0 64 2"), "Stock insuffisant (1 restants).");
        run("/give Alice dirt 5", "Alice use 0 64 2", "Alice hold dirt", "Alice put", "Alice close");
        // Five more dirt makes stock 6. The card takes 5 from Carl's 7, leaving 2, and Alice's
        // balance goes from 5 to 10.
        has(buy("Carl use 0 64 2"), "[Carl] ✓ 2x Dirt — 5 ¢ débités sur la carte");
        assertEquals(2, BankData.getBalance(uuid("Carl")));
        assertEquals(10, BankData.getBalance(uuid("Alice")));
        // Carl's 2 is below the price of 5.
        has(buy("Carl use 0 64 2"), "[Carl] Solde insuffisant ! Prix : 5 ¢ | Solde : 2 ¢");

        has(run("Bob break 0 64 2"), "[Bob] Vous ne pouvez pas casser le shop d'un autre joueur !");
        has(run("Carl break 1 64 2"), "[Host] Carl broke minecraft:chest");
        has(run("Bob /shop remove 0 64 2"), "[Bob] Pas votre shop.");
        // Carl, an operator, removes a shop that is not his. The check after this shows the
        // hologram armor stand went with it.
        has(run("Carl /shop remove 0 64 2"), "✓ Shop supprimé.");
        assertTrue(!ShopData.isShop(new BlockPos(0, 64, 2)) && !run("look 0 64 2").contains("ArmorStand"));
    }

    @Test
    void anEmptyShopIsOutOfStock() throws Exception {
        run("/setblock 3 64 0 barrel", "Alice hold economymod:shop_stick", "Alice use 3 64 0 sneaking");
        // The barrel is empty, so the sale stops at the stock check.
        has(buy("Bob use 3 64 0"), "[Bob] Rupture de stock !");
    }
}
