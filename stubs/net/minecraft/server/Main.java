// Stand-in for the dedicated server and its mod loader (neither is served here): loads the mod as
// the loader does, starts a server, then reads console lines from standard input:
//   join NAME [LEVEL]     a player logs in with that permission level (0 when left out)
//   NAME: /COMMAND ...    that player runs a command
//   /COMMAND ...          the console runs a command
package net.minecraft.server;

import com.welrolix.WelroLix;
import com.welrolix.event.CommandEventHandler;
import com.welrolix.event.EventHandler;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Main {
    private static boolean modLoaded;

    public static void main(String[] args) throws IOException {
        MinecraftServer server = start();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null; ) {
            run(server, line.trim());
        }
    }

    /** Loads the mod once per JVM, as the loader does, then starts a new server. */
    public static synchronized MinecraftServer start() {
        if (!modLoaded) {
            IEventBus modBus = BusBuilder.builder().build();
            new WelroLix(modBus, new ModContainer());
            NeoForge.EVENT_BUS.register(EventHandler.class);
            NeoForge.EVENT_BUS.register(CommandEventHandler.class);
            modBus.post(new FMLCommonSetupEvent());
            modLoaded = true;
        }
        MinecraftServer server = new MinecraftServer();
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
        return server;
    }

    public static void run(MinecraftServer server, String line) {
        if (line.startsWith("join ")) {
            String[] words = line.split(" +");
            ServerPlayer player = new ServerPlayer(server, words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0);
            server.getPlayerList().getPlayers().add(player);
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        } else if (line.startsWith("/")) {
            server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line);
        } else if (line.contains(": /")) {
            String name = line.substring(0, line.indexOf(": /"));
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                if (player.getName().getString().equals(name)) {
                    server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line.substring(name.length() + 2));
                }
            }
        }
    }
}
