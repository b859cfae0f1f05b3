// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 f_82445_;

    protected HitResult(Vec3 location) { f_82445_ = location; }

    public enum Type { MISS, BLOCK, ENTITY }

    public abstract Type m_6662_();
}
