/*
 * Defines a directional block whose block entity is a VaultBlockEntity, with a FACING direction
 * that starts at NORTH, is set at placement and follows rotation and mirroring. On the server,
 * using the block opens the vault's menu through NetworkHooks. It then sends the player a
 * BALANCE_UPDATE packet with the vault's stored amount, the coin value in the player's inventory
 * and whether a password is set. When the block is replaced, the vault spills its stored coins
 * into the world before the superclass removal runs.
 */
package com.priteria.economymod.block;

import com.priteria.economymod.blockentity.VaultBlockEntity;
import com.priteria.economymod.init.ModItems;
import com.priteria.economymod.network.ModNetwork;
import com.priteria.economymod.network.VaultResponsePacket;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

public class VaultBlock extends BaseEntityBlock {

    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public VaultBlock(BlockBehaviour.Properties props) {
        super(props);
        // Every state of this block starts with FACING at NORTH, and the placement method below
        // sets it again for each placement.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // FACING comes from the placement context's direction passed through m_122424_, and all
        // other properties keep their default values.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new VaultBlockEntity(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // f_46443_ is the flag that ATMBlockEntity.isServer negates, so on that side the click is
        // reported as handled without opening anything; the menu and the packet come only from the
        // server pass.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        if (level.m_7702_(pos) instanceof VaultBlockEntity vault) {
            if (player instanceof ServerPlayer sp) {
                // The vault itself is the MenuProvider, and pos is passed along as the extra data
                // written for the opening screen.
                NetworkHooks.openScreen(sp, vault, pos);
                // Send the vault and inventory balances to the client
                long inventoryCoins = countInventoryCoins(sp);
                ModNetwork.sendToPlayer(sp, new VaultResponsePacket(pos, VaultResponsePacket.Type.BALANCE_UPDATE, "", vault.getStoredAmount(), inventoryCoins, vault.hasPassword()));
                return InteractionResult.CONSUME;
            }
            return InteractionResult.PASS;
        }
        return InteractionResult.PASS;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // The vault is emptied only when the m_60713_ check of the old state against the new
        // state's block fails; when it passes, neither the drop nor the superclass call happens.
        if (!state.m_60713_(newState.m_60734_())) {
            if (level.m_7702_(pos) instanceof VaultBlockEntity vault) {
                vault.dropContents(level, pos);
            }
            super.m_6810_(state, level, pos, newState, moving);
        }
    }

    /**
     * Sums the face value of the four coin items across every inventory slot; for example 3
     * COIN_100 and 5 COIN_1 give 305, and other items add nothing. The long multipliers keep large
     * counts out of int arithmetic.
     */
    private long countInventoryCoins(ServerPlayer player) {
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
}
