/*
 * Client screen for a vault block: it shows the stored and inventory coin amounts and sends
 * deposit, withdraw, set-password and unlock requests to the server as VaultActionPacket messages.
 * Widget visibility follows two flags: hasPassword, which stays null until the server's state
 * arrives, and unlocked. updateBalances, onUnlockSuccess and onPasswordSet change those flags and
 * then call refreshVisibility, which dereferences every widget, so they must run only after setup
 * has built the widgets. Messages from local checks or from the callbacks show at the bottom of
 * the panel.
 */
package com.priteria.economymod.screen;

import com.priteria.economymod.blockentity.VaultBlockEntity;
import com.priteria.economymod.network.ModNetwork;
import com.priteria.economymod.network.VaultActionPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class VaultScreen extends AbstractContainerScreen<VaultMenu> {

    /**
     * Taken from the menu; its m_58899_ value goes into every packet this screen sends.
     */
    private final VaultBlockEntity vault;

    private EditBox amountField;
    private EditBox passwordField;
    private EditBox pwdSetField;
    private Button depositBtn;
    private Button withdrawBtn;
    private Button depositAllBtn;
    private Button withdrawAllBtn;
    private Button lockBtn;
    private Button unlockBtn;

    // null = donnée pas encore reçue du serveur (loading)
    private Boolean hasPassword = null;
    /**
     * Only consulted when hasPassword is true; set by onUnlockSuccess and cleared by
     * onPasswordSet.
     */
    private boolean unlocked    = false;

    private String statusMsg    = "";
    private long   vaultAmount  = 0;
    /**
     * Both amounts are replaced only by updateBalances and drawn only while the vault is open.
     */
    private long   inventoryCoins = 0;

    public VaultScreen(VaultMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.vault  = menu.vault;
        // Panel size, 220 by 215; the centering offsets and every background rectangle are
        // computed from these two values.
        this.f_97726_ = 220;
        this.f_97727_ = 215;
    }

    // null = inconnu → considéré verrouillé (on ne montre pas le coffre sans savoir)
    private boolean isLocked() { return hasPassword == null || (hasPassword && !unlocked); }

    // Données serveur pas encore arrivées
    private boolean serverStateReceived() { return hasPassword != null; }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Top-left corner of the centered panel; for a 420-wide window, x = (420 - 220) / 2 = 100.
        int x = (this.f_96543_ - f_97726_) / 2;
        int y = (this.f_96544_ - f_97727_) / 2;

        // ── Montant ──────────────────────────────────────────────────────
        amountField = new EditBox(this.f_96547_, x + 20, y + 90, 180, 18, Component.m_237113_(""));
        amountField.m_257771_(Component.m_237113_("Montant en ¢..."));
        // Digits only, so no sign can be typed; an empty string still passes and is rejected later
        // by sendAmount.
        amountField.m_94153_(s -> s.matches("\\d*"));
        amountField.m_94199_(10);
        m_7787_(amountField);

        depositBtn = m_142416_(Button.m_253074_(Component.m_237113_("⬇ Déposer"),
                btn -> sendAmount(VaultActionPacket.Action.DEPOSIT))
                .m_252987_(x + 20, y + 116, 85, 20).m_253136_());

        withdrawBtn = m_142416_(Button.m_253074_(Component.m_237113_("⬆ Retirer"),
                btn -> sendAmount(VaultActionPacket.Action.WITHDRAW))
                .m_252987_(x + 115, y + 116, 85, 20).m_253136_());

        // The two "all" actions carry amount 0 and an empty password.
        depositAllBtn = m_142416_(Button.m_253074_(Component.m_237113_("⬇ Tout"),
                btn -> ModNetwork.sendToServer(new VaultActionPacket(
                        vault.m_58899_(), VaultActionPacket.Action.DEPOSIT_ALL, 0, "")))
                .m_252987_(x + 20, y + 141, 85, 18).m_253136_());

        withdrawAllBtn = m_142416_(Button.m_253074_(Component.m_237113_("⬆ Tout"),
                btn -> ModNetwork.sendToServer(new VaultActionPacket(
                        vault.m_58899_(), VaultActionPacket.Action.WITHDRAW_ALL, 0, "")))
                .m_252987_(x + 115, y + 141, 85, 18).m_253136_());

        // ── Mot de passe ──────────────────────────────────────────────────
        pwdSetField = new EditBox(this.f_96547_, x + 20, y + 170, 100, 18, Component.m_237113_(""));
        pwdSetField.m_257771_(Component.m_237113_("3 chiffres..."));
        // Allows zero to three digits, so the length check in the lock button means exactly three.
        pwdSetField.m_94153_(s -> s.matches("\\d{0,3}"));
        m_7787_(pwdSetField);

        lockBtn = m_142416_(Button.m_253074_(Component.m_237113_("🔒 Verrouiller"), btn -> {
            if (pwdSetField.m_94155_().length() == 3) {
                ModNetwork.sendToServer(new VaultActionPacket(
                        vault.m_58899_(), VaultActionPacket.Action.SET_PASSWORD, 0, pwdSetField.m_94155_()));
                pwdSetField.m_94144_("");
            } else {
                // Local rejection only; nothing is sent.
                statusMsg = "§c3 chiffres requis !";
            }
        }).m_252987_(x + 128, y + 168, 72, 20).m_253136_());

        // ── Unlock ────────────────────────────────────────────────────────
        passwordField = new EditBox(this.f_96547_, x + 60, y + 100, 100, 18, Component.m_237113_(""));
        passwordField.m_257771_(Component.m_237113_("Mot de passe..."));
        passwordField.m_94153_(s -> s.matches("\\d{0,3}"));
        passwordField.m_94199_(3);
        m_7787_(passwordField);

        unlockBtn = m_142416_(Button.m_253074_(Component.m_237113_("✓ Valider"), btn -> {
            // An entry of one to three digits is sent, and the field is cleared so a retry starts
            // empty.
            if (!passwordField.m_94155_().isEmpty()) {
                ModNetwork.sendToServer(new VaultActionPacket(
                        vault.m_58899_(), VaultActionPacket.Action.UNLOCK, 0, passwordField.m_94155_()));
                passwordField.m_94144_("");
            }
        }).m_252987_(x + 80, y + 128, 60, 20).m_253136_());

        // Applied once setup ends, so the first frame matches the current state, which is loading
        // while hasPassword is null.
        refreshVisibility();
    }

    private void refreshVisibility() {
        // States: null hides everything; false shows the open widgets plus set-password; true and
        // locked shows only the unlock widgets; true and unlocked shows the open widgets without
        // set-password.
        boolean locked  = isLocked();
        boolean waiting = !serverStateReceived();

        // Widgets "déverrouillés" : masqués pendant loading ET si verrouillé
        amountField.m_94194_(!locked && !waiting);
        depositBtn.f_93624_   = !locked && !waiting;
        withdrawBtn.f_93624_  = !locked && !waiting;
        depositAllBtn.f_93624_  = !locked && !waiting;
        withdrawAllBtn.f_93624_ = !locked && !waiting;
        // Set-password controls appear only on an open vault with no password; once hasPassword is
        // true they stay hidden even after unlocking.
        pwdSetField.m_94194_(!locked && !waiting && !Boolean.TRUE.equals(hasPassword));
        lockBtn.f_93624_      = !locked && !waiting && !Boolean.TRUE.equals(hasPassword);

        // Widgets "verrouillé" : masqués pendant loading
        passwordField.m_94194_(locked && !waiting);
        unlockBtn.f_93624_    = locked && !waiting;

        // While loading no field is passed to m_7522_; otherwise the entry field for the current
        // state is.
        if (locked && !waiting) m_7522_(passwordField);
        else if (!locked)        m_7522_(amountField);
    }

    private void sendAmount(VaultActionPacket.Action action) {
        try {
            // An empty field throws NumberFormatException and ends up with the same message as
            // zero.
            long amount = Long.parseLong(amountField.m_94155_());
            // Catches a typed zero; negatives cannot reach here because the filter admits only
            // digits.
            if (amount <= 0) { statusMsg = "§cMontant invalide !"; return; }
            ModNetwork.sendToServer(new VaultActionPacket(vault.m_58899_(), action, amount, ""));
            // Cleared only after sending, so a rejected entry stays for editing.
            amountField.m_94144_("");
        } catch (NumberFormatException e) {
            statusMsg = "§cMontant invalide !";
        }
    }

    // ─── Rendu ───────────────────────────────────────────────────────────

    @Override
    protected void m_7286_(GuiGraphics gfx, float partial, int mx, int my) {
        int x = (this.f_96543_ - f_97726_) / 2;
        int y = (this.f_96544_ - f_97727_) / 2;

        gfx.m_280509_(x, y, x + f_97726_, y + f_97727_, 0xFF1A1A1A);
        gfx.m_280509_(x + 2, y + 2, x + f_97726_ - 2, y + f_97727_ - 2, 0xFF2A2A2A);

        gfx.m_280509_(x, y, x + f_97726_, y + 3, 0xFFFFAA00);
        gfx.m_280509_(x, y + f_97727_ - 3, x + f_97726_, y + f_97727_, 0xFFFFAA00);
        gfx.m_280509_(x, y, x + 3, y + f_97727_, 0xFFFFAA00);
        gfx.m_280509_(x + f_97726_ - 3, y, x + f_97726_, y + f_97727_, 0xFFFFAA00);

        // Divider between the balance area and the action widgets, drawn only when open.
        if (!isLocked())
            gfx.m_280509_(x + 10, y + 80, x + f_97726_ - 10, y + 82, 0xFF554400);
    }

    @Override
    protected void m_280003_(GuiGraphics gfx, int mx, int my) {
        // Label coordinates are small offsets from the panel corner, unlike the absolute x and y
        // used for the background.
        gfx.m_280056_(this.f_96547_, "§6⬛ Coffre-Fort", 10, 10, 0xFFFFAA00, false);

        if (!serverStateReceived()) {
            gfx.m_280056_(this.f_96547_, "§7Chargement...", 70, 95, 0xAAAAAA, false);
        } else if (!isLocked()) {
            gfx.m_280056_(this.f_96547_,
                    "§fCoffre : §a" + vaultAmount + " ¢  §7/ §e4000 ¢",
                    10, 30, 0xFFFFFF, false);

            int barW    = f_97726_ - 20;
            // Clamped to 1 above capacity; with the vault at half of MAX_STORAGE, pct is 0.5 and
            // the bar fills 100 of its 200 pixels.
            float pct   = Math.min(1f, vaultAmount / (float) VaultBlockEntity.MAX_STORAGE);
            gfx.m_280509_(10, 45, 10 + barW, 53, 0xFF333333);
            // Turns red once the vault is at or over capacity.
            gfx.m_280509_(10, 45, 10 + (int)(barW * pct), 53, pct >= 1f ? 0xFFFF4444 : 0xFF00BB00);

            gfx.m_280056_(this.f_96547_, "§7Pièces inventaire : §e" + inventoryCoins + " ¢", 10, 62, 0xAAAAAA, false);
        } else {
            gfx.m_280056_(this.f_96547_, "§c🔒 Verrouillé", 50, 65, 0xFF5555, false);
            gfx.m_280056_(this.f_96547_, "§7Entrez le mot de passe :", 30, 84, 0xAAAAAA, false);
        }

        // No method here resets statusMsg by itself, so the last message stays shown across state
        // changes.
        if (!statusMsg.isEmpty())
            gfx.m_280056_(this.f_96547_, statusMsg, 10, f_97727_ - 14, 0xFFFFFF, false);
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mx, int my, float partial) {
        m_280273_(gfx);
        super.m_88315_(gfx, mx, my, partial);
        // The edit boxes were registered through m_7787_, unlike the buttons, and are drawn here
        // only when m_94213_ returns true; the null checks cover calls before setup has built
        // them.
        if (amountField   != null && amountField.m_94213_())   amountField.m_88315_(gfx, mx, my, partial);
        if (passwordField != null && passwordField.m_94213_()) passwordField.m_88315_(gfx, mx, my, partial);
        if (pwdSetField   != null && pwdSetField.m_94213_())   pwdSetField.m_88315_(gfx, mx, my, partial);
    }

    public void onUnlockSuccess() {
        unlocked    = true;
        // hasPassword is forced true as well, since a successful unlock means a password exists.
        hasPassword = true;
        statusMsg   = "§aAccès autorisé !";
        refreshVisibility();
    }

    public void onPasswordSet(String msg) {
        hasPassword = true;
        // Locks the screen right after a password is set, so the new code must be entered to
        // reopen it.
        unlocked    = false;
        statusMsg   = msg;
        refreshVisibility();
    }

    public void onActionResult(String msg) {
        // Text only; widget visibility is left as it is.
        statusMsg = msg;
    }

    public void updateBalances(long vaultAmt, long invCoins, boolean pwd) {
        this.vaultAmount   = vaultAmt;
        this.inventoryCoins = invCoins;
        this.hasPassword   = pwd;
        // A server update can change hasPassword, so visibility is recomputed and focus may move.
        refreshVisibility();
    }

    public void updateBalances(long vaultAmt, long invCoins) {
        // An unknown state is passed on as false, so this call also ends loading and shows the
        // vault as having no password.
        updateBalances(vaultAmt, invCoins, hasPassword != null && hasPassword);
    }
}
