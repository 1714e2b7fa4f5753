package com.welrolix.command;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manages confirmation state for destructive "re-entrant action" commands.
 * If a player runs any command other than the confirmation command, their pending action is cancelled.
 */
public class ConfirmationManager {
    
    public enum ConfirmationType {
        CLEAR_ANNOUNCEMENTS,
        CLEAR_RULES
    }
    
    /**
     * Matches the 30 seconds stated in the clear prompt.
     */
    private static final long CONFIRMATION_TIMEOUT_MS = 30000; // 30 seconds timeout
    
    private static class PendingConfirmation {
        final ConfirmationType type;
        final long timestamp;
        /**
         * Snapshot of the player's counter. Any later increment makes this confirmation stale.
         */
        final int commandCount; // Player's command count when the confirmation was requested
        
        PendingConfirmation(ConfirmationType type, int commandCount) {
            this.type = type;
            this.timestamp = System.currentTimeMillis();
            this.commandCount = commandCount;
        }
        
        boolean isExpired() {
            // Elapsed time must exceed the timeout, so a confirmation exactly 30000 ms old still
            // counts as valid.
            return System.currentTimeMillis() - timestamp > CONFIRMATION_TIMEOUT_MS;
        }
        
        /**
         * Strictly greater, so requesting and confirming with no increment in between stays valid.
         */
        boolean isInvalidated(int currentCommandCount) {
            // If any command was executed since the confirmation was requested, invalidate
            return currentCommandCount > commandCount;
        }
    }
    
    /**
     * One pending confirmation per player. A new request overwrites the previous one of any type.
     */
    private static final Map<UUID, PendingConfirmation> pendingConfirmations = new ConcurrentHashMap<>();
    /**
     * Counts only grow and are never removed for a player.
     */
    private static final Map<UUID, Integer> playerCommandCounts = new ConcurrentHashMap<>();
    
    /**
     * Record that a player has executed a command (other than confirmation).
     * This will invalidate any pending confirmations.
     */
    public static void incrementCommandCount(UUID playerId) {
        // Starts an absent player at 1 and adds 1 otherwise, atomically per key.
        playerCommandCounts.merge(playerId, 1, Integer::sum);
    }
    
    /**
     * Request confirmation for a destructive action.
     * @param playerId The player's UUID
     * @param type The type of action requiring confirmation
     */
    public static void requestConfirmation(UUID playerId, ConfirmationType type) {
        // A player with no recorded commands snapshots 0.
        int currentCount = playerCommandCounts.getOrDefault(playerId, 0);
        pendingConfirmations.put(playerId, new PendingConfirmation(type, currentCount));
    }
    
    /**
     * Check if a player has a valid (non-expired, non-invalidated) confirmation for the given type.
     * @param playerId The player's UUID
     * @param type Expected confirmation type
     * @return true if there is a valid pending confirmation
     */
    public static boolean hasValidConfirmation(UUID playerId, ConfirmationType type) {
        // A type mismatch returns false but leaves the entry pending, so it can still be confirmed
        // with the right type. Expired or invalidated entries are removed during this check.
        PendingConfirmation pending = pendingConfirmations.get(playerId);
        if (pending == null) {
            return false;
        }
        
        // Check if expired
        if (pending.isExpired()) {
            pendingConfirmations.remove(playerId);
            return false;
        }
        
        // Check if another command was executed since the confirmation request
        int currentCount = playerCommandCounts.getOrDefault(playerId, 0);
        if (pending.isInvalidated(currentCount)) {
            pendingConfirmations.remove(playerId);
            return false;
        }
        
        // Check if the type matches
        return pending.type == type;
    }
    
    /**
     * Consume a pending confirmation (remove it after use).
     * @param playerId The player's UUID
     * @param type Expected confirmation type
     * @return true if confirmation was valid and has been consumed
     */
    public static boolean consumeConfirmation(UUID playerId, ConfirmationType type) {
        if (hasValidConfirmation(playerId, type)) {
            pendingConfirmations.remove(playerId);
            return true;
        }
        return false;
    }
    
    /**
     * Does nothing; pending confirmations are invalidated by command count tracking.
     */
    @Deprecated
    public static void cancelConfirmation(UUID playerId) {
        // Intentionally left blank - confirmations are invalidated by command count
    }
    
    /**
     * Clean up expired confirmations (call periodically if needed).
     */
    public static void cleanupExpired() {
        // Entries are otherwise removed only when looked up or consumed, so requests that are
        // never confirmed stay until this runs.
        pendingConfirmations.entrySet().removeIf(entry -> entry.getValue().isExpired());
    }
}
