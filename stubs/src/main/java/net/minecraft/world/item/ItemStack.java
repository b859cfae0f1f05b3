// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.world.item;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The Count is written with its full int value and read back as a number here, whereas the game
 * saves and loads it as a byte, so counts above 127 survive in this stub but not in the game.
 */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** getItem */
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    /** getCount */
    public int m_41613_() { return m_41619_() ? 0 : count; }
    /** setCount */
    public void m_41764_(int n) { if (this != f_41583_) count = n; }
    /** shrink */
    public void m_41774_(int n) { m_41764_(count - n); }
    /** isEmpty */
    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0; }
    /** getMaxStackSize */
    public int m_41741_() { return m_41720_().m_41459_(); }
    /** is */
    public boolean m_150930_(Item i) { return m_41720_() == i; }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack s = new ItemStack(item, count);
        if (tag != null) s.tag = tag.m_6426_();
        return s;
    }

    /** getHoverName */
    public Component m_41786_() { return Component.m_237115_(m_41720_().m_5524_()); }

    /** getOrCreateTag */
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; }
    /** getTag */
    @Nullable public CompoundTag m_41783_() { return tag; }
    /** hasTag */
    public boolean m_41782_() { return tag != null; }

    /** isSameItemSameTags */
    public static boolean m_41656_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag == null ? null : a.tag.toString(), b.tag == null ? null : b.tag.toString());
    }

    /** save */
    public CompoundTag m_41739_(CompoundTag out) {
        out.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
        out.m_128356_("Count", m_41613_());
        if (tag != null) out.m_128365_("tag", tag);
        return out;
    }

    /** of */
    public static ItemStack m_41712_(CompoundTag in) {
        ItemStack s = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id"))), (int) in.m_128454_("Count"));
        if (in.m_128441_("tag")) s.tag = in.m_128469_("tag");
        return s;
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
