package com.welrolix;

import com.google.gson.JsonParser;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Each test starts a new stand-in server (the mod is loaded once per JVM) with no config files on
 * disk, so it begins with the default announcements and rules.
 */
public abstract class ServerTestBase {
    protected static final Path CONFIG = Path.of("config/welrolix");
    protected MinecraftServer server;

    @BeforeEach
    void startServer() throws IOException {
        Files.deleteIfExists(CONFIG.resolve("announcements.json"));
        Files.deleteIfExists(CONFIG.resolve("rules.json"));
        server = Main.start();
    }

    /** Runs console lines on the server and returns what was printed. */
    protected List<String> run(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) {
                Main.run(server, line);
            }
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8).lines().toList();
    }

    /** The list saved in a config file: "lines" of announcements.json or "rules" of rules.json. */
    protected static List<String> saved(String file) throws IOException {
        List<String> lines = new ArrayList<>();
        JsonParser.parseString(Files.readString(CONFIG.resolve(file))).getAsJsonObject()
                .getAsJsonArray(file.equals("rules.json") ? "rules" : "lines")
                .forEach(line -> lines.add(line.getAsString()));
        return lines;
    }

    /** The given lines as the named player receives them. */
    protected static List<String> received(String player, List<String> lines) {
        return lines.stream().map(line -> "[" + player + "] " + line).toList();
    }
}
