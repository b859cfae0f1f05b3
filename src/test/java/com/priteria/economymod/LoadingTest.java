/*
 * Checks the content the mod registered and the trades villagers offer, on the host that HostTest
 * boots once for the class. Registry counts only keys in the mod's own namespace, so any added or
 * removed item, block or menu changes them. The trade test reads the console listing for the
 * banker and the vanilla armorer professions.
 */
package com.priteria.economymod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.priteria.economymod.init.ModBlocks;
import com.priteria.economymod.init.ModVillagers;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import org.junit.jupiter.api.Test;

/** The host loads the mod through EconomyMod, which registers everything, and the villagers' trades. */
class LoadingTest extends HostTest {

    /**
     * Maps each key to its namespace and counts those equal to economymod, so entries from vanilla
     * or other mods never change the result.
     */
    private static long ours(ForgeRegistry<?> r) {
        return r.getKeys().stream().map(ResourceLocation::m_135827_).filter("economymod"::equals).count();
    }

    @Test
    void registersItsContent() {
        assertEquals(12, ours(ForgeRegistries.ITEMS));
        assertEquals(3, ours(ForgeRegistries.BLOCKS));
        assertEquals(2, ours(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals(2, ours(ForgeRegistries.MENU_TYPES));
        assertEquals(1, ours(ForgeRegistries.VILLAGER_PROFESSIONS));
        // Every state of the vault job site block must be among the states the banker point of
        // interest matches, not just its default state.
        assertTrue(ModVillagers.BANKER_POI.get().matchingStates()
                .containsAll(ModBlocks.VAULT_JOB_SITE.get().m_49965_().m_61056_()));
        assertEquals(12, ForgeRegistries.CREATIVE_MODE_TABS.getValue(new ResourceLocation("economymod", "economy_tab")).m_260957_().size());
        // Reads only the first channel NetworkRegistry lists, so this counts the mod's messages
        // only while its channel is the first one registered.
        assertEquals(6, NetworkRegistry.channels().get(0).messageCount());
    }

    /** The banker and the vanilla profession trade coins. */
    @Test
    void villagersTradeCoins() {
        String banker = run("trades banker");
        has(banker, "level 1: 4 x Emerald -> 1 x Coin (10)");
        has(banker, "level 3: 1 x Coin (1000) -> 256 x Emerald");
        String armorer = run("trades armorer");
        has(armorer, "level 1: 10 x Coin (10) -> 1 x Coin (100)");
        has(armorer, "level 2: 10 x Coin (100) -> 1 x Coin (1000)");
    }
}
