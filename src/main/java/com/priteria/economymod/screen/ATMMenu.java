package com.priteria.economymod.screen;

import com.priteria.economymod.blockentity.ATMBlockEntity;
import com.priteria.economymod.init.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class ATMMenu extends AbstractContainerMenu {

    // ── Disposition (recalculée par ATMScreen.computeLayout) ──────────
    // Valeurs par défaut = celles calculées par l'écran, pour que les slots
    // soient bien placés même si le menu est créé avant l'écran.
    public static int INV_Y    = 206;
    /**
     * Read when a menu is built; later changes don't move the slots of a menu already open.
     */
    public static int HOTBAR_Y = 264;
    public static int GUI_H    = 288;

    private final BlockPos atmPos;
    private long balance = 0L; // solde affiché, reçu via PacketSyncBalance

    // Serveur : depuis le MenuProvider de l'ATM
    public ATMMenu(int id, Inventory inv, ATMBlockEntity atm) {
        this(id, inv, atm.m_58899_());
    }

    // Client : depuis IForgeMenuType.create
    public ATMMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // Reads the ATM position the server wrote when opening the menu.
        this(id, inv, buf.m_130135_());
    }

    private ATMMenu(int id, Inventory inv, BlockPos pos) {
        super(ModMenuTypes.ATM_MENU.get(), id);
        this.atmPos = pos;

        // Inventaire du joueur (3 x 9)
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                this.m_38897_(new Slot(inv, col + row * 9 + 9, 8 + col * 18, INV_Y + row * 18));

        // Hotbar
        for (int col = 0; col < 9; col++)
            this.m_38897_(new Slot(inv, col, 8 + col * 18, HOTBAR_Y));
    }

    public BlockPos getAtmPos() { return atmPos; }

    public long getBalance() { return balance; }

    public void setBalance(long balance) { this.balance = balance; }

    @Override
    public boolean m_6875_(Player player) {
        // Stays open only while an ATM is still at the position and the player is within 8 blocks
        // of its centre (64 is 8 squared).
        return player.m_9236_().m_7702_(atmPos) instanceof ATMBlockEntity
                && player.m_20275_(atmPos.m_123341_() + 0.5, atmPos.m_123342_() + 0.5, atmPos.m_123343_() + 0.5) <= 64.0;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Shift-click moves nothing: always the empty stack.
        return ItemStack.f_41583_;
    }
}
