/*
 * Registers the mod's items and its creative tab into two DeferredRegisters under the economymod
 * namespace. These cover four coin items, the shop stick, the selling stick, the credit card, the
 * locker and the lockpick. ModBlocks adds its block items to the same ITEMS register. The tab's
 * display list pulls from both classes, so ITEMS and CREATIVE_TABS must both be attached for the
 * tab to fill.
 */
package com.priteria.economymod.init;

import com.priteria.economymod.item.CreditCardItem;
import com.priteria.economymod.item.LockerItem;
import com.priteria.economymod.item.LockpickItem;
import com.priteria.economymod.item.SellingStickItem;
import com.priteria.economymod.item.ShopStickItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    /**
     * Shared with ModBlocks, which registers its block items here too, so names must be unique
     * across both classes.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "economymod");

    /**
     * Creative tabs are registered through the Registries.f_279569_ key instead of a
     * ForgeRegistries constant.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, "economymod");

    // -----------------------------------------------------------------------
    //  Pièces
    // -----------------------------------------------------------------------
    public static final RegistryObject<Item> COIN_1 = ITEMS.register("coin_1",
            () -> new Item(new Item.Properties().m_41487_(64)));

    /**
     * The coin values 1, 10, 100 and 1000 are not stored on the items; ShopEventHandler assigns
     * them by comparing stacks against these four registry objects.
     */
    public static final RegistryObject<Item> COIN_10 = ITEMS.register("coin_10",
            () -> new Item(new Item.Properties().m_41487_(64)));

    public static final RegistryObject<Item> COIN_100 = ITEMS.register("coin_100",
            () -> new Item(new Item.Properties().m_41487_(64)));

    /**
     * COIN_1000 also supplies the creative tab icon below.
     */
    public static final RegistryObject<Item> COIN_1000 = ITEMS.register("coin_1000",
            () -> new Item(new Item.Properties().m_41487_(64)));

    // -----------------------------------------------------------------------
    //  Autres items économie
    // -----------------------------------------------------------------------
    public static final RegistryObject<Item> SHOP_STICK = ITEMS.register("shop_stick",
            () -> new ShopStickItem(new Item.Properties().m_41487_(1)));

    /**
     * ShopEventHandler picks a card for payment by checking for the CreditCardItem class and a
     * linked card, not by comparing against this registry object.
     */
    public static final RegistryObject<Item> CREDIT_CARD = ITEMS.register("credit_card",
            () -> new CreditCardItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> SELLING_STICK = ITEMS.register("selling_stick",
            () -> new SellingStickItem(new Item.Properties().m_41487_(1)));

    // -----------------------------------------------------------------------
    //  Casier
    // -----------------------------------------------------------------------
    public static final RegistryObject<Item> LOCKER = ITEMS.register("locker",
            () -> new LockerItem(new Item.Properties().m_41487_(4)));

    // -----------------------------------------------------------------------
    //  Crochet de serrurier
    // -----------------------------------------------------------------------
    public static final RegistryObject<Item> LOCKPICK = ITEMS.register("lockpick",
            () -> new LockpickItem(
                    new Item.Properties().m_41487_(1).m_41503_(10)
            ));

    // -----------------------------------------------------------------------
    //  Onglet créatif
    // -----------------------------------------------------------------------
    public static final RegistryObject<CreativeModeTab> ECONOMY_TAB =
            CREATIVE_TABS.register("economy_tab", () ->
                    CreativeModeTab.builder()
                            .m_257941_(Component.m_237113_("EconomyMod"))
                            .m_257737_(() -> COIN_1000.get().m_7968_())
                            .m_257501_((params, output) -> {
                                // Entries appear in the tab in the order they are accepted: coins
                                // from smallest to largest, then the other items, then the three
                                // block items.
                                output.m_246326_(COIN_1.get());
                                output.m_246326_(COIN_10.get());
                                output.m_246326_(COIN_100.get());
                                output.m_246326_(COIN_1000.get());
                                output.m_246326_(SHOP_STICK.get());
                                output.m_246326_(SELLING_STICK.get());
                                output.m_246326_(CREDIT_CARD.get());
                                output.m_246326_(LOCKER.get());
                                output.m_246326_(LOCKPICK.get());
                                // These three come from ModBlocks but live in the same ITEMS
                                // register, so they resolve like the items above.
                                output.m_246326_(ModBlocks.ATM_ITEM.get());
                                output.m_246326_(ModBlocks.VAULT_BLOCK_ITEM.get());
                                output.m_246326_(ModBlocks.VAULT_JOB_SITE_ITEM.get());
                            })
                            .m_257652_()
            );
}
