/*
 * Carries a player's vault request from the client to the server and answers it with a
 * VaultResponsePacket. The request holds a position, an action, an amount and a password, and
 * decode must read them in the same order encode writes them. handle checks the sender and the
 * block entity at the position, then the lock state, and then applies the action to the
 * VaultBlockEntity. Withdrawals go through only if the vault has no password or the sender's open
 * VaultMenu on that same vault is unlocked, while deposits need no unlock. countCoins supplies the
 * player's coin total that is sent back with most replies.
 */
package com.priteria.economymod.network;

import com.priteria.economymod.blockentity.VaultBlockEntity;
import com.priteria.economymod.init.ModItems;
import com.priteria.economymod.screen.VaultMenu;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class VaultActionPacket {

    public enum Action {
        DEPOSIT, WITHDRAW, DEPOSIT_ALL, WITHDRAW_ALL, SET_PASSWORD, UNLOCK
    }

    private final BlockPos pos;
    private final Action action;
    /**
     * amount is read only by DEPOSIT and WITHDRAW, and password only by SET_PASSWORD and UNLOCK,
     * but encode writes both fields for every action.
     */
    private final long amount;
    private final String password;

    public VaultActionPacket(BlockPos pos, Action action, long amount, String password) {
        this.pos = pos;
        this.action = action;
        this.amount = amount;
        this.password = password;
    }

    public static void encode(VaultActionPacket pkt, FriendlyByteBuf buf) {
        buf.m_130064_(pkt.pos);
        buf.m_130068_(pkt.action);
        buf.writeLong(pkt.amount);
        buf.m_130070_(pkt.password);
    }

    public static VaultActionPacket decode(FriendlyByteBuf buf) {
        return new VaultActionPacket(
                buf.m_130135_(),
                buf.m_130066_(Action.class),
                buf.readLong(),
                buf.m_130277_());
    }

    public static void handle(VaultActionPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // If there is no sender, the work ends with no reply.
            ServerPlayer player = ctx.get().getSender();
            if (player == null)
                return;

            // The position is looked up in the sender's own level, and anything there other than a
            // VaultBlockEntity, including nothing, ends the work with no reply.
            BlockEntity blockEntity = player.m_9236_().m_7702_(pkt.pos);
            if (!(blockEntity instanceof VaultBlockEntity vault))
                return;

            // Retrait : seulement si le mot de passe a été donné dans le menu ouvert sur ce coffre
            VaultMenu menu = player.f_36096_ instanceof VaultMenu m && m.vault == vault ? m : null;
            // Unlock state lives on the menu, not on the vault. For example, if the vault has a
            // password and the sender's open menu belongs to another vault, menu is null and
            // unlocked is false, so a WITHDRAW is dropped with no reply.
            boolean unlocked = !vault.hasPassword() || menu != null && menu.unlocked;
            if ((pkt.action == Action.WITHDRAW || pkt.action == Action.WITHDRAW_ALL) && !unlocked)
                return;

            switch (pkt.action) {
                case DEPOSIT -> {
                    long space = VaultBlockEntity.MAX_STORAGE - vault.getStoredAmount();
                    // A deposit must fit in the remaining space as a whole. If the vault holds
                    // MAX_STORAGE - 50, a deposit of 60 is refused outright rather than cut down
                    // to 50.
                    if (pkt.amount > space) {
                        sendBalance(player, vault, "§cMax 4000 ¢ !");
                        return;
                    }
                    if (vault.deposit(player, pkt.amount))
                        sendBalance(player, vault, "§a✓ " + pkt.amount + " ¢ déposés.");
                    else
                        sendBalance(player, vault, "§cPas assez de pièces en inventaire !");
                }
                case WITHDRAW -> {
                    if (vault.withdraw(player, pkt.amount))
                        sendBalance(player, vault, "§a✓ " + pkt.amount + " ¢ retirés.");
                    else
                        sendBalance(player, vault, "§cFonds insuffisants dans le coffre !");
                }
                case DEPOSIT_ALL -> {
                    long coins = countCoins(player);
                    long space = VaultBlockEntity.MAX_STORAGE - vault.getStoredAmount();
                    // DEPOSIT_ALL trims the deposit to fit. With 250 coins in the inventory and
                    // 100 of space left, 100 is deposited, and no coins or a full vault gives 0
                    // and an error reply.
                    long toDeposit = Math.min(coins, space);
                    if (toDeposit <= 0) {
                        sendBalance(player, vault, "§cAucune pièce ou coffre plein !");
                        return;
                    }
                    if (vault.deposit(player, toDeposit))
                        sendBalance(player, vault, "§a✓ " + toDeposit + " ¢ déposés.");
                    else
                        sendBalance(player, vault, "§cErreur dépôt.");
                }
                case WITHDRAW_ALL -> {
                    // Takes the whole stored amount in one withdraw call, after the unlock check
                    // above has already passed.
                    long all = vault.getStoredAmount();
                    if (all <= 0) {
                        sendBalance(player, vault, "§cCoffre vide !");
                        return;
                    }
                    if (vault.withdraw(player, all))
                        sendBalance(player, vault, "§a✓ " + all + " ¢ retirés.");
                    else
                        sendBalance(player, vault, "§cErreur retrait.");
                }
                case SET_PASSWORD -> {
                    // Only exactly three ASCII digits are accepted, such as "042", while "42" or
                    // "4a2" gets an error reply.
                    if (pkt.password.length() != 3 || !pkt.password.matches("\\d{3}")) {
                        sendBalance(player, vault, "§c3 chiffres requis !");
                        return;
                    }
                    // Once a password exists, only the recorded owner may replace it, and anyone
                    // else gets no reply. On a vault with no password, any sender with a valid
                    // code sets it and becomes the owner.
                    if (vault.hasPassword() && !player.m_20148_().equals(vault.getOwnerUUID()))
                        return;
                    vault.setPassword(pkt.password);
                    vault.setOwner(player.m_20148_(), player.m_7755_().getString());
                    // The sender's open menu is marked unlocked so they can withdraw at once
                    // without typing the new code.
                    if (menu != null) menu.unlocked = true;
                    // The reply repeats the code in its message and always reports hasPassword as
                    // true.
                    ModNetwork.sendToPlayer(player, new VaultResponsePacket(
                            pkt.pos, VaultResponsePacket.Type.PASSWORD_SET,
                            "§a🔒 Mot de passe : " + pkt.password + " — notez-le !",
                            vault.getStoredAmount(), countCoins(player), true));
                }
                case UNLOCK -> {
                    if (vault.checkPassword(pkt.password)) {
                        if (menu != null) menu.unlocked = true;
                        ModNetwork.sendToPlayer(player, new VaultResponsePacket(
                                pkt.pos, VaultResponsePacket.Type.UNLOCK_SUCCESS,
                                "§aAccès autorisé !",
                                vault.getStoredAmount(), countCoins(player), true));
                    } else {
                        // A failed unlock reply carries zeros for both amounts, and the client
                        // handles UNLOCK_FAIL by showing only the message, so the zeros are never
                        // displayed.
                        ModNetwork.sendToPlayer(player, new VaultResponsePacket(
                                pkt.pos, VaultResponsePacket.Type.UNLOCK_FAIL,
                                "§cMot de passe incorrect !",
                                0, 0, true));
                    }
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Each balance reply reads the vault total and the inventory total after the action, so the
     * client gets current numbers whether the action succeeded or failed. The position is taken
     * from the vault itself.
     */
    private static void sendBalance(ServerPlayer player, VaultBlockEntity vault, String msg) {
        ModNetwork.sendToPlayer(player, new VaultResponsePacket(
                vault.m_58899_(), VaultResponsePacket.Type.BALANCE_UPDATE,
                msg, vault.getStoredAmount(), countCoins(player), vault.hasPassword()));
    }

    /**
     * Adds up the value of every inventory slot. For example, a stack of 2 COIN_1000 plus a stack
     * of 7 COIN_10 gives 2070. The long multipliers keep each product in long arithmetic, and
     * items that are not coins add nothing.
     */
    public static long countCoins(ServerPlayer player) {
        long total = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack s = player.m_150109_().m_8020_(i);
            if (s.m_41720_() == ModItems.COIN_1000.get())
                total += s.m_41613_() * 1000L;
            else if (s.m_41720_() == ModItems.COIN_100.get())
                total += s.m_41613_() * 100L;
            else if (s.m_41720_() == ModItems.COIN_10.get())
                total += s.m_41613_() * 10L;
            else if (s.m_41720_() == ModItems.COIN_1.get())
                total += s.m_41613_() * 1L;
        }
        return total;
    }
}
