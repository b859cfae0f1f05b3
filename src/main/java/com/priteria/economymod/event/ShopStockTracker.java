package com.priteria.economymod.event;

import com.priteria.economymod.data.ShopData;
import com.priteria.economymod.item.ShopStickItem;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Détecte la fermeture d'un menu par un joueur et met à jour les hologrammes
 * des shops proches qui lui appartiennent.
 * On utilise PlayerContainerEvent.Close, traité uniquement côté serveur.
 */
@Mod.EventBusSubscriber(modid = "economymod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ShopStockTracker {

    @SubscribeEvent
    public static void onContainerClose(PlayerContainerEvent.Close event) {
        // Runs only when the player's level is a ServerLevel.
        if (!(event.getEntity().m_9236_() instanceof ServerLevel level)) return;

        // Recherche rapide dans TOUS les shops enregistrés du serveur
        // (mais uniquement ceux dans un rayon raisonnable du joueur)
        BlockPos playerPos = event.getEntity().m_20183_();

        // Every registered shop is scanned on each menu close, so the cost grows with the total
        // shop count, not with nearby shops.
        for (String key : ShopData.allKeys()) {
            BlockPos shopPos = ShopData.fromKey(key);
            if (shopPos.m_123331_(playerPos) > 100.0) continue; // max 10 blocs de distance
            if (!ShopData.isOwner(shopPos, event.getEntity().m_20148_())) continue;
            if (!level.m_46749_(shopPos)) continue;

            // Refreshes every nearby owned shop, whatever container was actually closed.
            ShopStickItem.updateHologram(level, shopPos);
        }
    }
}
