/*
 * Checks that a pending confirmation is kept per player and type: consuming another type leaves it
 * in place, consuming the right type succeeds once, and a second consume finds nothing.
 */
package com.welrolix.command;

import static com.welrolix.command.ConfirmationManager.ConfirmationType.CLEAR_ANNOUNCEMENTS;
import static com.welrolix.command.ConfirmationManager.ConfirmationType.CLEAR_RULES;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import java.util.UUID;

class ConfirmationManagerTest {

    @Test
    void otherTypeDoesNotConsumeThePendingConfirmation() {
        // A random UUID keeps this player apart from any other test using the shared static
        // manager.
        UUID player = UUID.randomUUID();
        ConfirmationManager.requestConfirmation(player, CLEAR_RULES);
        assertFalse(ConfirmationManager.consumeConfirmation(player, CLEAR_ANNOUNCEMENTS));
        assertTrue(ConfirmationManager.consumeConfirmation(player, CLEAR_RULES));
        assertFalse(ConfirmationManager.consumeConfirmation(player, CLEAR_RULES));
    }
}
