/*
 * Enforces the container locks recorded in LockerData. A right-click on a locked barrel or chest
 * goes through for a player holding a LockerItem in m_21205_() or m_21206_(), and for the owner.
 * Anyone else has the interaction canceled and gets a red notice. Breaking a locked position is
 * allowed for players passing sp.m_20310_(2) and for the owner, and in both cases the lock is
 * removed from LockerData first; others are refused.
 */
package com.priteria.economymod.event;

import com.priteria.economymod.data.LockerData;
import com.priteria.economymod.item.LockerItem;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "economymod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LockerEventHandler {

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        BlockPos pos = event.getPos();
        // The LockerData lookup comes first, so unlocked positions return before any block-state
        // read.
        if (!LockerData.isLocked(pos)) return;

        Block block = event.getLevel().m_8055_(pos).m_60734_();
        // A lock on any other block type is ignored on right-click, though onBlockBreak still
        // protects it.
        if (!(block instanceof BarrelBlock) && !(block instanceof ChestBlock)) return;

        Player player = event.getEntity();

        // ── Holding a LockerItem: let the item handle the click ──────────────
        if (player.m_21205_().m_41720_() instanceof LockerItem) return;
        // These checks come before ownership, so a non-owner holding a LockerItem is not denied
        // here either.
        if (player.m_21206_().m_41720_() instanceof  LockerItem) return;

        // ── Owner: let vanilla open the container ─────────────────────────────
        if (LockerData.isOwner(pos, player.m_20148_())) return;

        // ── Everyone else: deny ───────────────────────────────────────────────
        event.setCanceled(true);
        event.setUseBlock(Event.Result.DENY);
        // The notice is sent only when m_5776_() is false.
        if (!event.getLevel().m_5776_()) {
            player.m_213846_(
                    Component.m_237113_("🔒 Ce coffre est verrouillé !")
                             .m_130940_(ChatFormatting.RED));
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Unlike the right-click handler, this covers any block type at a locked position.
        BlockPos pos = event.getPos();
        if (!LockerData.isLocked(pos)) return;

        Player player = event.getPlayer();
        // Players passing sp.m_20310_(2) may break any locked container; the lock record is
        // cleared and the event is left uncanceled.
        if (player instanceof ServerPlayer sp && sp.m_20310_(2)) {
            LockerData.unlock(pos);
            return;
        }
        // Owners break their own container the same way, clearing its LockerData entry.
        if (LockerData.isOwner(pos, player.m_20148_())) {
            LockerData.unlock(pos);
            return;
        }

        // Everyone else has the break canceled, and the lock stays in place.
        event.setCanceled(true);
        player.m_213846_(
                Component.m_237113_("🔒 Vous ne pouvez pas casser ce coffre verrouillé !")
                         .m_130940_(ChatFormatting.RED));
    }
}
