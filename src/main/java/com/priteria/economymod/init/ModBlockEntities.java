/*
 * Registers the block entity types for the vault and the ATM through a DeferredRegister in the
 * economymod namespace. Each type pairs a BlockEntity constructor with one block from ModBlocks,
 * resolved lazily inside its supplier. A type is therefore built only after its block is
 * registered and applies to that block alone.
 */
package com.priteria.economymod.init;

import com.priteria.economymod.blockentity.ATMBlockEntity;
import com.priteria.economymod.blockentity.VaultBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {

    /**
     * Must be attached to the mod event bus, like ModBlocks.BLOCKS, for VAULT and ATM_BLOCK_ENTITY
     * to exist.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "economymod");

    // ── Vault block entity ────────────────────────────────────────────────
    public static final RegistryObject<BlockEntityType<VaultBlockEntity>> VAULT =
            BLOCK_ENTITIES.register("vault",
                    () -> BlockEntityType.Builder.m_155273_(
                            VaultBlockEntity::new,
                            ModBlocks.VAULT_BLOCK.get()
                    ).m_58966_(null));

    // ── ATM block entity ──────────────────────────────────────────────────
    public static final RegistryObject<BlockEntityType<ATMBlockEntity>> ATM_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("atm_block_entity",
                    () -> BlockEntityType.Builder.m_155273_(
                            ATMBlockEntity::new,
                            ModBlocks.ATM.get()
                    ).m_58966_(null));
}
