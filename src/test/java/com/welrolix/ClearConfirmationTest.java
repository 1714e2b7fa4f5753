/*
 * Checks that clearing announcements or rules takes two steps by the same player, a clear and then
 * a clear confirm with no other command between them, and that a cleared list is saved as an empty
 * array.
 */
package com.welrolix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.util.List;

class ClearConfirmationTest extends ServerTestBase {

    @Test
    void promptThenConfirmClearsAndSavesTheList() throws IOException {
        run("join Op 2");
        // The prompt prints three lines, so entry 3 is the confirm's reply.
        assertEquals(List.of("[Op] §aAll announcements cleared."),
                run("Op: /announcement clear", "Op: /announcement clear confirm").subList(3, 4));
        assertEquals(List.of("[Op] §aAll rules cleared."), run("Op: /rules clear", "Op: /rules clear confirm").subList(3, 4));
        assertEquals(List.of(), saved("announcements.json"));
        assertEquals(List.of(), saved("rules.json"));
    }

    @Test
    void anotherCommandBetweenOrNoPromptIsRefused() throws IOException {
        run("join Op 2");
        assertEquals(List.of("[Op] §cNo pending confirmation or confirmation expired. Use §e/announcement clear§c first."),
                run("Op: /announcement clear", "Op: /rules", "Op: /announcement clear confirm").subList(14, 15));
        assertEquals(List.of("[Op] §cNo pending confirmation or confirmation expired. Use §e/rules clear§c first."),
                run("Op: /rules clear confirm"));
        assertEquals(7, saved("announcements.json").size());
        assertEquals(11, saved("rules.json").size());
    }

    @Test
    void consoleCannotClear() {
        String playersOnly = "[Server] §cThis command must be run by a player.";
        // The console fails at each step, the confirm steps included.
        assertEquals(List.of(playersOnly, playersOnly, playersOnly, playersOnly),
                run("/announcement clear", "/announcement clear confirm", "/rules clear", "/rules clear confirm"));
    }
}
