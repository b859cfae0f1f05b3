// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** A 27-slot container block (chest, barrel). */
public abstract class RandomizableContainerBlockEntity extends BlockEntity implements Container, MenuProvider {
    /**
     * A fixed 27 slots live here, with no loot table handling, unlike the game's class.
     */
    private final ItemStack[] items = new ItemStack[27];

    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        java.util.Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override public int m_6643_() { return items.length; }
    @Override public ItemStack m_8020_(int i) { return items[i]; }
    @Override public void m_6836_(int i, ItemStack s) { items[i] = s; }

    @Override
    protected void m_183515_(CompoundTag tag) {
        CompoundTag list = new CompoundTag();
        // Items are saved as a compound keyed by slot number, not as the game's list of tags that
        // each carry a Slot byte.
        for (int i = 0; i < items.length; i++) if (!items[i].m_41619_()) list.m_128365_(String.valueOf(i), items[i].m_41739_(new CompoundTag()));
        tag.m_128365_("Items", list);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        CompoundTag list = tag.m_128469_("Items");
        for (int i = 0; i < items.length; i++)
            items[i] = list.m_128441_(String.valueOf(i)) ? ItemStack.m_41712_(list.m_128469_(String.valueOf(i))) : ItemStack.f_41583_;
    }

    @Override public Component m_5446_() { return m_58900_().m_60734_().m_5456_().m_7968_().m_41786_(); }

    @Override public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) { return new ChestMenu(id, inv, this); }
}
