// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** 36 slots; slot f_35977_ is the main hand. */
public class Inventory implements Container {
    public final Player f_35978_;
    public int f_35977_;
    private final ItemStack[] items = new ItemStack[36];

    public Inventory(Player player) {
        this.f_35978_ = player;
        Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override public int m_6643_() { return items.length; }
    @Override public ItemStack m_8020_(int i) { return items[i]; }
    @Override public void m_6836_(int i, ItemStack s) { items[i] = s; }

    /** getSelected */
    public ItemStack m_36056_() { return items[f_35977_]; }

    /** add: true when all of the stack went in (it keeps the rest) */
    public boolean m_36054_(ItemStack stack) {
        Container.insert(this, stack);
        return stack.m_41619_();
    }
}
