// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
    private final Inventory inventory;
    private final String name;
    public final InventoryMenu f_36095_ = new InventoryMenu();
    public AbstractContainerMenu f_36096_ = f_36095_;
    private boolean sneaking;
    private BlockPos lookingAt;

    protected Player(Level level, UUID uuid, String name, Inventory shared) {
        super(level);
        this.f_19820_ = uuid;
        this.name = name;
        this.inventory = shared != null ? shared : new Inventory(this);
    }

    /** getInventory */
    public Inventory m_150109_() { return inventory; }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.m_36056_() : super.m_6844_(slot);
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.m_6836_(inventory.f_35977_, stack);
        else super.m_8061_(slot, stack);
    }

    @Override public Component m_7755_() { return Component.m_237113_(name); }

    /** displayClientMessage */
    public abstract void m_5661_(Component message, boolean actionBar);

    /** drop */
    public ItemEntity m_36176_(ItemStack stack, boolean throwRandomly) {
        // throwRandomly is ignored and an empty stack still spawns an entity; Minecraft returns
        // null for an empty stack.
        ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.5, m_20189_(), stack);
        m_9236_().m_7967_(e);
        return e;
    }

    /** setShiftKeyDown */
    public void m_20260_(boolean b) { sneaking = b; }

    public void lookAt(BlockPos pos) { lookingAt = pos; }

    /** The way the player faces. */
    public Direction facing() { return Direction.NORTH; }

    /** pick: the block last looked at */
    @Override
    public HitResult m_19907_(double distance, float partialTicks, boolean fluids) {
        // Reports the block last set with lookAt, hit at its centre on the up face, whatever the
        // distance; Minecraft traces the player's view.
        if (lookingAt == null) return super.m_19907_(distance, partialTicks, fluids);
        Vec3 c = new Vec3(lookingAt.m_123341_() + 0.5, lookingAt.m_123342_() + 0.5, lookingAt.m_123343_() + 0.5);
        return new BlockHitResult(c, Direction.UP, lookingAt, false);
    }

    /** closeContainer */
    public void m_6915_() {
        f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
    }
}
