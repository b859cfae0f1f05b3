/*
 * Checks bank rules through commands, the credit card and direct BankData calls. Before any test,
 * /richesse must report that no account exists, so this class needs a bank with no accounts at the
 * start. The tests cover /givemoney for operators only and the /richesse ranking, linking a card
 * and reading its balance, and the refusal of overdrafts by debit and transfer.
 */
package com.priteria.economymod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.priteria.economymod.data.BankData;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The credit card and the economy commands, on the bank's rules. */
class BankTest extends HostTest {

    @BeforeAll
    static void noAccountYet() {
        has(run("/richesse"), "[Server] Aucun compte enregistré.");
    }

    @Test
    void commandsCreditAndRankAccounts() {
        run("join Alice", "join Bob", "join Carl", "join Dave");
        // Bob is not an operator, so /givemoney is unknown to him; the console can use it, and so
        // can Alice once opped.
        has(run("Bob /givemoney Bob 100"), "[Bob] Unknown or incomplete command");
        has(run("/givemoney Bob 300"), "[Bob] ✓ Vous avez reçu 300 ¢ sur votre compte !");
        run("/op Alice", "Alice /givemoney Carl 200", "/givemoney Dave 100", "/givemoney Alice 50");
        assertEquals(200, BankData.getBalance(uuid("Carl")));
        String top = run("Alice /richesse");
        // Bob's 300 must rank above Carl's 200. Alice's 50 is the lowest of the four balances set
        // here and must not be listed. Gus, who holds 60 if the overdraft test ran first, must not
        // take third place from Dave's 100.
        assertTrue(top.indexOf("Bob — 300 ¢") < top.indexOf("Carl — 200 ¢"), top);
        assertFalse(top.contains("Alice —") || top.contains("🥉 Gus"), top);
    }

    @Test
    void aCardLinksToItsHolderAndShowsTheBalance() {
        run("join Eve", "/give Eve economymod:credit_card", "Eve hold economymod:credit_card");
        has(run("Eve inv"), "Non liée — Clic droit pour lier à vous");
        has(run("Eve use"), "[Eve] ✓ Carte liée à Eve");
        run("/givemoney Eve 42");
        has(run("Eve use"), "[Eve] Carte de Eve — Solde : 42 ¢");
        has(run("Eve inv"), "Titulaire : Eve | Solde : 42 ¢");
    }

    @Test
    void debitsAndTransfersNeverOverdraw() {
        run("join Finn", "join Gus", "/givemoney Finn 100");
        // Finn holds exactly 100, so 101 and 150 are refused and change nothing; the transfer of
        // 60 then succeeds, leaving 40 and 60.
        assertFalse(BankData.debit(uuid("Finn"), 101));
        assertFalse(BankData.transfer(uuid("Finn"), uuid("Gus"), 150));
        assertEquals(100, BankData.getBalance(uuid("Finn")));
        assertEquals(0, BankData.getBalance(uuid("Gus")));
        assertTrue(BankData.transfer(uuid("Finn"), uuid("Gus"), 60));
        assertEquals(40, BankData.getBalance(uuid("Finn")));
        assertEquals(60, BankData.getBalance(uuid("Gus")));
    }
}
