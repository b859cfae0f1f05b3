// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.world.entity;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected UUID f_19820_ = UUID.randomUUID();
    private double x, y, z;
    private float yRot;
    private Level level;
    private final Set<String> tags = new LinkedHashSet<>();
    private boolean removed, invisible, noGravity, invulnerable, silent, customNameVisible;
    private Component customName;

    protected Entity(Level level) { this.level = level; }

    public UUID m_20148_() { return f_19820_; }
    /** blockPosition */
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(m_20185_()), (int) Math.floor(m_20186_()), (int) Math.floor(m_20189_())); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }

    /** distanceToSqr */
    public double m_20275_(double px, double py, double pz) {
        double dx = m_20185_() - px, dy = m_20186_() - py, dz = m_20189_() - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    /** setPos */
    public void m_6034_(double px, double py, double pz) { x = px; y = py; z = pz; }
    /** setYRot */
    public void m_146922_(float r) { yRot = r; }
    /** level */
    public Level m_9236_() { return level; }
    /** getServer */
    public MinecraftServer m_20194_() { return level.m_7654_(); }

    /** discard */
    public void m_146870_() { removed = true; level.entities().remove(this); }
    /** isRemoved */
    public boolean m_213877_() { return removed; }

    public Set<String> m_19880_() { return tags; }
    /**
     * Tags are unlimited here; Minecraft refuses new tags once an entity has 1024.
     */
    public boolean m_20049_(String tag) { return tags.add(tag); }

    public void m_6842_(boolean b) { invisible = b; }
    public void m_20242_(boolean b) { noGravity = b; }
    public void m_20331_(boolean b) { invulnerable = b; }
    public void m_20225_(boolean b) { silent = b; }

    /** saveWithoutId */
    public CompoundTag m_20240_(CompoundTag tag) {
        // Only these four flags and the subclass data are saved; Minecraft's saveWithoutId also
        // writes position, rotation, UUID, tags and custom name.
        tag.m_128379_("Invisible", invisible);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128379_("Silent", silent);
        m_7380_(tag);
        return tag;
    }

    /** load */
    public void m_20258_(CompoundTag tag) {
        invisible = tag.m_128471_("Invisible");
        noGravity = tag.m_128471_("NoGravity");
        invulnerable = tag.m_128471_("Invulnerable");
        silent = tag.m_128471_("Silent");
        m_7378_(tag);
    }

    protected void m_7380_(CompoundTag tag) {}
    protected void m_7378_(CompoundTag tag) {}

    public void m_6593_(@Nullable Component name) { customName = name; }
    @Nullable public Component m_7770_() { return customName; }
    public void m_20340_(boolean b) { customNameVisible = b; }

    /** getName */
    public Component m_7755_() { return customName != null ? customName : Component.m_237113_(getClass().getSimpleName()); }

    /** sendSystemMessage */
    public void m_213846_(Component message) {}

    /** pick: nothing looked at */
    public HitResult m_19907_(double distance, float partialTicks, boolean fluids) {
        // Never traces a ray: it reports a miss at the entity's own block, while Minecraft clips
        // along the look vector up to the given distance.
        return BlockHitResult.m_82426_(new Vec3(x, y, z), Direction.UP, m_20183_());
    }
}
