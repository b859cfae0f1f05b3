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

    /** add: merges into like stacks, then empty slots; true when all of it went in (the stack keeps the rest) */
    public boolean m_36054_(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < items.length && !stack.m_41619_(); i++) {
                ItemStack s = items[i];
                if (pass == 0 ? s.m_41619_() || !ItemStack.m_41656_(s, stack) : !s.m_41619_()) continue;
                int room = stack.m_41741_() - s.m_41613_();
                int move = Math.min(room, stack.m_41613_());
                if (move <= 0) continue;
                if (s.m_41619_()) {
                    ItemStack put = stack.m_41777_();
                    put.m_41764_(move);
                    items[i] = put;
                } else {
                    s.m_41764_(s.m_41613_() + move);
                }
                stack.m_41774_(move);
            }
        }
        return stack.m_41619_();
    }
}
