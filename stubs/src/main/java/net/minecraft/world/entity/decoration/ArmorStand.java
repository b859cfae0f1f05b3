// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.world.entity.decoration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    private boolean small, marker, noBasePlate;

    public ArmorStand(Level level, double x, double y, double z) {
        super(level);
        m_6034_(x, y, z);
    }

    /**
     * Only three flags are saved; the game also saves pose, equipment and more.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128379_("Small", small);
        tag.m_128379_("Marker", marker);
        tag.m_128379_("NoBasePlate", noBasePlate);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        small = tag.m_128471_("Small");
        marker = tag.m_128471_("Marker");
        noBasePlate = tag.m_128471_("NoBasePlate");
    }
}
