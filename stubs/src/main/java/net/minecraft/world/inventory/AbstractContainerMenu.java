// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    public final int f_38840_;
    public final List<Slot> f_38839_ = new ArrayList<>();

    /**
     * getType here gives null for a null type, where the game throws
     * UnsupportedOperationException.
     */
    protected AbstractContainerMenu(@Nullable MenuType<?> type, int id) { this.menuType = type; this.f_38840_ = id; }

    /** addSlot */
    protected Slot m_38897_(Slot slot) { f_38839_.add(slot); return slot; }

    /** getType */
    public MenuType<?> m_6772_() { return menuType; }

    /** stillValid */
    public abstract boolean m_6875_(Player player);

    /** quickMoveStack */
    public abstract ItemStack m_7648_(Player player, int index);

    /** removed */
    public void m_6877_(Player player) {}
}
