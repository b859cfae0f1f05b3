// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();
    ItemStack m_8020_(int slot);
    void m_6836_(int slot, ItemStack stack);

    /** Moves a stack in: into like stacks first, then empty slots; the stack keeps what did not fit. */
    static void insert(Container c, ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < c.m_6643_() && !stack.m_41619_(); i++) {
                ItemStack s = c.m_8020_(i);
                if (pass == 0 ? s.m_41619_() || !ItemStack.m_41656_(s, stack) : !s.m_41619_()) continue;
                int move = Math.min(stack.m_41741_() - s.m_41613_(), stack.m_41613_());
                if (move <= 0) continue;
                if (s.m_41619_()) {
                    ItemStack put = stack.m_41777_();
                    put.m_41764_(move);
                    c.m_6836_(i, put);
                } else {
                    s.m_41764_(s.m_41613_() + move);
                }
                stack.m_41774_(move);
            }
        }
    }
}
