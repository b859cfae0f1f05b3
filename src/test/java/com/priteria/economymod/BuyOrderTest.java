/*
 * Sets up a double chest at 0 64 0 and 1 64 0, a single chest at 8 64 0, and selling sticks for
 * Alice and Carl. The tests then cover a buy order from end to end: creating it with a sneaking
 * use, refusals while it is unconfigured or unfunded, a sale that pays the seller and stocks the
 * chest, protection of the owner's order from others, and refusal when the buyer's container is
 * full.
 */
package com.priteria.economymod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.priteria.economymod.data.BankData;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Buy orders made with the selling stick, filled by other players. */
class BuyOrderTest extends HostTest {

    @BeforeAll
    static void order() {
        run("join Alice", "join Bob", "join Carl", "/give Carl economymod:selling_stick", "/setblock 0 64 0 chest[type=left]", "/setblock 1 64 0 chest[type=right]",
                "/give Alice economymod:selling_stick", "/setblock 8 64 0 chest");
    }

    static String sell(String line) throws InterruptedException {
        // Every sale attempt passes through this wait, so sale attempts within a test are at least
        // 550 ms apart.
        Thread.sleep(550);
        return run(line);
    }

    @Test
    void othersSellIntoTheChestForThePrice() throws Exception {
        has(run("Alice hold economymod:selling_stick", "Alice use 0 64 0 sneaking"), "[Alice] ✓ Ordre d'achat créé !");
        // Bob uses the right half of the double chest and still reaches the order created on the
        // left half.
        has(sell("Bob use 1 64 0"), "[Bob] Cet ordre n'est pas configuré.");
        has(run("Alice /buyorder setprice 0 64 0 0"), "Long must not be less than 1, found 0");
        run("Alice /buyorder setqty 0 64 0 4", "Alice /buyorder setprice 0 64 0 20");
        has(run("look 0 64 0"), "\"Alice achète x4 Non configuré\"");
        has(sell("Bob use 1 64 0"), "[Bob] L'acheteur n'a pas assez de fonds ! (0 ¢ disponibles)");

        run("/givemoney Alice 100");
        has(sell("Bob use 1 64 0"), "[Bob] Vous n'avez pas les items requis (x4 ?)");
        // 5 dirt in two stacks, the first one (2) smaller than the order's 4
        run("/give Bob dirt 64", "/give Bob dirt 3", "Bob use 8 64 0", "Bob hold dirt", "Bob put 62", "Bob close");
        // 4 × 20 = 80 is paid: Alice goes from 100 to 20, and Bob keeps 1 dirt and receives eight
        // 10-coins.
        has(sell("Bob use 1 64 0"), "[Bob] ✓ Vendu ! 4x Dirt — 80 ¢ reçus");
        assertEquals(20, BankData.getBalance(uuid("Alice")));
        assertEquals(1, count("Bob", "minecraft:dirt"));
        assertEquals(8, count("Bob", "economymod:coin_10"));
        has(run("look 0 64 0"), "slot 0: 4 x Dirt");
        has(run("look 0 64 0"), "\"Stock : 4\"");

        has(run("Bob break 0 64 0"), "[Bob] Vous ne pouvez pas casser l'ordre d'achat d'un autre joueur !");
        has(run("Bob /buyorder remove 0 64 0"), "[Bob] Pas votre ordre d'achat.");
    }

    @Test
    void aFullChestTakesNothing() throws Exception {
        run("/setblock 5 64 0 barrel", "Carl hold economymod:selling_stick", "Carl use 5 64 0 sneaking",
                "Carl /buyorder setqty 5 64 0 1", "/givemoney Carl 100",
                "/give Carl economymod:credit_card 27", "Carl use 5 64 0");
        // Putting one card 27 times fills the barrel's 27 slots before Bob tries to sell a card
        // into it.
        for (int i = 0; i < 27; i++) run("Carl hold economymod:credit_card", "Carl put");
        run("Carl close", "/give Bob economymod:credit_card");
        has(sell("Bob use 5 64 0"), "[Bob] Le coffre de l'acheteur est plein !");
    }
}
