/*
 * Runs the heist steps in a fixed order, because each test relies on state the previous one left
 * behind. The steps are the player and victim checks, the victim screen, a lost lockpick game, a
 * won game with the escape-zone countdown, and then three endings that refund the victim. An ATM
 * sits at 0 64 0 and Alice holds a lockpick throughout. Some tests set HeistData fields such as
 * endTime and graceEndTime directly to skip real waiting.
 */
package com.priteria.economymod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.priteria.economymod.data.BankData;
import com.priteria.economymod.data.HeistData;
import com.priteria.economymod.network.PacketHeistAction;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** ATM heists, from the lockpick on the ATM to the end of the 5 minutes. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class HeistTest extends HostTest {

    @BeforeAll
    static void atm() {
        run("join Alice", "join Bob", "/give Alice economymod:atm", "Alice hold economymod:atm", "Alice use 0 64 0",
                "/give Alice economymod:lockpick", "Alice hold economymod:lockpick");
    }

    /** Clicks each pin when its cursor, read from the screen, is in the green zone. */
    static void pickTheLock() {
        // Finds the red cursor, looks up the green fill at the cursor's y + 2, and clicks when
        // cursor x + 2 is within 12 of zone x + 15; otherwise it advances one tick. The loop ends
        // when no red cursor is drawn or after 2000 frames.
        Pattern cursor = Pattern.compile("fill (-?\\d+),(-?\\d+) \\S+ #FFFF0000");
        for (int i = 0; i < 2000; i++) {
            String frame = run("Alice screen");
            Matcher c = cursor.matcher(frame);
            if (!c.find()) return;
            int y = Integer.parseInt(c.group(2)) + 2;
            Matcher zone = Pattern.compile("fill (-?\\d+)," + y + " \\S+ #FF00FF00").matcher(frame);
            assertTrue(zone.find(), frame);
            boolean inZone = Math.abs(Integer.parseInt(c.group(1)) + 2 - (Integer.parseInt(zone.group(1)) + 15)) <= 12;
            run(inZone ? "Alice click" : "tick");
        }
    }

    @Test
    @Order(1)
    void refusedWithoutThreePlayersOrAVictim() {
        has(run("Alice use 0 64 0"), "[Alice] ✘ Minimum 3 joueurs requis (actuellement : 2)");
        // The refusal comes before any screen opens, so the f_91080_ field of Alice's client stays
        // null.
        assertNull(Minecraft.forPlayer(host.player("Alice")).f_91080_);
        // Carl's 999 is below MIN_VICTIM_BALANCE of 1000, so three players are now online but
        // there is still no valid victim.
        run("join Carl", "/givemoney Carl 999");
        has(run("Alice use 0 64 0"), "[Alice] ✘ Aucune cible valide trouvée (soldes insuffisants)");
        // Carl, lockpick in hand, has looked at no block
        run("/give Carl economymod:lockpick", "Carl hold economymod:lockpick");
        has(send("Carl", PacketHeistAction.initHeist()), "[Carl] ✘ Vous devez regarder l'ATM !");
    }

    @Test
    @Order(2)
    void theVictimScreenListsRichAccountsAndCanBeRefused() {
        run("/givemoney Bob 5000");
        // a victim chosen with no heist prepared at an ATM nor lock picked
        send("Carl", PacketHeistAction.selectVictim(uuid("Bob")));
        // The stray selection must not have taken anything from Bob.
        assertEquals(5000, BankData.getBalance(uuid("Bob")));
        String screen = run("Alice use 0 64 0", "Alice screen");
        has(screen, "button [Bob - 5,000 c]");
        // 30% is BASE_CHANCE, since Alice has no recorded failure yet; Carl, with 999, must not be
        // listed.
        has(screen, "Chances de réussite : 30%");
        assertTrue(!screen.contains("Carl"), screen);
        has(run("Alice click Refuser"), "[Alice] Braquage annulé.");
    }

    @Test
    @Order(3)
    void aLostGameRaisesTheChance() throws Exception {
        // Clicking at once misses and records a failure, which raises the chance to 0.30 + 0.10 =
        // 40%.
        has(run("Alice use 0 64 0", "Alice click Bob", "Alice click"), "[Alice] ✘ Échec du crochetage ! Chances augmentées : 40%");
        run("tick");
        // The screen is expected to close by itself after a wall-clock delay, which the ticks
        // around this 2.3 s wait cover.
        Thread.sleep(2300);
        run("tick");
        assertNull(Minecraft.forPlayer(host.player("Alice")).f_91080_);
    }

    @Test
    @Order(4)
    void aWonGameRobsTheVictimAndHoldingTheZonePays() {
        run("Alice use 0 64 0", "Alice click Bob");
        pickTheLock();
        HeistData.ActiveHeist heist = HeistData.getActiveHeist(uuid("Alice"));
        // Bob had 5000; the stolen amount lies between 500 and 1500 and is already gone from his
        // balance while the heist runs.
        assertTrue(heist.amount >= 500 && heist.amount <= 1500, "stolen " + heist.amount);
        assertEquals(5000 - heist.amount, BankData.getBalance(uuid("Bob")));

        has(run("tick 20"), "[Alice actionbar] Temps restant : ");
        // At x 60 Alice is beyond the 50-block zone, which starts the 10-second grace countdown.
        assertTrue(run("/tp Alice 60 64 0", "Alice screen").contains("hud fill 0,0 427,4 #"));
        has(run("tick 20"), "[Alice actionbar] ⚠ ZONE QUITTÉE ! Revenez dans 10s !");
        run("/tp Alice 1 64 0");
        // Setting endTime to now makes the heist expire on the next ticks instead of after five
        // minutes.
        heist.endTime = System.currentTimeMillis();
        String end = run("tick 20");
        has(end, "[Alice] ✔ BRAQUAGE RÉUSSI !");
        has(end, "[Bob] ✔ Alice a réussi son braquage !");
        assertEquals(heist.amount, BankData.getBalance(uuid("Alice")));

        // recordSuccess started the 10-minute global cooldown, so an immediate retry is refused.
        has(run("Alice use 0 64 0"), "[Alice] ✘ Cooldown global : ");
    }

    @Test
    @Order(5)
    void leavingTheZoneDyingOrLoggingOutGivesTheMoneyBack() {
        BlockPos atm = new BlockPos(0, 64, 0);
        long bob = BankData.getBalance(uuid("Bob"));
        String[] endings = {"/tp Alice 80 64 0", "/kill Alice", "leave Alice"};
        String[] reasons = {"Vous avez quitté la zone de fuite !", "Vous êtes mort pendant le braquage !", "Alice a échoué son braquage sur Bob !"};
        for (int i = 0; i < endings.length; i++) {
            // Each round takes 100 from Bob and starts a heist directly, so a correct refund
            // brings Bob back to his starting balance.
            BankData.debit(uuid("Bob"), 100);
            HeistData.startActiveHeist(uuid("Alice"), uuid("Bob"), 100, atm);
            String out = run(endings[i]);
            if (i == 0) {
                run("tick 20");
                // Forcing graceEndTime to now ends the grace window at once, so being out of the
                // zone fails the heist on the next ticks.
                HeistData.getActiveHeist(uuid("Alice")).graceEndTime = System.currentTimeMillis();
                out = run("tick 20");
            }
            has(out, reasons[i]);
            assertEquals(bob, BankData.getBalance(uuid("Bob")));
            run("/tp Alice 0 64 0");
        }
    }
}
