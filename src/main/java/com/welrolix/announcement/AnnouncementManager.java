package com.welrolix.announcement;

import com.welrolix.WelroLix;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Central manager for announcements functionality.
 * Provides access to the loaded announcements data and utility methods.
 */
public class AnnouncementManager {
    /**
     * Null until initialize runs. Reload swaps in a new instance, so callers should fetch through
     * getAnnouncements each time rather than keep a reference.
     */
    private static AnnouncementList announcements;

    /**
     * Initialize the announcements system. Should be called during server start.
     */
    public static void initialize() {
        announcements = AnnouncementStorage.loadAnnouncements();
        WelroLix.getLogger().info("AnnouncementManager initialized with {} lines", 
                announcements.size());
    }

    /**
     * Get the current announcements list.
     * @return The AnnouncementList instance
     */
    public static AnnouncementList getAnnouncements() {
        // Loads lazily for callers that arrive before the server-starting handler has filled the
        // list.
        if (announcements == null) {
            initialize();
        }
        return announcements;
    }

    /**
     * Save the current announcements to disk.
     * @return true if successful
     */
    public static boolean save() {
        return AnnouncementStorage.saveAnnouncements(announcements);
    }

    /**
     * Reload announcements from disk.
     */
    public static void reload() {
        announcements = AnnouncementStorage.reloadAnnouncements();
    }

    /**
     * Display all announcements to a player.
     * @param player The player to send the announcements to
     */
    public static void displayToPlayer(ServerPlayer player) {
        // Unlike getAnnouncements, this never triggers a load. With nothing loaded, it sends
        // nothing.
        if (announcements == null || announcements.isEmpty()) {
            return;
        }
        
        for (String line : announcements.getLines()) {
            player.sendSystemMessage(Component.literal(line));
        }
    }

    /**
     * Broadcast a single line to all players.
     * @param server The Minecraft server
     * @param line The line to broadcast
     */
    public static void broadcastLine(MinecraftServer server, String line) {
        // One component is built and shared by all recipients.
        Component component = Component.literal(line);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            player.sendSystemMessage(component);
        }
    }

    /**
     * Broadcast all announcements to all players.
     * @param server The Minecraft server
     */
    public static void broadcastAll(MinecraftServer server) {
        if (announcements == null || announcements.isEmpty()) {
            return;
        }
        
        for (String line : announcements.getLines()) {
            broadcastLine(server, line);
        }
    }
}
