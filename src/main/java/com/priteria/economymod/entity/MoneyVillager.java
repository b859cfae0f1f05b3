/*
 * Adds coin trades to the VillagerProfession.f_35586_ trade lists. At level 1 it sells COIN_1 and
 * COIN_10 for Items.f_42587_ and swaps between COIN_10 and COIN_100. At level 2 it swaps between
 * COIN_100 and COIN_1000. Each listing builds a new MerchantOffer from fixed counts and ignores
 * its entity and random arguments.
 */
package com.priteria.economymod.entity;

import com.priteria.economymod.init.ModItems;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.List;

import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "economymod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MoneyVillager {

    @SubscribeEvent
    public static void addVillagerTrades(VillagerTradesEvent event) {
        // Compared by reference; any other profession returns with its trades unchanged.
        if (event.getType() != VillagerProfession.f_35586_) return;

        Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = event.getTrades();
        List<VillagerTrades.ItemListing> tier1 = trades.get(1);
        List<VillagerTrades.ItemListing> tier2 = trades.get(2);

        // Tier 1 (Novice) — troc avec les joueurs

        // 1 item → 1 coin (unite)
        tier1.add((entity, random) -> new MerchantOffer(
                new ItemStack(Items.f_42587_, 1),
                new ItemStack(ModItems.COIN_1.get(), 1),
                16, 5, 0.05f
        ));

        // 1 coin 100 médailles → 10 coins 10 médailles
        tier1.add((entity, random) -> new MerchantOffer(
                new ItemStack(ModItems.COIN_100.get(), 1),
                new ItemStack(ModItems.COIN_10.get(), 10),
                32, 2, 0.0f
        ));

        // 10 items → 1 coin 10 médailles
        tier1.add((entity, random) -> new MerchantOffer(
                new ItemStack(Items.f_42587_, 10),
                new ItemStack(ModItems.COIN_10.get(), 1),
                32, 2, 0.0f
        ));

        // 10 coins 10 médailles → 1 coin 100 médailles
        tier1.add((entity, random) -> new MerchantOffer(
                new ItemStack(ModItems.COIN_10.get(), 10),
                new ItemStack(ModItems.COIN_100.get(), 1),
                32, 2, 0.0f
        ));

        // Tier 2 (Apprentice)

        // 10 coins 100 → 1 coin 1000
        tier2.add((entity, random) -> new MerchantOffer(
                new ItemStack(ModItems.COIN_100.get(), 10),
                new ItemStack(ModItems.COIN_1000.get(), 1),
                8, 10, 0.05f
        ));

        // 1 coin 1000 → 10 coins 100
        tier2.add((entity, random) -> new MerchantOffer(
                new ItemStack(ModItems.COIN_1000.get(), 1),
                new ItemStack(ModItems.COIN_100.get(), 10),
                32, 2, 0.0f
        ));
    }
}
