/*
 * Alice places vaults at 0 64 0 and 5 64 0 and holds 5000 in coins of 1000. The tests drive the
 * vault screen by clicking buttons and typing, then read its text. The first test fills, empties
 * and locks the first vault, restarts, and has Bob try the lock through the screen and with
 * VaultActionPacket messages sent straight from his client. The second test stores coins in the
 * other vault and breaks it.
 */
package com.priteria.economymod;

import static org.junit.jupiter.api.Assertions.assertNull;

import com.priteria.economymod.network.VaultActionPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The vault, its 4000 limit, its password, its coins dropped when broken, and a restart. */
class VaultTest extends HostTest {

    @BeforeAll
    static void vault() {
        run("join Alice", "join Bob", "/give Alice economymod:vault_block 2", "/give Alice economymod:coin_1000 5",
                "Alice hold economymod:vault_block", "Alice use 0 64 0", "Alice use 5 64 0");
    }

    @Test
    void storesCoinsBehindAPassword() throws Exception {
        has(run("Alice use 0 64 0", "Alice screen"), "Pièces inventaire : 5000 ¢");
        // 4500 is over the 4000 a vault holds, so nothing moves.
        has(run("Alice click Montant", "Alice type 4500", "Alice click Déposer", "Alice screen"), "text Max 4000 ¢ !");
        has(run("Alice click Montant", "Alice type 1500", "Alice click Déposer", "Alice screen"), "text ✓ 1500 ¢ déposés.");
        // Only 1500 is stored, so taking 2000 fails.
        has(run("Alice click Montant", "Alice type 2000", "Alice click Retirer", "Alice screen"), "Fonds insuffisants dans le coffre !");
        has(run("Alice click ⬆ Tout", "Alice screen"), "text ✓ 1500 ¢ retirés.");
        // Depositing all moves 4000 of the 5000, stopping at the cap.
        has(run("Alice click ⬇ Tout", "Alice screen"), "text Coffre : 4000 ¢  / 4000 ¢");

        // 12 has only two digits and three are required.
        has(run("Alice click 3 chiffres", "Alice type 12", "Alice click Verrouiller", "Alice screen"), "text 3 chiffres requis !");
        // The field still holds 12, so typing 3 makes the password 123.
        has(run("Alice click 3 chiffres", "Alice type 3", "Alice click Verrouiller", "Alice screen"), "Mot de passe : 123 — notez-le !");
        run("Alice close");

        restart();
        run("join Bob");
        has(run("Bob use 0 64 0", "Bob screen"), "text 🔒 Verrouillé");
        // without the password, Bob's client can neither empty the vault nor set a new password
        BlockPos pos = new BlockPos(0, 64, 0);
        // These packets skip the screen. The 4000 still shown and the 123 still accepted below
        // prove that neither packet took effect.
        send("Bob", new VaultActionPacket(pos, VaultActionPacket.Action.WITHDRAW_ALL, 0, ""));
        send("Bob", new VaultActionPacket(pos, VaultActionPacket.Action.SET_PASSWORD, 0, "000"));
        has(run("Bob type 999", "Bob click Valider", "Bob screen"), "text Mot de passe incorrect !");
        String open = run("Bob click Mot de passe", "Bob type 123", "Bob click Valider", "Bob screen");
        has(open, "text Accès autorisé !");
        has(open, "text Coffre : 4000 ¢  / 4000 ¢");
        run("Bob close");
    }

    @Test
    void breakingDropsTheStoredCoins() {
        run("join Alice", "/give Alice economymod:coin_100 3", "Alice use 5 64 0", "Alice click Montant", "Alice type 300",
                "Alice click Déposer");
        // The 300 stored drops as three coins of 100 at the block's center.
        has(run("Alice break 5 64 0", "look 5 64 0"), "ItemEntity at 5.50 64.50 0.50 holding 3 x Coin (100)");
        run("tick");
        // Alice left the vault screen open, and one tick after the break f_91080_ on her client is
        // null.
        assertNull(Minecraft.forPlayer(host.player("Alice")).f_91080_);
    }
}
