/*
 * Drives the announcement commands through the test server's console lines and checks both the
 * chat each player or the console receives and the JSON saved under the config folder. Every test
 * starts from the defaults the fresh server writes, seven announcement lines and eleven rules, so
 * counts such as 7, 10 and 11 below come from those defaults and the caps. Op joins at level 2 and
 * Alex at level 0, and a line written as "NAME: /" runs as that player.
 */
package com.welrolix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.Main;

import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

class AnnouncementCommandTest extends ServerTestBase {

    @Test
    void serverStartWritesDefaultsLoadsFilesAndReplacesEmptyOnes() throws IOException {
        // The setup's fresh server has already written the defaults, so both files exist before
        // any command runs.
        assertEquals(7, saved("announcements.json").size());
        assertEquals(11, saved("rules.json").size());

        // A file with content is loaded as it is, while an empty rules file is replaced by the
        // defaults on the next start.
        Files.writeString(CONFIG.resolve("announcements.json"), "{\"lines\": [\"Hello\"]}");
        Files.writeString(CONFIG.resolve("rules.json"), "");
        // Reassigning the field matters because run sends lines to it, so the join reaches this
        // newly started server.
        server = Main.start();
        assertEquals(List.of("[Alex] Hello"), run("join Alex"));
        assertEquals(11, saved("rules.json").size());

        // A null lines value counts as unusable, so this start writes the seven defaults back.
        Files.writeString(CONFIG.resolve("announcements.json"), "{\"lines\": null}");
        // Only the file is checked afterwards, so the returned server is not kept.
        Main.start();
        assertEquals(7, saved("announcements.json").size());
    }

    @Test
    void loginShowsEveryLineOnlyToThePlayerWhoJoins() throws IOException {
        // Each join sends all seven lines to the joining player alone, so the output is Alex's
        // seven followed by Bob's seven, with no copy to Alex when Bob joins.
        List<String> expected = new ArrayList<>(received("Alex", saved("announcements.json")));
        expected.addAll(received("Bob", saved("announcements.json")));
        assertEquals(expected, run("join Alex", "join Bob 2"));
    }

    @Test
    void showIsForPlayersOnly() throws IOException {
        run("join Alex", "join Op 2");
        List<String> expected = new ArrayList<>(received("Alex", saved("announcements.json")));
        expected.addAll(received("Op", saved("announcements.json")));
        expected.add("[Server] §cThis command must be run by a player.");
        // Both the plural command and the bare singular one show the lines to the caller, even
        // Alex at level 0, while the console gets only the players-only failure.
        assertEquals(expected, run("Alex: /announcements", "Op: /announcement", "/announcements"));
    }

    @Test
    void listNumbersTheLinesOrSaysNoneAreConfigured() throws IOException {
        run("join Op 2");
        List<String> out = run("Op: /announcement list");
        // Entry 0 comes before the numbered lines, so entry n holds line [n], and entry 8, after
        // the seventh line, is the count against the cap of 10.
        assertEquals("[Op] §7[2] §r§a§lWelcome to the Server!", out.get(2));
        assertEquals("[Op] §7(7/10 lines)", out.get(8));

        Files.writeString(CONFIG.resolve("announcements.json"), "{\"lines\": []}");
        // The reload's reply is entry 0, so subList(1, 2) keeps the list's reply alone.
        assertEquals(List.of("[Op] §eNo announcements configured."),
                run("Op: /announcement reload", "Op: /announcement list").subList(1, 2));
    }

    @Test
    void addAppendsSavesAndBroadcastsUntilTheCap() throws IOException {
        run("join Op 2", "join Alex");
        // The greedy text argument keeps the double space, and the new line reaches every online
        // player and lands at index 7, just after the seven defaults.
        List<String> out = run("Op: /announcement add Hello  there");
        assertTrue(out.containsAll(List.of("[Op] Hello  there", "[Alex] Hello  there")));
        assertEquals("Hello  there", saved("announcements.json").get(7));

        run("Op: /announcement add 9", "Op: /announcement add 10");
        assertEquals(List.of("[Op] §cCannot add line: Maximum of 10 lines reached."), run("Op: /announcement add 11"));
        assertEquals(10, saved("announcements.json").size());
    }

    @Test
    void addAtLinePadsWithBlankLinesSavesAndBroadcasts() throws IOException {
        run("join Op 2", "join Alex");
        // Inserting at position 10 of a seven-line list fills positions 8 and 9 with empty
        // strings, so indices 7 to 9 hold "", "" and Last.
        assertTrue(run("Op: /announcement 10 add Last").contains("[Alex] Last"));
        List<String> lines = saved("announcements.json");
        assertEquals(List.of("", "", "Last"), lines.subList(7, 10));
    }

    @Test
    void replaceSavesAndRefusesLinesPastTheEnd() throws IOException {
        run("join Op 2");
        run("Op: /announcement 2 replace Welcome back");
        assertEquals("Welcome back", saved("announcements.json").get(1));
        // With seven lines, 8 passes the argument's range of 1 to 10 but lies past the end, so the
        // list refuses it.
        assertEquals(List.of("[Op] §cInvalid line number. Use /announcement list to see lines."),
                run("Op: /announcement 8 replace x"));
    }

    @Test
    void removeMovesLaterLinesUp() throws IOException {
        // Read before the removal, so the expected result is the defaults without their first
        // line.
        List<String> lines = saved("announcements.json");
        run("join Op 2", "Op: /announcement 1 remove");
        assertEquals(lines.subList(1, 7), saved("announcements.json"));
    }

    @Test
    void reloadTakesEditsFromDisk() throws IOException {
        run("join Alex");
        // Reload swaps the lines in memory for the file's, so Alex sees the edit without a
        // restart.
        Files.writeString(CONFIG.resolve("announcements.json"), "{\"lines\": [\"Edited\"]}");
        run("/announcement reload");
        assertEquals(List.of("[Alex] Edited"), run("Alex: /announcements"));

        // Truncated JSON cannot be parsed, so reload writes the defaults back and serves them.
        Files.writeString(CONFIG.resolve("announcements.json"), "{\"lines\": [\"Edited\"");
        run("/announcement reload");
        assertEquals(7, saved("announcements.json").size());
        assertEquals(received("Alex", saved("announcements.json")), run("Alex: /announcements"));
    }

    @Test
    void broadcastSendsEveryLineToEveryPlayerOrSaysThereAreNone() throws IOException {
        run("join Alex", "join Op 2");
        List<String> out = run("Op: /announcement broadcast");
        assertTrue(out.containsAll(received("Alex", saved("announcements.json"))));
        // Two players get seven lines each, plus one line besides: 2 * 7 + 1 = 15.
        assertEquals(2 * 7 + 1, out.size());

        Files.writeString(CONFIG.resolve("announcements.json"), "{\"lines\": []}");
        assertEquals(List.of("[Op] §cNo announcements to broadcast."),
                run("Op: /announcement reload", "Op: /announcement broadcast").subList(1, 2));
    }
}
