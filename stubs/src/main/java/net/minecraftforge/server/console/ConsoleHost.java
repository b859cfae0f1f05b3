// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraftforge.server.console;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

/** The start command: loads the mod, starts the server on ./world (or the folder given) and reads the console from stdin. */
public class ConsoleHost {
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        System.setOut(out);
        GameHost host = new GameHost(Path.of(args.length > 0 ? args[0] : "world"), out::println);
        host.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().equals("stop")) break;
            host.exec(line);
        }
        host.stop();
    }
}
