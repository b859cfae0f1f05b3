/*
 * Binds a card stack to a player by writing the owner's UUID and name into its tag, and pays from
 * that owner's BankData account. Using the card binds it on first use; after that, each use
 * refreshes and reports the balance. The tooltip only reads the tag. The cachedBalance entry is a
 * copy of the bank balance rewritten by use, pay and getBalance, so the tooltip shows the figure
 * from whichever of those ran last.
 */
package com.priteria.economymod.item;

import com.priteria.economymod.data.BankData;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class CreditCardItem extends Item {

    public CreditCardItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack card = player.m_21120_(hand);
        // Client-side use returns at once, so the tag is only written and BankData only read where
        // f_46443_ is false.
        if (level.f_46443_) return InteractionResultHolder.m_19090_(card);

        CompoundTag tag = card.m_41784_();
        // With no owner key the card is unbound, and whoever uses it becomes the owner; this
        // method never rebinds a card that already has one.
        if (!tag.m_128403_("owner")) {
            // Liage à l'utilisateur
            tag.m_128362_("owner", player.m_20148_());
            tag.m_128359_("ownerName", player.m_7755_().getString());
            long balance = BankData.getBalance(player.m_20148_());
            tag.m_128356_("cachedBalance", balance);
            player.m_213846_(Component.m_237113_("✓ Carte liée à §e" + player.m_7755_().getString())
                .m_130940_(ChatFormatting.GREEN));
        } else {
            // The balance shown comes from the stored owner, not from the player holding the card.
            UUID owner = tag.m_128342_("owner");
            long balance = BankData.getBalance(owner);
            tag.m_128356_("cachedBalance", balance);
            String ownerName = tag.m_128461_("ownerName");
            player.m_213846_(
                Component.m_237113_("Carte de §e" + ownerName).m_130940_(ChatFormatting.GOLD)
                    .m_7220_(Component.m_237113_(" — Solde : §a" + balance + " ¢").m_130940_(ChatFormatting.WHITE))
            );
        }
        return InteractionResultHolder.m_19090_(card);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The tag from m_41783_ is null-checked before the owner key is read, unlike the m_41784_
        // calls elsewhere.
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128403_("owner")) {
            String ownerName = tag.m_128461_("ownerName");
            long balance = tag.m_128454_("cachedBalance");
            tooltip.add(Component.m_237113_("§7Titulaire : §e" + ownerName));
            tooltip.add(Component.m_237113_("§7Solde : §a" + balance + " ¢"));
            tooltip.add(Component.m_237113_("§8Débite directement sur le compte bancaire"));
        } else {
            tooltip.add(Component.m_237113_("§cNon liée — Clic droit pour lier à vous"));
        }
    }

    /**
     * Tente un paiement avec cette carte.
     * @return true si le paiement a réussi
     */
    public static boolean pay(ItemStack card, long amount) {
        // Example: bank balance 100 and amount 30 debits 30 and caches 70; amount 100 empties the
        // account; amount 150 returns false with nothing changed.
        if (!isLinked(card)) return false;
        UUID owner = card.m_41783_().m_128342_("owner");
        long balance = BankData.getBalance(owner);
        if (balance < amount) return false;
        BankData.debit(owner, amount);
        card.m_41784_().m_128356_("cachedBalance", balance - amount);
        return true;
    }

    public static boolean isLinked(ItemStack card) {
        // The m_41782_ test guards the m_41783_ read that getOwner, getBalance and pay repeat
        // after calling this.
        return card.m_41782_() && card.m_41783_().m_128403_("owner");
    }

    public static UUID getOwner(ItemStack card) {
        if (!isLinked(card)) return null;
        return card.m_41783_().m_128342_("owner");
    }

    public static long getBalance(ItemStack card) {
        // Unbound cards report 0, and bound ones refresh the cached copy as a side effect.
        if (!isLinked(card)) return 0L;
        long b = BankData.getBalance(card.m_41783_().m_128342_("owner"));
        card.m_41784_().m_128356_("cachedBalance", b);
        return b;
    }
}
