/*
 * Adds fixed coin-exchange trades to the BANKER profession's first three trade levels. Each level
 * pairs a purchase with its exact reverse at one rate: 4 Items.f_42587_ per COIN_10, 40 per
 * COIN_100 and 256 per COIN_1000. Buying a coin and selling it back therefore returns the same
 * count.
 */
package com.priteria.economymod.entity;

import com.priteria.economymod.init.ModItems;
import com.priteria.economymod.init.ModVillagers;

import java.util.List;

import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "economymod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BankerVillager {

    @SubscribeEvent
    public static void onVillagerTrades(VillagerTradesEvent event) {
        // Trade lists of every other profession are left untouched.
        if (!event.getType().equals(ModVillagers.BANKER.get())) return;

        // Keys 1 to 3 select trade levels; get must return a list for each of them, or the add
        // that follows throws.
        List<VillagerTrades.ItemListing> t1 = event.getTrades().get(1);
        t1.add(fixedTrade(new ItemStack(Items.f_42587_, 4),  new ItemStack(ModItems.COIN_10.get(), 1)));
        t1.add(fixedTrade(new ItemStack(ModItems.COIN_10.get(), 1), new ItemStack(Items.f_42587_, 4)));

        List<VillagerTrades.ItemListing> t2 = event.getTrades().get(2);
        t2.add(fixedTrade(new ItemStack(Items.f_42587_, 40),  new ItemStack(ModItems.COIN_100.get(), 1)));
        t2.add(fixedTrade(new ItemStack(ModItems.COIN_100.get(), 1), new ItemStack(Items.f_42587_, 40)));

        List<VillagerTrades.ItemListing> t3 = event.getTrades().get(3);
        t3.add(fixedTrade(new ItemStack(Items.f_42587_, 256), new ItemStack(ModItems.COIN_1000.get(), 1)));
        t3.add(fixedTrade(new ItemStack(ModItems.COIN_1000.get(), 1), new ItemStack(Items.f_42587_, 256)));
    }

    /**
     * Each offer takes buy plus ItemStack.f_41583_ in the second cost slot, allows 999999 uses,
     * gives 0 experience and has a 0 price multiplier, so demand does not raise the price.
     */
    private static VillagerTrades.ItemListing fixedTrade(ItemStack buy, ItemStack sell) {
        return (trader, random) -> new MerchantOffer(
                buy,
                ItemStack.f_41583_,
                sell,
                999999, 0, 0f
        );
    }
}
