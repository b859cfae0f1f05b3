/*
 * One test walks Alice through locking barrels in a fixed order, each step relying on the locks
 * left by the one before. The @BeforeAll sets up three players, makes Carl an operator, gives
 * Alice four lockers and places five barrels in a row and a stone block.
 */
package com.priteria.economymod;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.InventoryMenu;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Lockers keep chests and barrels to their owner. */
class LockerTest extends HostTest {

    @BeforeAll
    static void chests() {
        run("join Alice", "join Bob", "join Carl", "/op Carl", "/give Alice economymod:locker 4", "/setblock 9 64 9 stone");
        for (int x = 0; x < 5; x++) run("/setblock " + x + " 64 0 barrel");
    }

    @Test
    void lockingKeepsOthersOutUpToFour() {
        run("Alice hold economymod:locker");
        has(run("Alice use 0 64 0 sneaking"), "[Alice] 🔒 Coffre verrouillé ! (1/4)");
        has(run("Bob use 0 64 0"), "[Bob] 🔒 Ce coffre est verrouillé !");
        // Bob's open menu is still his own inventory menu, so the lock kept the barrel from
        // opening.
        assertInstanceOf(InventoryMenu.class, host.player("Bob").f_36096_);
        has(run("Bob break 0 64 0"), "[Bob] 🔒 Vous ne pouvez pas casser ce coffre verrouillé !");
        run("Alice use 0 64 0");
        assertInstanceOf(ChestMenu.class, host.player("Alice").f_36096_);
        run("Alice close");

        has(run("Alice use 9 64 9 sneaking"), "[Alice] Clic droit sur un coffre ou barrel !");
        run("Alice use 1 64 0 sneaking", "Alice use 2 64 0 sneaking", "Alice use 3 64 0 sneaking");
        // Barrels at x 0 to 3 already hold four locks, so the fifth is refused.
        has(run("Alice use 4 64 0 sneaking"), "[Alice] Vous avez atteint la limite de 4 coffres verrouillés !");
        has(run("Alice use 3 64 0 sneaking"), "[Alice] 🔓 Coffre déverrouillé.");
        // Carl is an operator and breaks Alice's barrel at x 2, still locked.
        has(run("Carl break 2 64 0"), "[Host] Carl broke minecraft:barrel");
        has(run("Alice break 1 64 0"), "[Host] Alice broke minecraft:barrel");
    }
}
