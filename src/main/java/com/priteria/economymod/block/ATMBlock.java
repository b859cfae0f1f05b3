/*
 * Implements the ATM block, which either opens a menu or starts a heist. A right click while
 * holding the lockpick sends a heist request through ModNetwork on the side where f_46443_ is set.
 * Any other click opens the menu of the block's ATMBlockEntity for a ServerPlayer.
 */
package com.priteria.economymod.block;

import com.priteria.economymod.blockentity.ATMBlockEntity;
import com.priteria.economymod.init.ModItems;
import com.priteria.economymod.network.ModNetwork;
import com.priteria.economymod.network.PacketHeistAction;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

public class ATMBlock extends BaseEntityBlock {

    public ATMBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each placed ATM gets its own ATMBlockEntity, which supplies the menu opened below.
        return new ATMBlockEntity(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock renders as INVISIBLE by default, so without this override the block
        // would not be drawn.
        return RenderShape.MODEL;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // ── Pince en main : tentative de braquage au lieu d'ouvrir l'ATM ──
        if (player.m_21205_().m_150930_(ModItems.LOCKPICK.get())) {
            // The lockpick check comes first, so holding it never opens the ATM. Only the f_46443_
            // side sends the packet; the other side returns CONSUME and does nothing more.
            if (level.f_46443_) {
                ModNetwork.sendToServer(PacketHeistAction.initHeist());
                return InteractionResult.SUCCESS;
            }
            return InteractionResult.CONSUME;
        }

        // ── Ouverture du distributeur ──
        if (level.f_46443_) return InteractionResult.SUCCESS;
        // NetworkHooks.openScreen also writes pos into the open packet, so the client's menu can
        // locate the same block.
        if (level.m_7702_(pos) instanceof ATMBlockEntity atm && player instanceof ServerPlayer sp) {
            NetworkHooks.openScreen(sp, atm.getMenuProvider(), pos);
            return InteractionResult.CONSUME;
        }
        // Reached when no ATMBlockEntity is at pos, so the click falls through to other handling.
        return InteractionResult.PASS;
    }
}
