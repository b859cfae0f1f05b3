// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;

/** One client per player, all in this JVM. */
public class Minecraft {
    private static final Map<UUID, Minecraft> CLIENTS = new ConcurrentHashMap<>();
    private static final ThreadLocal<Minecraft> HANDLING = new InheritableThreadLocal<>();
    private static volatile Minecraft last;

    public final LocalPlayer f_91074_;
    public final ClientLevel f_91073_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    private final ServerPlayer serverPlayer;
    /**
     * In this stub the window is always 427 by 240, whereas the game's scaled size follows the
     * real window.
     */
    private final Window window = new Window(427, 240);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public Minecraft(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
        this.f_91073_ = new ClientLevel(serverPlayer.m_9236_());
        this.f_91074_ = new LocalPlayer(f_91073_, serverPlayer);
        CLIENTS.put(serverPlayer.m_20148_(), this);
    }

    /** getInstance: the client whose input or packet is being handled (a thread started there keeps it) */
    public static Minecraft m_91087_() {
        // In this stub there is one client per player: this picks the client currently handling
        // input and falls back to the last one handled, unlike the game's single instance.
        Minecraft m = HANDLING.get();
        return m != null ? m : last;
    }

    public static Minecraft forPlayer(ServerPlayer p) { return CLIENTS.get(p.m_20148_()); }

    public ServerPlayer serverPlayer() { return serverPlayer; }

    public void disconnect() { CLIENTS.remove(serverPlayer.m_20148_(), this); }

    /** Runs code as this client. */
    public void handle(Runnable r) {
        Minecraft prev = HANDLING.get();
        HANDLING.set(this);
        last = this;
        try { r.run(); } finally { HANDLING.set(prev); }
    }

    /** setScreen */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }

    /** getWindow */
    public Window m_91268_() { return window; }

    /** Queued for the next tick. */
    public void execute(Runnable r) { tasks.add(r); }

    public void tick() {
        handle(() -> {
            for (Runnable r; (r = tasks.poll()) != null; ) r.run();
            if (f_91080_ != null) f_91080_.m_86600_();
        });
    }
}
