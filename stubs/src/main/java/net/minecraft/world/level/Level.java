// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** One world: blocks, block entities and entities; a client level sees the same ones. */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(ResourceKey.registry("dimension"), new ResourceLocation("overworld"));

    public final boolean f_46443_;
    protected final Map<BlockPos, BlockState> blocks;
    protected final Map<BlockPos, BlockEntity> blockEntities;
    protected final List<Entity> entities;

    protected Level(boolean clientSide, Level shared) {
        this.f_46443_ = clientSide;
        this.blocks = shared == null ? new ConcurrentHashMap<>() : shared.blocks;
        this.blockEntities = shared == null ? new ConcurrentHashMap<>() : shared.blockEntities;
        this.entities = shared == null ? new CopyOnWriteArrayList<>() : shared.entities;
    }

    @Override public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }
    @Override public boolean m_5776_() { return f_46443_; }

    /** getBlockEntity */
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /** removeBlockEntity */
    public void m_46747_(BlockPos pos) { blockEntities.remove(pos); }

    public void addBlockEntity(BlockEntity be) {
        be.m_142339_(this);
        blockEntities.put(be.m_58899_(), be);
    }

    /** setBlock: the old block's onRemove runs, a new entity block gets its block entity */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // Unlike Minecraft, flags are ignored, no neighbour updates or onPlace run, true comes
        // back even when nothing changes, and onRemove runs only when the block changes, on client
        // levels too.
        BlockState old = m_8055_(pos);
        if (state.m_60713_(Blocks.f_50016_)) blocks.remove(pos); else blocks.put(pos, state);
        if (old.m_60734_() != state.m_60734_()) {
            old.m_60734_().m_6810_(old, this, pos, state, false);
            if (state.m_60734_() instanceof EntityBlock eb) {
                BlockEntity be = eb.m_142194_(pos, state);
                if (be != null) addBlockEntity(be);
            }
        } else if (m_7702_(pos) != null) {
            m_7702_(pos).m_155250_(state);
        }
        return true;
    }

    public Map<BlockPos, BlockState> blocks() { return blocks; }

    /** sendBlockUpdated: the client shares these block entities, nothing to send */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    /** addFreshEntity */
    public boolean m_7967_(Entity e) { entities.add(e); return true; }

    public List<Entity> entities() { return entities; }

    /** getEntitiesOfClass */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> out = new ArrayList<>();
        // An entity counts when its position point lies in the box, not when its bounding box
        // meets the box as in Minecraft.
        for (Entity e : entities)
            if (type.isInstance(e) && !e.m_213877_() && box.m_82393_(e.m_20185_(), e.m_20186_(), e.m_20189_())) out.add(type.cast(e));
        return out;
    }

    /** isLoaded */
    public boolean m_46749_(BlockPos pos) { return true; }

    /** getServer */
    public abstract MinecraftServer m_7654_();
}
