package com.welrolix.announcement;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.welrolix.WelroLix;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles reading and writing the announcements.json file.
 */
public class AnnouncementStorage {
    /**
     * Relative path, resolved against the server's working directory.
     */
    private static final String CONFIG_DIR = "config/welrolix";
    private static final String ANNOUNCEMENTS_FILE = "announcements.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Load announcements from the JSON file.
     * If the file doesn't exist, creates a default one.
     * @return The loaded AnnouncementList
     */
    public static AnnouncementList loadAnnouncements() {
        Path configPath = getAnnouncementsPath();
        
        try {
            // Ensure config directory exists
            Files.createDirectories(configPath.getParent());
            
            // If file doesn't exist, create default
            if (!Files.exists(configPath)) {
                WelroLix.getLogger().info("Creating default announcements file");
                return createDefaultFile(configPath);
            }
            
            // Load existing file
            String json = Files.readString(configPath);
            AnnouncementList announcements;
            try {
                announcements = GSON.fromJson(json, AnnouncementList.class);
            } catch (JsonParseException e) {
                announcements = null;
            }
            
            // Covers an empty file, for which Gson returns null, an explicit null lines field,
            // malformed JSON and a lines value that is not an array.
            // In each case the file is overwritten with defaults and its content is discarded.
            if (announcements == null || announcements.getLines() == null) {
                WelroLix.getLogger().warn("Invalid announcements file, creating new one");
                return createDefaultFile(configPath);
            }
            
            WelroLix.getLogger().info("Loaded {} announcement lines", announcements.size());
            return announcements;
            
        } catch (IOException e) {
            // Any I/O failure, including one while writing defaults, leaves an empty list in
            // memory and nothing written. A later save creates the file.
            WelroLix.getLogger().error("Failed to load announcements", e);
            return new AnnouncementList();
        }
    }

    /**
     * Save announcements to the JSON file.
     * @param announcements The AnnouncementList to save
     * @return true if successful
     */
    public static boolean saveAnnouncements(AnnouncementList announcements) {
        Path configPath = getAnnouncementsPath();
        
        try {
            // Ensure config directory exists
            Files.createDirectories(configPath.getParent());
            
            String json = GSON.toJson(announcements);
            // Overwrites the whole file with the in-memory list. Edits made on disk since the last
            // load are replaced, not merged.
            Files.writeString(configPath, json);
            
            WelroLix.getLogger().info("Saved {} announcement lines", announcements.size());
            return true;
            
        } catch (IOException e) {
            WelroLix.getLogger().error("Failed to save announcements", e);
            return false;
        }
    }

    /**
     * Create a default announcements file with sample content.
     * @param path The path to write to
     * @return The created AnnouncementList
     */
    private static AnnouncementList createDefaultFile(Path path) throws IOException {
        List<String> defaults = new ArrayList<>();
        // This separator is repeated as the last entry, so the default text is framed top and
        // bottom.
        defaults.add("\u00a76\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        defaults.add("§a§lWelcome to the Server!");
        // Empty strings are kept as real lines and show as blank chat lines.
        defaults.add("");
        defaults.add("§eType §b/help§e for a list of commands");
        defaults.add("§eRead §b/rules§e before playing");
        defaults.add("");
        defaults.add("\u00a76\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        
        // Seven entries, within MAX_LINES, so three more can be added before the cap.
        AnnouncementList announcements = new AnnouncementList(defaults);
        String json = GSON.toJson(announcements);
        // Written at once, so the file exists for hand editing even if no command ever saves.
        Files.writeString(path, json);
        
        return announcements;
    }

    private static Path getAnnouncementsPath() {
        return Paths.get(CONFIG_DIR, ANNOUNCEMENTS_FILE);
    }

    /**
     * Reload announcements from disk.
     * @return The reloaded AnnouncementList
     */
    public static AnnouncementList reloadAnnouncements() {
        WelroLix.getLogger().info("Reloading announcements from disk");
        return loadAnnouncements();
    }
}
