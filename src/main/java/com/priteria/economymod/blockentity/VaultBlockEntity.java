/*
 * Stores a vault's coin balance, capped at MAX_STORAGE, along with an optional password and an
 * owner id and name. It converts between that balance and coin items in a player's inventory or in
 * the world. Every balance or owner change ends in syncToClient, which acts only on the server.
 * Saved data includes the password, while the client update tag carries only the stored amount and
 * a password flag, which handleUpdateTag turns back into a placeholder.
 */
package com.priteria.economymod.blockentity;

import com.priteria.economymod.init.ModBlockEntities;
import com.priteria.economymod.init.ModItems;
import com.priteria.economymod.screen.VaultMenu;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class VaultBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Upper bound on storedAmount: deposit refuses to go past it, and both save and load clamp to
     * it.
     */
    public static final long MAX_STORAGE = 4000L;
    private long storedAmount = 0;
    /**
     * An empty string means no password; hasPassword and checkPassword both rely on that.
     */
    private String password = "";
    private UUID ownerUUID = null;
    private String ownerName = "";

    public VaultBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.VAULT.get(), pos, state);
    }

    public long getStoredAmount() { return storedAmount; }
    public long getMaxStorage() { return MAX_STORAGE; }
    public String getPassword() { return password; }
    public boolean hasPassword() { return !password.isEmpty(); }
    public UUID getOwnerUUID() { return ownerUUID; }
    public String getOwnerName() { return ownerName; }

    public void setOwner(UUID uuid, String name) {
        this.ownerUUID = uuid;
        this.ownerName = name;
        syncToClient();
    }

    /**
     * With no password set, any input passes, including null; otherwise the match is exact and
     * case-sensitive.
     */
    public boolean checkPassword(String input) {
        if (!hasPassword()) return true;
        return password.equals(input);
    }

    public void setPassword(String pwd) {
        this.password = pwd;
        syncToClient();
    }

    public boolean deposit(Player player, long amount) {
        if (amount <= 0) return false;
        // Capacity is checked before any coins move: with 3900 stored, depositing 200 is refused
        // outright rather than partly accepted.
        if (storedAmount + amount > MAX_STORAGE) return false;
        // The test is on total face value rather than exact coins, so one 1000 coin can pay for
        // 250, and removeCoins then makes change.
        long coins = countCoins(player);
        if (coins < amount) return false;
        removeCoins(player, amount);
        storedAmount += amount;
        syncToClient();
        return true;
    }

    public boolean withdraw(Player player, long amount) {
        // An amount above the balance is refused with nothing changed, and the balance drops
        // before any coins are created.
        if (amount <= 0 || storedAmount < amount) return false;
        storedAmount -= amount;
        giveCoins(player, amount);
        syncToClient();
        return true;
    }

    public void dropContents(Level level, BlockPos pos) {
        if (storedAmount <= 0) return;
        giveCoinsToWorld(level, pos, storedAmount);
        storedAmount = 0;
        syncToClient();
    }

    private void syncToClient() {
        // Does nothing on the client or with no level. Otherwise it signals the level at this
        // position with the current state as both old and new and flag 3, then calls m_6596_.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
            m_6596_();
        }
    }

    // Packet sent to clients when the block entity is updated
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    /**
     * The client tag carries only a password flag and the stored amount; the password text and
     * owner data are left out.
     */
    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("hasPassword", !password.isEmpty());
        tag.m_128356_("stored", storedAmount);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        if (tag.m_128441_("hasPassword")) {
            // A set flag becomes the placeholder "***" so hasPassword reports true on the
            // receiving side; a password already held locally is kept, and a false flag clears it.
            if (tag.m_128471_("hasPassword") && password.isEmpty()) {
                password = "***";
            } else if (!tag.m_128471_("hasPassword")) {
                password = "";
            }
        }
        if (tag.m_128441_("stored")) {
            storedAmount = tag.m_128454_("stored");
        }
    }

    @Override
    public void m_183515_(CompoundTag tag) {
        // Saving and loading both clamp to MAX_STORAGE, so a tag holding 5000 loads as 4000.
        tag.m_128356_("stored", Math.min(storedAmount, MAX_STORAGE));
        tag.m_128359_("password", password);
        tag.m_128359_("ownerName", ownerName);
        if (ownerUUID != null) {
            tag.m_128362_("ownerUUID", ownerUUID);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        storedAmount = Math.min(tag.m_128454_("stored"), MAX_STORAGE);
        password = tag.m_128461_("password");
        ownerName = tag.m_128461_("ownerName");
        // The owner UUID is read only when present; otherwise the field keeps its current value,
        // which is null for a new entity.
        if (tag.m_128403_("ownerUUID")) {
            ownerUUID = tag.m_128342_("ownerUUID");
        }
    }

    private long countCoins(Player player) {
        long total = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack s = player.m_150109_().m_8020_(i);
            if (s.m_41720_() == ModItems.COIN_1000.get()) total += s.m_41613_() * 1000L;
            else if (s.m_41720_() == ModItems.COIN_100.get()) total += s.m_41613_() * 100L;
            else if (s.m_41720_() == ModItems.COIN_10.get()) total += s.m_41613_() * 10L;
            else if (s.m_41720_() == ModItems.COIN_1.get()) total += s.m_41613_() * 1L;
        }
        return total;
    }

    /**
     * The first pass goes from the largest coin down and takes only as many coins per stack as fit
     * in what is still owed, so nothing is overpaid. For 250 with one 1000 coin and three 100
     * coins, it takes two 100s and leaves 50.
     */
    private void removeCoins(Player player, long amount) {
        long[] denoms = {1000, 100, 10, 1};
        Item[] items = {ModItems.COIN_1000.get(), ModItems.COIN_100.get(), ModItems.COIN_10.get(), ModItems.COIN_1.get()};
        long remaining = amount;
        Inventory inv = player.m_150109_();
        for (int d = 0; d < items.length && remaining > 0; d++) {
            long denom = denoms[d];
            for (int i = 0; i < inv.m_6643_() && remaining > 0; i++) {
                ItemStack s = inv.m_8020_(i);
                if (s.m_41720_() == items[d]) {
                    long canPay = Math.min(s.m_41613_(), remaining / denom);
                    if (canPay > 0) {
                        s.m_41774_((int) canPay);
                        remaining -= canPay * denom;
                    }
                }
            }
        }
        // Without exact change, take the smallest coin that covers the rest and give back the difference
        for (int d = items.length - 1; d >= 0 && remaining > 0; d--) {
            // Continuing that example, neither a 1 nor a 10 coin covers 50, so one more 100 coin
            // is taken and 50 comes back through giveCoins.
            for (int i = 0; i < inv.m_6643_(); i++) {
                ItemStack s = inv.m_8020_(i);
                if (s.m_41720_() == items[d] && denoms[d] >= remaining) {
                    s.m_41774_(1);
                    giveCoins(player, denoms[d] - remaining);
                    remaining = 0;
                    break;
                }
            }
        }
    }

    /**
     * Greedy split from 1000 down with at most 64 coins per denomination, so 1234 gives one 1000,
     * two 100, three 10 and four 1 coins. A stack refused by m_36054_ goes to m_36176_.
     */
    private void giveCoins(Player player, long amount) {
        long rem = amount;
        long[] denoms = {1000, 100, 10, 1};
        Item[] items = {ModItems.COIN_1000.get(), ModItems.COIN_100.get(), ModItems.COIN_10.get(), ModItems.COIN_1.get()};
        for (int d = 0; d < denoms.length && rem > 0; d++) {
            int count = (int) Math.min(rem / denoms[d], 64);
            if (count > 0) {
                ItemStack stack = new ItemStack(items[d], count);
                if (!player.m_150109_().m_36054_(stack)) {
                    player.m_36176_(stack, false);
                }
                rem -= count * denoms[d];
            }
        }
    }

    /**
     * Unlike giveCoins, the inner loop repeats each denomination until less than one coin is left,
     * so the whole amount is spawned as item entities at the block's centre in stacks of at most
     * 64.
     */
    private void giveCoinsToWorld(Level level, BlockPos pos, long amount) {
        long rem = amount;
        long[] denoms = {1000, 100, 10, 1};
        Item[] items = {ModItems.COIN_1000.get(), ModItems.COIN_100.get(), ModItems.COIN_10.get(), ModItems.COIN_1.get()};
        for (int d = 0; d < denoms.length && rem > 0; d++) {
            while (rem >= denoms[d]) {
                int count = (int) Math.min(rem / denoms[d], 64);
                ItemStack stack = new ItemStack(items[d], count);
                ItemEntity ie = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack);
                level.m_7967_(ie);
                rem -= count * denoms[d];
            }
        }
    }

    @Override
    public Component m_5446_() {
        return Component.m_237113_("Coffre-Fort");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
        return new VaultMenu(id, inv, this);
    }

    @Nullable
    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
