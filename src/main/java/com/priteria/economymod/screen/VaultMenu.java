/*
 * Container menu for a vault block entity that adds no slots. The server builds it straight from
 * the block entity; the client builds it by reading a BlockPos from the buffer and looking up the
 * block entity at that position. It stays valid only while that same block entity is still at its
 * position and the player is close enough.
 */
package com.priteria.economymod.screen;

import com.priteria.economymod.blockentity.VaultBlockEntity;
import com.priteria.economymod.init.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class VaultMenu extends AbstractContainerMenu {

    public final VaultBlockEntity vault;
    private final Player player;
    /**
     * Starts false for each new menu instance, so being unlocked never carries over to a later
     * opening.
     */
    public boolean unlocked = false; // mot de passe donné pendant cette ouverture (serveur)

    public VaultMenu(int id, Inventory inv, VaultBlockEntity vault) {
        super(ModMenuTypes.VAULT_MENU.get(), id);
        this.vault = vault;
        this.player = inv.f_35978_;
    }

    public VaultMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        this(id, inv, getVault(inv, buf));
    }

    private static VaultBlockEntity getVault(Inventory inv, FriendlyByteBuf buf) {
        BlockPos pos = buf.m_130135_();
        return (VaultBlockEntity) inv.f_35978_.m_9236_().m_7702_(pos);
    }

    @Override
    public boolean m_6875_(Player player) {
        BlockPos pos = vault.m_58899_();
        // An identity comparison, so a different block entity at the same position invalidates the
        // menu. The m_20275_ value for the block centre must not exceed 64.0.
        return player.m_9236_().m_7702_(pos) == vault
                && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Returns the same stack for every index.
        return ItemStack.f_41583_;
    }
}
