/*
 * Registers three blocks, the ATM, the vault and the banker job site, each with a BlockItem. The
 * BlockItems go into ModItems.ITEMS rather than a register of their own. The ATM and job site use
 * the same property values, while the vault uses far larger numbers in the same m_60913_ call.
 * ModBlockEntities and ModVillagers resolve these registry objects inside their own suppliers, so
 * they rely on these blocks being registered first.
 */
package com.priteria.economymod.init;

import com.priteria.economymod.block.ATMBlock;
import com.priteria.economymod.block.VaultBlock;
import com.priteria.economymod.block.VaultJobSiteBlock;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "economymod");

    /**
     * The ATM is the only block here given m_60955_; both its item and ATM_BLOCK_ENTITY reach it
     * through ATM.get().
     */
    public static final RegistryObject<Block> ATM = BLOCKS.register("atm",
            () -> new ATMBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(3.5f, 6.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60999_()
                    .m_60955_())
    );

    // BlockItem pour que l'ATM apparaisse dans l'inventaire créatif
    public static final RegistryObject<Item> ATM_ITEM = ModItems.ITEMS.register("atm",
            () -> new BlockItem(ATM.get(), new Item.Properties()));

    // ── Bloc coffre blindé ────────────────────────────────────────────────
    public static final RegistryObject<Block> VAULT_BLOCK = BLOCKS.register("vault_block",
            () -> new VaultBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283757_)
                    .m_60913_(50.0f, 1200.0f)
                    .m_60918_(SoundType.f_56725_)
                    .m_60999_()
            )
    );

    /**
     * The item reuses the block's name, so economymod:vault_block names both the block and its
     * item in their separate registries.
     */
    public static final RegistryObject<Item> VAULT_BLOCK_ITEM = ModItems.ITEMS.register("vault_block",
            () -> new BlockItem(VAULT_BLOCK.get(), new Item.Properties()));

    // ── Vault Job Site (métier du banquier) ──────────────────────────────
    public static final RegistryObject<Block> VAULT_JOB_SITE = BLOCKS.register("vault_job_site",
            () -> new VaultJobSiteBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(3.5f, 6.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60999_())
    );

    /**
     * VAULT_JOB_SITE is the block whose states ModVillagers turns into the banker point of
     * interest.
     */
    public static final RegistryObject<Item> VAULT_JOB_SITE_ITEM = ModItems.ITEMS.register(
            "vault_job_site",
            () -> new BlockItem(VAULT_JOB_SITE.get(), new Item.Properties())
    );
}
