/*
 * Drives the ATM placed at 0 64 0. Alice holds five 100-coins and has 1000 on her account. One
 * test deposits, withdraws, transfers and empties the account through the screen buttons, checking
 * both the text shown and the coins in her inventory. The other test checks the messages shown for
 * an empty name, a non-numeric amount and a zero quantity.
 */
package com.priteria.economymod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.priteria.economymod.data.BankData;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The ATM screen, its balance (asked and answered over the channel) and its buttons. */
class AtmTest extends HostTest {

    @BeforeAll
    static void atm() {
        run("join Alice", "join Bob", "/give Alice economymod:atm", "Alice hold economymod:atm", "Alice use 0 64 0",
                "/give Alice economymod:coin_100 5", "/givemoney Alice 1000");
    }

    @Test
    void depositWithdrawAndTransferThroughTheButtons() {
        run("Alice use 0 64 0");
        has(run("Alice screen"), "text 1,000 c @");

        // Typing 3 and clicking "Deposer x100" deposits three 100-coins: 1000 + 300 = 1300 is
        // shown, and 5 - 3 = 2 coins remain.
        has(run("Alice click quantite", "Alice type 3", "Alice click Deposer x100", "Alice screen"), "text 1,300 c @");
        assertEquals(2, count("Alice", "economymod:coin_100"));

        // The quantity field still holds 3, so Retirer pays out three 1-coins and Envoyer sends 3
        // to Bob: 1300 - 3 - 3 = 1294.
        run("Alice click Retirer");
        assertEquals(3, count("Alice", "economymod:coin_1"));
        run("Alice click pseudo", "Alice type Bob", "Alice click Envoyer");
        assertEquals(3, BankData.getBalance(uuid("Bob")));
        has(run("Alice screen"), "text 1,294 c @");

        // The whole 1294 comes out as 1000 + 2×100 + 9×10 + 4×1, which gives 4 hundreds (with the
        // 2 kept) and 7 ones (with the 3 withdrawn).
        run("Alice click Retirer TOUT");
        assertEquals(0, BankData.getBalance(uuid("Alice")));
        assertEquals(1, count("Alice", "economymod:coin_1000"));
        assertEquals(4, count("Alice", "economymod:coin_100"));
        assertEquals(9, count("Alice", "economymod:coin_10"));
        assertEquals(7, count("Alice", "economymod:coin_1"));
        has(run("Alice screen"), "text 0 c @");
    }

    @Test
    void badAmountsAndAnEmptyNameAreRefusedOnTheScreen() {
        run("Bob use 0 64 0");
        has(run("Bob click Envoyer", "Bob screen"), "text x Entrez un pseudo @");
        has(run("Bob click quantite", "Bob type abc", "Bob click Retirer", "Bob screen"), "text x Montant invalide @");
        // The screen is closed and reopened between cases, so each error is read on a fresh
        // screen.
        run("Bob close", "Bob use 0 64 0");
        has(run("Bob click quantite", "Bob type 0", "Bob click Deposer x10", "Bob screen"), "text x Quantite invalide @");
        run("Bob close");
    }
}
