/*
 * Sets up the mod when Forge loads it. The constructor attaches the deferred registers for blocks,
 * items, creative tabs, block entities, menus, villager points of interest and professions to the
 * mod event bus, so their entries are created during registration. Static listeners on that bus
 * then run in order: common setup registers the network packets, and client setup links each menu
 * type to the screen that displays it. Both steps read registered objects, so they depend on
 * registration having finished first.
 */
package com.priteria.economymod;

import com.priteria.economymod.init.ModBlockEntities;
import com.priteria.economymod.init.ModBlocks;
import com.priteria.economymod.init.ModItems;
import com.priteria.economymod.init.ModMenuTypes;
import com.priteria.economymod.init.ModVillagers;
import com.priteria.economymod.network.ModNetwork;
import com.priteria.economymod.screen.ATMScreen;
import com.priteria.economymod.screen.VaultScreen;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("economymod")
@Mod.EventBusSubscriber(modid = "economymod", bus = Mod.EventBusSubscriber.Bus.MOD)
public class EconomyMod {

    public EconomyMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Each register only records its entries here; they are created later, when the mod bus
        // fires its registry events.
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModItems.CREATIVE_TABS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModMenuTypes.MENUS.register(modBus);
        ModVillagers.POI_TYPES.register(modBus);
        ModVillagers.PROFESSIONS.register(modBus);
    }

    // ── Setup commun : le réseau ──────────────────────────────────────────
    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // Setup events can run in parallel across mods, so enqueueWork defers packet registration
        // to the main thread.
        event.enqueueWork(ModNetwork::register);
    }

    // ── Setup client : les écrans des menus ───────────────────────────────
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            // Calling get() is valid here because menu types are registered before client setup;
            // opening either menu on the client then builds its matching screen.
            MenuScreens.m_96206_(ModMenuTypes.VAULT_MENU.get(), VaultScreen::new);
            MenuScreens.m_96206_(ModMenuTypes.ATM_MENU.get(), ATMScreen::new);
        });
    }
}
