package com.priteria.economymod;

import com.priteria.economymod.network.ModNetwork;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.console.GameHost;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/** Boots the host stand-in on a temporary world and drives it with console lines, as the console does. */
abstract class HostTest {
    /**
     * Static, so JUnit makes one directory for the whole class; restart() boots on that same
     * directory and so reads back what was saved.
     */
    @TempDir
    static Path world;
    static GameHost host;
    static final List<String> printed = new CopyOnWriteArrayList<>();

    @BeforeAll
    static void boot() throws Exception {
        host = new GameHost(world, printed::add);
        host.start();
    }

    @AfterAll
    static void halt() throws Exception {
        host.stop();
    }

    /** Runs console lines; returns what they printed. */
    static String run(String... lines) {
        StringBuilder sb = new StringBuilder();
        for (String l : lines) host.exec(l).forEach(s -> sb.append(s).append('\n'));
        return sb.toString();
    }

    /** NAME's client sends a message to the server, as its screens do; returns what that printed. */
    static String send(String player, Object msg) {
        // The size is taken before sending, so only lines printed from here on are returned.
        int from = printed.size();
        Minecraft.forPlayer(host.player(player)).handle(() -> ModNetwork.CHANNEL.sendToServer(msg));
        return String.join("\n", printed.subList(from, printed.size()));
    }

    static void has(String out, String part) {
        org.junit.jupiter.api.Assertions.assertTrue(out.contains(part), out);
    }

    static void restart() throws Exception {
        host.stop();
        boot();
    }

    /** The id the host gives a player of that name. */
    static UUID uuid(String name) {
        // A name-based UUID: the same name always gives the same id, so tests can look up accounts
        // without the player being online.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    static int count(String player, String item) {
        Inventory inv = host.player(player).m_150109_();
        int n = 0;
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack s = inv.m_8020_(i);
            // String.valueOf turns a null key into "null", which matches no item id.
            if (String.valueOf(ForgeRegistries.ITEMS.getKey(s.m_41720_())).equals(item)) n += s.m_41613_();
        }
        return n;
    }
}
