/*
 * Lets a player claim a barrel or chest through LockerData and release it again, capping claims at
 * MAX_LOCKS per player. Lock state is read and written only on the server side; the client just
 * gets an early SUCCESS for a valid container. Using the item on a locked container unlocks it for
 * its owner and refuses anyone else, while an unlocked one is claimed if the player's count is
 * below the cap.
 */
package com.priteria.economymod.item;

import com.priteria.economymod.data.LockerData;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;

/**
 * Coffre à Clé (Locker Item)
 * — Clic droit sur un barrel ou coffre → le verrouille à vous (max 4)
 * — Re-cliquer sur un coffre verrouillé → déverrouille (si proprio)
 */
public class LockerItem extends Item {

    /**
     * Per-player limit checked against LockerData.countLockedBy before each new lock; the tooltip
     * and chat messages print it too.
     */
    public static final int MAX_LOCKS = 4;

    public LockerItem(Properties props) {
        super(props);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("§7Clic droit sur un coffre/barrel"));
        tooltip.add(Component.m_237113_("§7pour le verrouiller à vous."));
        tooltip.add(Component.m_237113_("§7Re-cliquez pour déverrouiller."));
        tooltip.add(Component.m_237113_("§cMax " + MAX_LOCKS + " coffres verrouillés."));
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        Player player = ctx.m_43723_();
        // Without a player there is no UUID to compare or store, so the use is passed on.
        if (player == null) return InteractionResult.PASS;

        // instanceof lets subclasses of BarrelBlock and ChestBlock through as well.
        Block block = level.m_8055_(pos).m_60734_();
        // Accepte Barrel normal
        boolean isBarrel = block instanceof BarrelBlock;
        // Accepte Coffre normal
        boolean isChest = block instanceof ChestBlock;

        if (!isBarrel && !isChest) {
            // The error is sent only where f_46443_ is false, while FAIL is returned on both
            // sides.
            if (!level.f_46443_)
                player.m_213846_(Component.m_237113_("Clic droit sur un coffre ou barrel !")
                    .m_130940_(ChatFormatting.RED));
            return InteractionResult.FAIL;
        }

        // From here on LockerData is consulted only server-side.
        if (level.f_46443_) return InteractionResult.SUCCESS;

        if (LockerData.isLocked(pos)) {
            // Si c'est le proprio, on déverrouille
            if (LockerData.isOwner(pos, player.m_20148_())) {
                LockerData.unlock(pos);
                player.m_213846_(Component.m_237113_("🔓 Coffre déverrouillé.")
                    .m_130940_(ChatFormatting.YELLOW));
            } else {
                player.m_213846_(Component.m_237113_("Ce coffre appartient à quelqu'un d'autre !")
                    .m_130940_(ChatFormatting.RED));
            }
        } else {
            // Vérifier la limite de coffres par joueur
            int count = LockerData.countLockedBy(player.m_20148_());
            // With 4 locks already held a fifth is refused; with 2 held the lock goes through and
            // the message shows (3/4), since count was taken before locking.
            if (count >= MAX_LOCKS) {
                player.m_213846_(Component.m_237113_("Vous avez atteint la limite de " + MAX_LOCKS + " coffres verrouillés !")
                    .m_130940_(ChatFormatting.RED));
                return InteractionResult.FAIL;
            }
            // On verrouille à l'utilisateur
            LockerData.lock(pos, player.m_20148_(), player.m_7755_().getString());
            player.m_213846_(Component.m_237113_("🔒 Coffre verrouillé ! (" + (count + 1) + "/" + MAX_LOCKS + ")")
                .m_130940_(ChatFormatting.GREEN));
        }
        // CONSUME is returned for an unlock, a refusal to a non-owner and a new lock alike.
        return InteractionResult.CONSUME;
    }
}
