// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = values; }

    /** getValue */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> p) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot get property " + p.m_61708_() + " as it does not exist in " + this);
        return (T) values.get(p);
    }

    /** setValue */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V v) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p.m_61708_() + " as it does not exist in " + this);
        for (BlockState s : owner.m_49965_().m_61056_()) {
            boolean same = true;
            for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet())
                same &= s.values.get(e.getKey()).equals(e.getKey() == p ? v : e.getValue());
            if (same) return s;
        }
        throw new IllegalArgumentException("Cannot set property " + p.m_61708_() + " to " + v + " on " + this);
    }

    /** hasProperty */
    public boolean m_61138_(Property<?> p) { return values.containsKey(p); }

    /** getBlock */
    public Block m_60734_() { return owner; }

    /** is */
    public boolean m_60713_(Block b) { return owner == b; }

    /** rotate */
    public BlockState m_60717_(Rotation r) { return owner.m_6843_(this, r); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override public String toString() {
        // Only the bare registry name is printed; the game's state prints its block as Block{name}
        // before the bracketed values.
        String id = String.valueOf(ForgeRegistries.BLOCKS.getKey(owner));
        if (values.isEmpty()) return id;
        return id + values.entrySet().stream()
                .map(e -> e.getKey().m_61708_() + "=" + ((Property) e.getKey()).m_6940_(e.getValue()))
                .collect(Collectors.joining(",", "[", "]"));
    }
}
