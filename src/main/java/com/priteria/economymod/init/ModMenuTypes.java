/*
 * Registers the menu types for the vault and ATM screens in the economymod namespace. Both use
 * IForgeMenuType.create, whose factory also receives a FriendlyByteBuf, so each menu is built from
 * the extra data sent when it opens.
 */
package com.priteria.economymod.init;

import com.priteria.economymod.screen.ATMMenu;
import com.priteria.economymod.screen.VaultMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenuTypes {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "economymod");

    public static final RegistryObject<MenuType<VaultMenu>> VAULT_MENU =
            MENUS.register("vault_menu",
                    () -> IForgeMenuType.create((id, inv, buf) -> new VaultMenu(id, inv, buf)));

    /**
     * The method reference needs an ATMMenu constructor taking the window id, the player inventory
     * and the buffer, in that order.
     */
    public static final RegistryObject<MenuType<ATMMenu>> ATM_MENU =
            MENUS.register("atm_menu",
                    () -> IForgeMenuType.create(ATMMenu::new));
}
