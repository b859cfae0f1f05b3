/*
 * Two client screens for a heist flow, nested in a holder class that has no other members.
 * VictimSelectionScreen turns the VictimData list it receives into one button per target, plus a
 * refuse button. Choosing a target stores its uuid in the static LockpickingScreen.selectedVictim,
 * closes the screen and sends startLockpick; refusing sends cancel. LockpickingScreen runs a
 * five-pin timing game driven by m_86600_ calls and clicks, reports the result with lockpickResult
 * and, only on a win, sends selectVictim with the stored uuid. That static field is the only state
 * the two screens share, and it is cleared when the game ends.
 */
package com.priteria.economymod.screen;

import com.priteria.economymod.network.ModNetwork;
import com.priteria.economymod.network.PacketHeistAction;
import com.priteria.economymod.network.PacketHeistResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Heist Screen - Système de braquage d'ATM
 */
public class HeistScreen {
    
    /**
     * Screen de sélection de cible.
     * Affiche les résultats du scan reçus via PacketHeistResponse.
     */
    public static class VictimSelectionScreen extends Screen {

        private final List<PacketHeistResponse.VictimData> victims;
        private final double successChance;

        public VictimSelectionScreen(List<PacketHeistResponse.VictimData> victims, double successChance) {
            super(Component.m_237113_("Sélection de cible"));
            this.victims = victims;
            this.successChance = successChance;
        }

        @Override
        protected void m_7856_() {
            // Buttons are 200 wide, centred on the screen and stacked from y 90 in 25-pixel steps;
            // with three victims they sit at 90, 115 and 140.
            int centerX = this.f_96543_ / 2;
            int startY = 90;

            for (int i = 0; i < victims.size(); i++) {
                PacketHeistResponse.VictimData victim = victims.get(i);
                int buttonY = startY + (i * 25);

                // The § codes colour the name and the formatted amount inside the label.
                String label = String.format("§e%s §7- §a%s", victim.name, fmtMoney(victim.amount));
                this.m_142416_(Button.m_253074_(
                    Component.m_237113_(label),
                    button -> selectVictim(victim)
                ).m_252987_(centerX - 100, buttonY, 200, 20).m_253136_());
            }

            // The refuse button goes 5 pixels below where the next victim button would be, so with
            // an empty list it is the only button, at y 95.
            this.m_142416_(Button.m_253074_(
                Component.m_237113_("§cRefuser"),
                button -> {
                    // The screen is closed before the cancel packet is sent.
                    this.f_96541_.m_91152_(null);
                    ModNetwork.CHANNEL.sendToServer(PacketHeistAction.cancel());
                }
            ).m_252987_(centerX - 100, startY + (victims.size() * 25) + 5, 200, 20).m_253136_());
        }

        @Override
        public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            this.m_280273_(g);
            super.m_88315_(g, mouseX, mouseY, partialTick);
            int centerX = this.f_96543_ / 2;
            g.m_280137_(this.f_96547_, "§6§lBRAQUAGE D'ATM", centerX, 30, 0xFFFFFFFF);
            g.m_280137_(this.f_96547_, "§7Sélectionnez une cible :", centerX, 50, 0xFFAAAAAA);
            // successChance is shown as a whole percentage, so 0.42 displays as "42%".
            g.m_280137_(this.f_96547_, String.format("§aChances de réussite : §f%.0f%%", successChance * 100), centerX, 65, 0xFFFFFFFF);
        }

        private void selectVictim(PacketHeistResponse.VictimData victim) {
            // The uuid is stored before the screen closes; LockpickingScreen.win later sends it
            // and clears it.
            LockpickingScreen.selectedVictim = victim.uuid;
            this.f_96541_.m_91152_(null);
            ModNetwork.CHANNEL.sendToServer(PacketHeistAction.startLockpick());
        }

        private String fmtMoney(long n) {
            if (n >= 1_000_000) return String.format("%.2fM c", n / 1_000_000.0);
            if (n >= 1_000)     return String.format("%,d c", n);
            return n + " c";
        }
    }
    
    /**
     * Écran de crochetage — mini-jeu serrure
     * Fermeture automatique 2 secondes après la fin du jeu (win ou fail)
     */
    public static class LockpickingScreen extends Screen {

        /**
         * After 400 calls of m_86600_ the game ends as a failure; m_88315_ divides what remains by
         * 20 to show seconds.
         */
        private static final int   GAME_DURATION_TICKS = 400;
        private static final int   PIN_COUNT           = 5;
        /**
         * A pin is caught when its position is within 15 of its sweet spot, which gives a 31-unit
         * window on the 0..200 track.
         */
        private static final int   SWEET_SPOT_SIZE     = 15;
        /** Temps en ms avant fermeture après la fin du jeu */
        private static final long  CLOSE_DELAY_MS      = 2000;

        private final double successChance;
        /**
         * Only pins.get(currentPin) moves or reacts to clicks; earlier pins stay locked and later
         * ones wait at position 0.
         */
        private final List<Pin> pins        = new ArrayList<>();
        private int     currentPin          = 0;
        private int     ticksElapsed        = 0;
        private boolean gameOver            = false;
        private boolean won                 = false;

        /** Timestamp (ms) auquel le jeu s'est terminé (win ou fail) */
        private long gameOverTime = -1;

        /** Empêche de programmer la fermeture plusieurs fois */
        private boolean closingScheduled = false;

        /**
         * Written by VictimSelectionScreen.selectVictim and read by win. Because it is static, it
         * outlives either screen instance.
         */
        public static UUID selectedVictim = null;

        public LockpickingScreen(double successChance) {
            super(Component.m_237113_("Crochetage"));
            this.successChance = successChance;

            Random rand = new Random();
            for (int i = 0; i < PIN_COUNT; i++) {
                // Sweet spots are drawn from 50 to 149, so even at the extremes the window
                // (35..164) lies inside the 0..200 track.
                pins.add(new Pin(rand.nextInt(100) + 50));
            }
        }

        @Override
        protected void m_7856_() {
            // Fermeture gérée dans m_86600_()
        }

        @Override
        public void m_86600_() {
            // ── Phase post-jeu : attendre 2s puis fermer ──────────────────
            if (gameOver) {
                // m_86600_ keeps being called after the game ends, and closingScheduled ensures
                // only one close thread is ever started.
                if (!closingScheduled) {
                    closingScheduled = true;
                    // The delay is whatever remains of the 2000 ms since gameOverTime, clamped to
                    // 0 if that time has already passed.
                    long delay = gameOverTime + CLOSE_DELAY_MS - System.currentTimeMillis();
                    if (delay < 0) delay = 0;
                    long finalDelay = delay;
                    // Attente sur un thread séparé, fermeture sur le thread client
                    Thread t = new Thread(() -> {
                        try { Thread.sleep(finalDelay); } catch (InterruptedException ignored) {}
                        Minecraft.m_91087_().execute(() -> {
                            // The close runs through execute and only if the current screen is
                            // still a LockpickingScreen, so a screen opened in the meantime is
                            // left alone.
                            if (Minecraft.m_91087_().f_91080_ instanceof LockpickingScreen) {
                                Minecraft.m_91087_().m_91152_(null);
                            }
                        });
                    }, "heist-close-thread");
                    // Marked daemon, so a pending sleep does not keep the process alive.
                    t.setDaemon(true);
                    t.start();
                }
                return;
            }

            // The counter advances only while the game runs, so the displayed time freezes at game
            // over.
            ticksElapsed++;

            if (ticksElapsed >= GAME_DURATION_TICKS) {
                fail();
                return;
            }

            Pin current = pins.get(currentPin);
            current.position += current.speed;
            // Bounce example: at 199 with speed 3 the position reaches 202, the speed flips to -3
            // and the position is clamped to 200. The same happens at 0.
            if (current.position <= 0 || current.position >= 200) {
                current.speed = -current.speed;
                current.position = Math.max(0, Math.min(200, current.position));
            }
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            // Any mouse button counts as a pick attempt, and the event is always consumed.
            if (gameOver) return true; // Clics ignorés pendant le délai de fermeture

            Pin current = pins.get(currentPin);
            // With sweetSpot 100, positions 85 through 115 succeed; a miss on any pin fails the
            // whole game at once.
            boolean inSweetSpot = Math.abs(current.position - current.sweetSpot) <= SWEET_SPOT_SIZE;

            if (inSweetSpot) {
                current.locked = true;
                // After the fifth lock currentPin equals PIN_COUNT and win() sets gameOver, so
                // m_86600_ returns early before it can index past the list.
                currentPin++;
                if (currentPin >= PIN_COUNT) {
                    win();
                }
            } else {
                fail();
            }
            return true;
        }

        @Override
        public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            this.m_280273_(g);

            int centerX = this.f_96543_ / 2;
            int centerY = this.f_96544_ / 2;

            g.m_280137_(this.f_96547_, "§6§lCROCHETAGE EN COURS", centerX, 30, 0xFFFFFFFF);

            // Integer division: 400 remaining shows 20 and 399 shows 19.
            int remainingSeconds = (GAME_DURATION_TICKS - ticksElapsed) / 20;
            g.m_280137_(this.f_96547_, String.format("§eTemps : §f%ds", remainingSeconds), centerX, 50, 0xFFFFFFFF);

            if (!gameOver) {
                g.m_280137_(this.f_96547_, "§7Cliquez quand le curseur est dans la zone verte !", centerX, 70, 0xFFAAAAAA);
            }

            int pinY = centerY - 60;
            for (int i = 0; i < pins.size(); i++) {
                Pin pin    = pins.get(i);
                // Pins are drawn 40 pixels apart starting 60 above the centre. Each bar is 200
                // wide and 10 tall, one pixel per position unit.
                int pinYPos = pinY + (i * 40);

                String pinName = pin.locked ? "§a✓ Pin " + (i + 1) : "§7Pin " + (i + 1);
                g.m_280488_(this.f_96547_, pinName, centerX - 120, pinYPos + 5, 0xFFFFFFFF);

                int barX = centerX - 100;
                g.m_280509_(barX, pinYPos, barX + 200, pinYPos + 10, 0xFF222222);

                // The green zone spans sweetSpot - 15 to sweetSpot + 15 in bar pixels, the same
                // window the click test uses; locked pins keep a darker green.
                int sweetSpotX = barX + pin.sweetSpot - SWEET_SPOT_SIZE;
                g.m_280509_(sweetSpotX, pinYPos,
                    sweetSpotX + SWEET_SPOT_SIZE * 2, pinYPos + 10,
                    pin.locked ? 0xFF00AA00 : 0xFF00FF00);

                // The red cursor is drawn only for the active pin. After a win currentPin equals
                // PIN_COUNT, so no cursor shows.
                if (i == currentPin && !pin.locked) {
                    int cursorX = barX + (int) pin.position;
                    g.m_280509_(cursorX - 2, pinYPos - 2, cursorX + 2, pinYPos + 12, 0xFFFF0000);
                }
            }

            if (gameOver) {
                g.m_280137_(this.f_96547_,
                    won ? "§a§lRÉUSSI !" : "§c§lÉCHEC !",
                    centerX, centerY + 50, 0xFFFFFFFF);

                long msLeft     = Math.max(0, gameOverTime + CLOSE_DELAY_MS - System.currentTimeMillis());
                // The countdown rounds up: 1500 ms left shows 2s, and 0 ms still shows 1s.
                int  secondsLeft = (int) (msLeft / 1000) + 1;
                g.m_280137_(this.f_96547_,
                    "§7Fermeture dans §f" + secondsLeft + "s§7...",
                    centerX, centerY + 70, 0xFFAAAAAA);
            }
        }

        private void win() {
            gameOver     = true;
            won          = true;
            gameOverTime = System.currentTimeMillis();

            // lockpickResult goes out before selectVictim. The uuid is cleared after sending, so a
            // later game cannot send it again.
            ModNetwork.CHANNEL.sendToServer(PacketHeistAction.lockpickResult(true));

            if (selectedVictim != null) {
                ModNetwork.CHANNEL.sendToServer(PacketHeistAction.selectVictim(selectedVictim));
                selectedVictim = null;
            }
        }

        private void fail() {
            gameOver     = true;
            won          = false;
            gameOverTime = System.currentTimeMillis();

            ModNetwork.CHANNEL.sendToServer(PacketHeistAction.lockpickResult(false));

            // On failure the stored target is dropped without being sent.
            selectedVictim = null;
        }

        @Override
        public boolean m_7043_() {
            return false;
        }

        private static class Pin {
            double position  = 0;
            /**
             * Speed is set per pin, between 2.0 and 5.0 position units per m_86600_ call.
             */
            double speed     = 2.0 + Math.random() * 3.0;
            int    sweetSpot;
            boolean locked   = false;

            Pin(int sweetSpot) {
                this.sweetSpot = sweetSpot;
            }
        }
    }
}
