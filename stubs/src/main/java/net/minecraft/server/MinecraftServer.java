// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldDir;
    /**
     * This is the only level; getLevel gives it for the overworld key and null for any other,
     * unlike Minecraft, which also has the nether and the end.
     */
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final List<TickTask> tasks = new ArrayList<>();
    private int tickCount;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.overworld = new ServerLevel(this);
    }

    /** getWorldPath */
    public Path m_129843_(LevelResource r) { return worldDir.resolve(r.m_78187_()).normalize(); }

    /** tell: run the task once its tick is due */
    public synchronized void m_6937_(TickTask task) { tasks.add(task); }

    /** getTickCount */
    public int m_129921_() { return tickCount; }

    /** getLevel */
    public ServerLevel m_129880_(ResourceKey<Level> key) { return Level.f_46428_.equals(key) ? overworld : null; }

    public ServerLevel overworld() { return overworld; }

    /** getPlayerList */
    public PlayerList m_6846_() { return playerList; }

    public void nextTick() { tickCount++; }

    public void runDueTasks() {
        List<TickTask> due = new ArrayList<>();
        synchronized (this) {
            for (TickTask t : tasks) if (t.m_136254_() <= tickCount) due.add(t);
            tasks.removeAll(due);
        }
        due.forEach(TickTask::run);
    }
}
