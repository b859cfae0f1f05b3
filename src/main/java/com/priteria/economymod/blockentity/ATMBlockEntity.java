/*
 * Holds no state of its own and moves value between coin items in a player's inventory and account
 * balances kept in BankData. deposit takes coins out of the inventory and credits the account, and
 * it gives the coins back if the credit fails. withdraw debits first and only then hands out coins
 * from the largest denomination down. Every balance-changing method returns false without effect
 * when no level is attached or on the client side, and the menu provider ties an ATMMenu to this
 * block entity.
 */
package com.priteria.economymod.blockentity;

import com.priteria.economymod.data.BankData;
import com.priteria.economymod.init.ModBlockEntities;
import com.priteria.economymod.init.ModItems;
import com.priteria.economymod.screen.ATMMenu;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class ATMBlockEntity extends BlockEntity {

    public ATMBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ATM_BLOCK_ENTITY.get(), pos, state);
    }

    /* ---------- Helpers ---------- */

    private boolean isServer() {
        // False when no level is attached or when f_46443_ is set, which turns deposit, withdraw
        // and transfer into no-ops returning false.
        return f_58857_ != null && !f_58857_.f_46443_;
    }

    public boolean deposit(Player player, int denomination, int count) {
        if (!isServer()) return false;

        if (count <= 0 || denomination <= 0) return false;

        // Check if the player has enough coins in the inventory
        ItemStack coinType = getCoinStack(denomination, 1);
        // Slots are matched against the single-coin template from getCoinStack, which maps any
        // denomination other than 1000, 100, 10 or 1 to the COIN_1 item.
        int available = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack s = player.m_150109_().m_8020_(i);
            if (ItemStack.m_41656_(s, coinType)) {
                available += s.m_41613_();
            }
        }
        // The full count is checked before anything is removed, so a short inventory leaves every
        // stack untouched.
        if (available < count) return false;

        // remove the coins
        int toRemove = count;
        // Slots are drained front to back, each giving up at most what is still owed: asking for
        // 70 from stacks of 64 and 20 takes 64, then 6.
        for (int i = 0; i < player.m_150109_().m_6643_() && toRemove > 0; i++) {
            ItemStack s = player.m_150109_().m_8020_(i);
            if (ItemStack.m_41656_(s, coinType)) {
                int take = Math.min(s.m_41613_(), toRemove);
                s.m_41774_(take);
                toRemove -= take;
            }
        }

        // credit the bank account
        long value = (long) denomination * count;
        // The cast to long before multiplying keeps a product such as 1000 × 3,000,000 from
        // overflowing int.
        if (!BankData.credit(player.m_20148_(), value)) {
            // rollback in case of error
            giveCoins(player, denomination, count);
            return false;
        }
        return true;
    }

    public boolean withdraw(Player player, long amount) {
        if (!isServer()) return false;

        if (amount <= 0) return false;
        // The debit comes before any coins are created, so when BankData refuses it the player
        // receives nothing.
        if (!BankData.debit(player.m_20148_(), amount)) return false;

        // Distribute coins
        distributeCoins(player, amount);
        return true;
    }

    public boolean transfer(UUID from, UUID to, long amount) {
        if (!isServer()) return false;
        return BankData.transfer(from, to, amount);
    }


    public long getBalance(UUID uuid) {
        return BankData.getBalance(uuid);
    }

    /**
     * Greedy split from the largest coin down: 1234 becomes one 1000, two 100, three 10 and four 1
     * coins. Each denomination goes out in stacks of at most 64, so 130,000 yields 1000-coin
     * stacks of 64, 64 and 2.
     */
    private void distributeCoins(Player player, long amount) {
        long remaining = amount;

        int[] denoms = {1000, 100, 10, 1};
        for (int denom : denoms) {
            if (remaining <= 0) break;

            long count = remaining / denom;
            remaining %= denom;

            while (count > 0) {
                int stackSize = (int) Math.min(count, 64L);
                count -= stackSize;
                ItemStack stack = getCoinStack(denom, stackSize);
                if (!player.m_150109_().m_36054_(stack)) {
                    // If the inventory is full, drop the coins at the player's position
                    player.m_36176_(stack, false);
                }
            }
        }
    }

    /**
     * Returns exactly count coins of one denomination in stacks of at most 64, so 150 becomes 64,
     * 64 and 22, with the same overflow handling as distributeCoins.
     */
    private void giveCoins(Player player, int denom, int count) {
        int remaining = count;
        while (remaining > 0) {
            int give = Math.min(remaining, 64);
            ItemStack s = getCoinStack(denom, give);
            if (!player.m_150109_().m_36054_(s)) {
                player.m_36176_(s, false);
            }
            remaining -= give;
        }
    }

    private ItemStack getCoinStack(int denom, int count) {
        return switch (denom) {
            case 1000 -> new ItemStack(ModItems.COIN_1000.get(), count);
            case 100  -> new ItemStack(ModItems.COIN_100.get(), count);
            case 10   -> new ItemStack(ModItems.COIN_10.get(), count);
            case 1    -> new ItemStack(ModItems.COIN_1.get(), count);
            default   -> new ItemStack(ModItems.COIN_1.get(), count);
        };
    }

    /* ---------- SaveData ---------- */

    @Override
    protected void m_183515_(@NotNull CompoundTag tag) {
        super.m_183515_(tag);
        // No need to save anything in NBT, because balances live in BankData (global)
    }

    @Override
    public void m_142466_(@NotNull CompoundTag tag) {
        super.m_142466_(tag);
        // same here
    }

    /* ----------  Menu Provider ---------- */

    public MenuProvider getMenuProvider() {
        // Each call builds a new provider whose menu is an ATMMenu bound to this block entity and
        // whose title is built from the block.economymod.atm key.
        return new MenuProvider() {
            @NotNull @Override
            public Component m_5446_() {
                return Component.m_237115_("block.economymod.atm");
            }
            @NotNull @Override
            public AbstractContainerMenu m_7208_(int id, @NotNull Inventory inv, @NotNull Player player) {
                return new ATMMenu(id, inv, ATMBlockEntity.this);
            }
        };
    }
}
