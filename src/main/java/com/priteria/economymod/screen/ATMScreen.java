/*
 * Client screen for an ATM container: a 176-wide panel whose rows are placed by computeLayout,
 * with a deposit column, a withdraw column, a transfer row and a status line above the player
 * inventory. Each button sends one PacketATMAction over ModNetwork.CHANNEL, tagged with the menu's
 * getAtmPos(), and then posts a short-lived status message. Every action except withdraw-all first
 * reads and checks the shared amountField. The balance shown comes from f_97732_.getBalance(), and
 * m_7856_ asks the server for it once the widgets are built. computeLayout also writes static row
 * positions on ATMMenu, so the screen and the menu share one layout.
 */
package com.priteria.economymod.screen;

import com.priteria.economymod.network.ModNetwork;
import com.priteria.economymod.network.PacketATMAction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class ATMScreen extends AbstractContainerScreen<ATMMenu> {

    /**
     * Holds the number typed for deposits, withdrawals and transfers alike: deposit reads it as a
     * count via getInt, the other two read it as an amount via getLong.
     */
    private EditBox amountField;
    private EditBox transferField;
    /**
     * statusMsg, statusColor and statusTimer are always set together by setStatus, and m_88315_
     * draws the message only while fewer than 3500 ms have passed since statusTimer.
     */
    private String  statusMsg   = "";
    private int     statusColor = 0xCCCCCC;
    private long    statusTimer = 0;

    // ── Palette ───────────────────────────────────────────────────────────────
    private static final int C_BG      = 0xFF0A0A14;
    private static final int C_PANEL   = 0xFF12121F;
    private static final int C_PANEL2  = 0xFF0F0F1C;
    private static final int C_BORDER  = 0xFF1E1E36;
    private static final int C_ACCENT  = 0xFF3D6FD4;
    private static final int C_GOLD    = 0xFFFFCC44;
    private static final int C_GREEN   = 0xFF3DCC7A;
    private static final int C_RED     = 0xFFCC3D3D;
    private static final int C_ORANGE  = 0xFFFF9A3C;
    private static final int C_TEXT    = 0xFFD0D0E8;
    private static final int C_MUTED   = 0xFF5A5A80;
    private static final int C_SEP     = 0xFF1A1A2E;

    // ── Dimensions ────────────────────────────────────────────────────────────
    private static final int PAD   = 6;
    private static final int GAP   = 4;
    private static final int BTN_H = 14;
    private static final int FIELD_H = 12;
    private static final int LABEL_H = 9; // espace label au-dessus d'un champ

    // Colonnes
    // Col gauche : depot        Col droite : retrait

    // ── Y de chaque element (relatifs au top du GUI) ──────────────────────────
    // Header
    private int yHeader;
    // Solde
    private int yBalance;
    // Label "DEPOT"  -> champ -> 4 boutons de suite
    private int yDepotLabel;
    private int yField;
    private int yBtn1, yBtn2, yBtn3, yBtn4;   // 4 boutons de depot
    // Label "RETRAIT" -> 2 boutons
    // (on reutilise amountField pour retrait aussi)
    // Virement
    private int yWireLabel;
    private int yWireField;
    // Separateur
    private int yInvLabel;
    // Status
    private int yStatus;

    // Calcul de GUI_H
    private int totalH;

    // ─────────────────────────────────────────────────────────────────────────

    public ATMScreen(ATMMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // f_97726_ is the panel width W used by m_7286_ and m_88315_. computeLayout has to run
        // before f_97727_ is assigned, because totalH is 0 until then.
        this.f_97726_ = 176;
        computeLayout();
        this.f_97727_ = totalH;
    }

    /** Calcule toutes les positions de facon sequentielle */
    private void computeLayout() {
        // c is a running cursor in pixels from the panel top: each section takes the current c as
        // its y, then moves c on by its own height plus a spacer, so reordering lines shifts every
        // later section. With the constants above the results are yHeader 0, yBalance 27,
        // yDepotLabel 46, yField 59, yBtn1..4 at 75/93/111/129, yStatus 149, yWireLabel 162,
        // yWireField 175 and yInvLabel 193.
        int c = 0;

        yHeader = c;
        c += 15 + PAD; // header height + gap

        // yBalance sits PAD below the cursor rather than at it, and m_7286_ relies on
        // y+yBalance-PAD (21) being the bottom edge of the header panel.
        yBalance = c + PAD;
        c += 15 + PAD; // ligne solde

        c += GAP;

        // Section DEPOT
        yDepotLabel = c;
        c += LABEL_H + GAP;

        yField = c;
        c += FIELD_H + GAP;

        yBtn1 = c; c += BTN_H + GAP;
        yBtn2 = c; c += BTN_H + GAP;
        yBtn3 = c; c += BTN_H + GAP;
        yBtn4 = c; c += BTN_H + PAD;

        // Section STATUS
        yStatus = c;
        c += LABEL_H + GAP;

        // Section VIREMENT
        yWireLabel = c;
        c += LABEL_H + GAP;

        yWireField = c;
        c += FIELD_H + GAP + 2;

        // Section inventaire (titre)
        yInvLabel = c;

        // Positions des slots, partagees avec ATMMenu via INV_Y et HOTBAR_Y
        ATMMenu.INV_Y = yInvLabel + LABEL_H + GAP;
        // The ATMMenu fields written here are static, so every ATMScreen writes them; all inputs
        // are constants, so each call writes the same values.
        ATMMenu.HOTBAR_Y = ATMMenu.INV_Y + 54 + 4;

        // Worked through: INV_Y = 193 + 9 + 4 = 206, HOTBAR_Y = 206 + 54 + 4 = 264, and the height
        // is 264 + 18 + 6 = 288, which becomes both totalH and ATMMenu.GUI_H.
        c = ATMMenu.HOTBAR_Y + 18 + PAD;

        totalH = c;
        ATMMenu.GUI_H = totalH;
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  INIT
    // ─────────────────────────────────────────────────────────────────────────
    @Override
    protected void m_7856_() {
        // Layout and f_97727_ are refreshed before super.m_7856_ so the superclass gets the final
        // height. The origin f_97735_/f_97736_ is read only after that call.
        computeLayout(); // recalcul avant l'init parent
        this.f_97727_ = totalH;
        super.m_7856_();

        int x = f_97735_, y = f_97736_;
        // Buttons are 80 wide: the left column runs from x + 6 to x + 86, and the right column
        // starts at rx = x + 90 and ends at x + 170, inside the 176-wide panel.
        int bw = 80; // largeur boutons 2 colonnes
        int rx = x + 88 + 2; // colonne droite

        int fw = 96;
        amountField = new EditBox(this.f_96547_, x + PAD, y + yField, 76, FIELD_H, Component.m_237119_());
        amountField.m_94199_(10);
        amountField.m_257771_(Component.m_237113_("quantite..."));
        m_142416_(amountField);

        // ── Depot : 4 boutons (1 / 10 / 100 / 1000 pieces) ──────────────────
        addCBtn("Deposer x1",    x + PAD, y + yBtn1, bw, BTN_H, C_GREEN, () -> sendDeposit(1));
        // Each deposit button fixes the denomination and takes the count from amountField. With
        // "5" typed, "Deposer x100" sends denom 100 and count 5.
        addCBtn("Deposer x10",   x + PAD, y + yBtn2, bw, BTN_H, C_GREEN, () -> sendDeposit(10));
        addCBtn("Deposer x100",  x + PAD, y + yBtn3, bw, BTN_H, C_GREEN, () -> sendDeposit(100));
        addCBtn("Deposer x1000", x + PAD, y + yBtn4, bw, BTN_H, C_GREEN, () -> sendDeposit(1000));

        // ── Retrait ───────────────────────────────────────────────────────────
        addCBtn("Retirer",     rx, y + yBtn1, bw, BTN_H, C_RED,    () -> sendWithdraw());
        // Both withdraw buttons sit in the right column on rows yBtn1 and yBtn2, level with the
        // first two deposit buttons.
        addCBtn("Retirer TOUT",rx, y + yBtn2, bw, BTN_H, 0xFFAA2222, () -> sendWithdrawAll());

        // ── Virement ──────────────────────────────────────────────────────────
        transferField = new EditBox(this.f_96547_, x + PAD, y + yWireField, fw, FIELD_H, Component.m_237119_());
        transferField.m_94199_(16);
        transferField.m_257771_(Component.m_237113_("pseudo joueur..."));
        m_142416_(transferField);
        // The send button is one pixel above the field and 14 tall against the field's 12, so it
        // overhangs the field row by one pixel at top and bottom. Its x is the field's right edge
        // plus 4.
        addCBtn("Envoyer", x + PAD + fw + 4, y + yWireField - 1, 60, BTN_H, C_ACCENT, () -> sendTransfer());

        // Demander le solde
        ModNetwork.CHANNEL.sendToServer(PacketATMAction.requestBalance(f_97732_.getAtmPos()));
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // keyCode 256 goes to super first, so it still gets the default handling even while a text
        // field has focus.
        if (keyCode == 256) return super.m_7933_(keyCode, scanCode, modifiers); // Échap ferme l'écran
        // While a field reports m_93696_, the key goes only to that field and true is returned, so
        // keys typed into a field never reach super.m_7933_. The null checks cover calls made
        // before m_7856_ has created the fields.
        if (amountField != null && amountField.m_93696_()) {
            amountField.m_7933_(keyCode, scanCode, modifiers);
            return true;
        }
        if (transferField != null && transferField.m_93696_()) {
            transferField.m_7933_(keyCode, scanCode, modifiers);
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        // Characters follow the same routing as keys. amountField is checked first, so if both
        // fields report m_93696_, only amountField gets the character.
        if (amountField.m_93696_())   return amountField.m_5534_(c, modifiers);
        if (transferField.m_93696_()) return transferField.m_5534_(c, modifiers);
        return super.m_5534_(c, modifiers);
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  BOUTON CUSTOM
    // ─────────────────────────────────────────────────────────────────────────
    private void addCBtn(String label, int x, int y, int w, int h, int color, Runnable action) {
        // Wraps a plain Runnable as the button's press callback; the button argument is ignored.
        m_142416_(new CBtn(x, y, w, h, label, color, b -> action.run()));
    }

    /**
     * Flat button in one base colour: a darkened fill, a one-pixel border in the base colour and
     * centred text, all lightened while hovered.
     */
    static class CBtn extends Button {
        private final int baseColor;
        CBtn(int x, int y, int w, int h, String label, int color, OnPress press) {
            super(x, y, w, h, Component.m_237113_(label), press, f_252438_);
            this.baseColor = color;
        }
        @Override
        public void m_87963_(GuiGraphics g, int mx, int my, float partial) {
            boolean hov = m_274382_();
            // Example with C_GREEN 0xFF3DCC7A: darkening by 60 gives 0xFF01903E as the normal
            // fill, and brightening that by 20 gives 0xFF15A452 as the hover fill.
            int bg  = hov ? brighten(darken(baseColor,60),20) : darken(baseColor,60);
            int brd = hov ? brighten(baseColor,20) : baseColor;
            int tx  = hov ? 0xFFFFFF : 0xCCCCCC;

            // One fill for the background, then four one-pixel strips for the top, bottom, left
            // and right edges, drawn over it in that order.
            g.m_280509_(m_252754_(), m_252907_(), m_252754_()+f_93618_, m_252907_()+f_93619_, bg);
            g.m_280509_(m_252754_(), m_252907_(), m_252754_()+f_93618_, m_252907_()+1, brd);
            g.m_280509_(m_252754_(), m_252907_()+f_93619_-1, m_252754_()+f_93618_, m_252907_()+f_93619_, brd);
            g.m_280509_(m_252754_(), m_252907_(), m_252754_()+1, m_252907_()+f_93619_, brd);
            g.m_280509_(m_252754_()+f_93618_-1, m_252907_(), m_252754_()+f_93618_, m_252907_()+f_93619_, brd);
            // Text is centred horizontally, and its y is offset by (height - 7) / 2, which is 3
            // for the 14-pixel buttons used here.
            g.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(),
                m_252754_()+f_93618_/2, m_252907_()+(f_93619_-7)/2, tx);
        }
        private int darken(int c, int a) {
            // Each RGB channel is lowered by a and clamped at 0 on its own, and the top byte is
            // copied unchanged. Channel 0x3D minus 60 gives 0x01, while 0x20 minus 60 gives 0
            // instead of borrowing from the next channel.
            return (c & 0xFF000000) | (Math.max(0,((c>>16)&0xFF)-a)<<16)
                | (Math.max(0,((c>>8)&0xFF)-a)<<8) | Math.max(0,(c&0xFF)-a);
        }
        private int brighten(int c, int a) {
            // Mirror of darken: each channel rises by a and is clamped at 255, so 0xF0 + 20 gives
            // 0xFF rather than carrying into the neighbouring channel.
            return (c & 0xFF000000) | (Math.min(255,((c>>16)&0xFF)+a)<<16)
                | (Math.min(255,((c>>8)&0xFF)+a)<<8) | Math.min(255,(c&0xFF)+a);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  RENDU DU FOND
    // ─────────────────────────────────────────────────────────────────────────
    @Override
    protected void m_7286_(GuiGraphics g, float partial, int mx, int my) {
        // Height is taken from totalH, not f_97727_; after computeLayout both hold the same value.
        int x = f_97735_, y = f_97736_;
        int W = f_97726_, H = totalH;

        // Fond global
        g.m_280509_(x, y, x+W, y+H, C_BG);
        // Barre accent a gauche
        g.m_280509_(x, y, x+3, y+H, C_ACCENT);

        // ── Header ────────────────────────────────────────────────────────────
        g.m_280509_(x+3, y, x+W, y+yBalance-PAD, C_PANEL);
        g.m_280509_(x+3, y+yBalance-PAD-1, x+W, y+yBalance-PAD, C_ACCENT);

        // ── Solde ─────────────────────────────────────────────────────────────
        g.m_280509_(x+PAD, y+yBalance-PAD+1, x+W-PAD, y+yBalance+LABEL_H+PAD-1, C_PANEL2);
        g.m_280509_(x+PAD, y+yBalance-PAD+1, x+W-PAD, y+yBalance-PAD+2, C_ACCENT);
        g.m_280509_(x+PAD, y+yBalance+LABEL_H+PAD-2, x+W-PAD, y+yBalance+LABEL_H+PAD-1, C_ACCENT);

        // ── Boite DEPOT (col gauche) ──────────────────────────────────────────
        int zTop = y + yDepotLabel - 4;
        // The deposit box runs from 4 pixels above its label to 4 below its fourth button, 42 to
        // 147 with this layout, and covers the left half up to x + W/2.
        int zBot = y + yBtn4 + BTN_H + 4;
        g.m_280509_(x+PAD-1, zTop, x+W/2, zBot, C_PANEL);
        g.m_280509_(x+PAD-1, zTop, x+W/2, zTop+2, C_GREEN);  // accent vert depot

        // ── Boite RETRAIT (col droite) ────────────────────────────────────────
        int rBot = y + yBtn2 + BTN_H + 4;
        // The withdraw box shares zTop but ends 4 pixels below the second button (111), because
        // that column has only two buttons.
        g.m_280509_(x+W/2+1, zTop, x+W-PAD+1, rBot, C_PANEL);
        g.m_280509_(x+W/2+1, zTop, x+W-PAD+1, zTop+2, C_RED);

        // ── Boite VIREMENT (pleine largeur) ───────────────────────────────────
        int wTop = y + yWireLabel - 4;
        // The transfer box frames its label and field, from 158 to 191, with an orange strip
        // across its top 2 pixels.
        int wBot = y + yWireField + FIELD_H + 4;
        g.m_280509_(x+PAD-1, wTop, x+W-PAD+1, wBot, C_PANEL);
        g.m_280509_(x+PAD-1, wTop, x+W-PAD+1, wTop+2, C_ORANGE);

        // ── Separateur inventaire ─────────────────────────────────────────────
        int iTop = y + yInvLabel - 2;
        // The inventory panel runs from 191 down to H - 2 (286). The separator line below sits at
        // HOTBAR_Y - 3 (261), just above the row that starts at HOTBAR_Y.
        g.m_280509_(x+PAD-1, iTop, x+W-PAD+1, y+H-2, C_PANEL2);
        g.m_280509_(x+PAD-1, iTop, x+W-PAD+1, iTop+1, C_BORDER);

        // Ligne au-dessus de la hotbar
        g.m_280509_(x+PAD, y+ATMMenu.HOTBAR_Y-3, x+W-PAD, y+ATMMenu.HOTBAR_Y-2, C_SEP);
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  RENDU PRINCIPAL
    // ─────────────────────────────────────────────────────────────────────────
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
        // Order matters: m_280273_ first, then super.m_88315_, then the overlay text, so the
        // labels and balance are drawn over whatever super draws.
        m_280273_(g);
        super.m_88315_(g, mx, my, partial);

        int x = f_97735_, y = f_97736_;
        int W = f_97726_;

        // Icone et titre
        g.m_280509_(x+5, y+3, x+17, y+15, C_ACCENT);
        // The header icon has no texture: it is a 12-pixel accent square with two
        // background-coloured cut-outs and a darker blue bar drawn over it.
        g.m_280509_(x+6, y+4, x+16, y+8, C_BG);
        g.m_280509_(x+7, y+5, x+15, y+7, 0xFF1A3A6A);
        g.m_280509_(x+8, y+10, x+14, y+13, C_BG);
        g.m_280056_(f_96547_, "DISTRIBUTEUR", x+20, y+yHeader+6, C_GOLD, true);
        g.m_280056_(f_96547_, "v1.0", x+W-PAD-f_96547_.m_92895_("v1.0"), y+yHeader+6, C_MUTED, true);

        // Solde
        long bal = f_97732_.getBalance();
        g.m_280056_(f_96547_, "SOLDE", x+PAD+2, y+yBalance, C_MUTED, true);
        String balStr = fmtMoney(bal);
        // The balance is right-aligned 2 pixels inside the right padding by subtracting its
        // measured width. It turns green only when strictly positive.
        g.m_280056_(f_96547_, balStr, x+W-PAD-f_96547_.m_92895_(balStr)-2, y+yBalance,
            bal > 0 ? C_GREEN : C_TEXT, true);

        // Labels sections
        g.m_280056_(f_96547_, "DEPOT",    x+PAD,    y+yDepotLabel,  C_GREEN,  true);
        g.m_280056_(f_96547_, "RETRAIT",  x+W/2+2,  y+yDepotLabel,  C_RED,    true);
        g.m_280056_(f_96547_, "VIREMENT", x+PAD,    y+yWireLabel,   C_ORANGE, true);
        g.m_280056_(f_96547_, "Inventaire", x+PAD,  y+yInvLabel,    C_MUTED,  true);

        // Status
        if (!statusMsg.isEmpty() && System.currentTimeMillis()-statusTimer < 3500)
            g.m_280056_(f_96547_, statusMsg, x+PAD, y+yStatus, statusColor, true);

        // Widgets Minecraft (champs EditBox)
        amountField.m_88315_(g, mx, my, partial);
        transferField.m_88315_(g, mx, my, partial);
    }

    /**
     * Empty override: the superclass body never runs, and every label of this screen is drawn in
     * m_88315_ instead.
     */
    @Override
    protected void m_280003_(GuiGraphics g, int mx, int my) {}

    // ─────────────────────────────────────────────────────────────────────────
    //  LOGIQUE
    // ─────────────────────────────────────────────────────────────────────────

    private void sendDeposit(int denom) {
        // An empty field defaults to a count of 1, so pressing a deposit button with nothing typed
        // deposits one of that denomination. Non-numeric input, including values beyond the int
        // range, gives 0 and is rejected. The success status is set as soon as the packet is sent.
        int count = getInt(1);
        if (count <= 0) { setStatus("x Quantite invalide", C_RED); return; }
        ModNetwork.CHANNEL.sendToServer(PacketATMAction.deposit(f_97732_.getAtmPos(), denom, count));
        setStatus("Depot envoye !", C_GREEN);
    }

    private void sendWithdraw() {
        // Unlike a deposit, an empty field gives 0 here and is rejected, so a withdrawal always
        // needs an explicit positive amount.
        long amount = getLong(0);
        if (amount <= 0) { setStatus("x Montant invalide", C_RED); return; }
        ModNetwork.CHANNEL.sendToServer(PacketATMAction.withdraw(f_97732_.getAtmPos(), amount));
        setStatus("Retrait envoye !", C_GREEN);
    }

    private void sendWithdrawAll() {
        // Sent without reading or checking any field; the status only confirms the packet was
        // sent.
        ModNetwork.CHANNEL.sendToServer(PacketATMAction.withdrawAll(f_97732_.getAtmPos()));
        setStatus("Retrait total envoye !", C_GREEN);
    }

    private void sendTransfer() {
        long amount = getLong(0);
        // The player name is checked before the amount, so when both are empty the name error is
        // the one shown.
        String target = transferField.m_94155_().trim();
        if (target.isEmpty()) { setStatus("x Entrez un pseudo", C_RED); return; }
        if (amount <= 0)      { setStatus("x Montant invalide", C_RED); return; }
        ModNetwork.CHANNEL.sendToServer(PacketATMAction.transfer(f_97732_.getAtmPos(), amount, target));
        setStatus("Envoi... (joueur doit etre connecte)", C_ORANGE);
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  UTILITAIRES
    // ─────────────────────────────────────────────────────────────────────────
    private String fmtMoney(long n) {
        // Examples: 2_500_000 gives "2.50M c"; 12345 gives "12,345 c" with the default locale's
        // grouping separator; 999 or any negative value gives the bare number followed by " c".
        if (n >= 1_000_000) return String.format("%.2fM c", n/1_000_000.0);
        if (n >= 1_000)     return String.format("%,d c", n);
        return n + " c";
    }
    private int getInt(int def) {
        // def is returned only for an empty field; a parse failure returns 0 whatever def is.
        try { String v = amountField.m_94155_().trim(); return v.isEmpty()?def:Integer.parseInt(v); }
        catch (NumberFormatException e) { return 0; }
    }
    private long getLong(long def) {
        // Here a parse failure returns def, and every caller passes 0, so bad input and an empty
        // field are both treated as zero.
        try { String v = amountField.m_94155_().trim(); return v.isEmpty()?def:Long.parseLong(v); }
        catch (NumberFormatException e) { return def; }
    }
    private void setStatus(String msg, int color) {
        // Each call restarts statusTimer, so a new message gets the full 3500 ms even if the
        // previous one had not yet expired.
        statusMsg = msg; statusColor = color; statusTimer = System.currentTimeMillis();
    }
}
