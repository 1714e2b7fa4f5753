/*
 * Reads and writes the rules as pretty-printed JSON at config/welrolix/rules.json, a path relative
 * to the working directory. Loading creates the directory, writes a default rule set when the file
 * is missing or cannot be used, and otherwise returns the parsed RulesList. An IOException yields
 * an empty list that is not written back. Saving serializes the whole RulesList and reports
 * failure as false.
 */
package com.welrolix.rules;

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

public class RulesStorage {
    
    private static final String CONFIG_DIR = "config/welrolix";
    private static final String RULES_FILE = "rules.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    
    public static RulesList loadRules() {
        Path configPath = getRulesPath();
        
        try {
            Files.createDirectories(configPath.getParent());
            
            if (!Files.exists(configPath)) {
                WelroLix.getLogger().info("Creating default rules file");
                return createDefaultFile(configPath);
            }
            
            String json = Files.readString(configPath);
            RulesList list;
            // A JsonParseException from Gson, raised for malformed JSON or a type mismatch, is
            // turned into null so that the check below treats it the same as an empty file.
            try {
                list = GSON.fromJson(json, RulesList.class);
            } catch (JsonParseException e) {
                list = null;
            }
            
            // An empty file parses to null. A JSON object without a "rules" key leaves the list
            // null. Malformed JSON or a "rules" value that is not an array is invalid too.
            if (list == null || list.getRules() == null) {
                // The unusable file is overwritten with the defaults, so its contents are lost.
                WelroLix.getLogger().warn("Invalid rules file, creating new one");
                return createDefaultFile(configPath);
            }
            
            WelroLix.getLogger().info("Loaded {} server rules", list.size());
            return list;
            
        } catch (IOException e) {
            WelroLix.getLogger().error("Failed to load rules", e);
            return new RulesList();
        }
    }
    
    public static boolean saveRules(RulesList rules) {
        Path configPath = getRulesPath();
        
        try {
            Files.createDirectories(configPath.getParent());
            
            String json = GSON.toJson(rules);
            Files.writeString(configPath, json);
            
            WelroLix.getLogger().info("Saved {} server rules", rules.size());
            return true;
            
        } catch (IOException e) {
            WelroLix.getLogger().error("Failed to save rules", e);
            return false;
        }
    }
    
    /**
     * Writes eleven default lines, within MAX_RULES, and returns the same list so the caller need
     * not read the file again; the empty strings keep blank lines between the sections.
     */
    private static RulesList createDefaultFile(Path path) throws IOException {
        List<String> defaults = new ArrayList<>();
        defaults.add("§6§l═══════════════════════════════════════");
        defaults.add("§e§lServer Rules");
        defaults.add("");
        defaults.add("§a1. §fBe respectful to all players");
        defaults.add("§a2. §fNo griefing or stealing");
        defaults.add("§a3. §fNo cheating or hacking");
        defaults.add("§a4. §fNo spamming in chat");
        defaults.add("§a5. §fKeep builds appropriate");
        defaults.add("");
        defaults.add("§cBreaking these rules may result in a ban!");
        defaults.add("§6§l═══════════════════════════════════════");
        
        RulesList list = new RulesList(defaults);
        String json = GSON.toJson(list);
        
        Files.writeString(path, json);
        return list;
    }
    
    private static Path getRulesPath() {
        return Paths.get(CONFIG_DIR, RULES_FILE);
    }
    
    /**
     * Behaves the same as loadRules apart from the extra log line, so an invalid file is again
     * replaced by the defaults.
     */
    public static RulesList reloadRules() {
        WelroLix.getLogger().info("Reloading rules from disk");
        return loadRules();
    }
}
