/*
 * Drives the rules commands through console lines and checks the chat output and rules.json,
 * starting from the eleven default rules and the cap of 15. It also checks that a level-0 player
 * can only view, and that line numbers outside the argument ranges are refused before any command
 * runs.
 */
package com.welrolix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

class RulesCommandTest extends ServerTestBase {

    @Test
    void rulesShowsTheRulesOrSaysNoneAreConfigured() throws IOException {
        run("join Alex");
        assertEquals(received("Alex", saved("rules.json")), run("Alex: /rules"));

        Files.writeString(CONFIG.resolve("rules.json"), "{\"rules\": []}");
        run("/rules reload");
        // After reloading an empty array, viewing gives a failure message instead of rules.
        assertEquals(List.of("[Alex] §cNo server rules have been configured."), run("Alex: /rules"));
    }

    @Test
    void listNumbersTheRules() {
        List<String> out = run("join Op 2", "Op: /rules list");
        // Op's join prints the seven announcements at entries 0 to 6 and the list's first line is
        // entry 7, so rule [4] is entry 11 and the count line follows rule 11 at entry 19.
        assertEquals("[Op] §7[4] §r§a1. §fBe respectful to all players", out.get(11));
        assertEquals("[Op] §7(11/15 rules)", out.get(19));
    }

    @Test
    void addAppendsOrInsertsAndSavesUntilTheCap() throws IOException {
        // The appended rule lands at index 11, then the insert at 1 puts Top rule at 0 and pushes
        // it to 12.
        run("join Op 2", "Op: /rules add §a6. §fNo lava", "Op: /rules 1 add Top rule");
        List<String> rules = saved("rules.json");
        assertEquals("Top rule", rules.get(0));
        assertEquals("§a6. §fNo lava", rules.get(12));

        // These make 15 rules, so even a positioned add within range is refused.
        run("Op: /rules add 14", "Op: /rules add 15");
        assertEquals(List.of("[Op] §cCannot add rule: Maximum of 15 rules reached."), run("Op: /rules 3 add x"));
        assertEquals(15, saved("rules.json").size());
    }

    @Test
    void replaceAndRemoveSaveAndRefuseLinesPastTheEnd() throws IOException {
        List<String> rules = saved("rules.json");
        // Replacing rule 4 sets index 3; removing rule 1 then moves it to index 2 and every later
        // rule up by one.
        run("join Op 2", "Op: /rules 4 replace Be kind", "Op: /rules 1 remove");
        assertEquals("Be kind", saved("rules.json").get(2));
        assertEquals(rules.subList(4, 11), saved("rules.json").subList(3, 10));

        String invalid = "[Op] §cInvalid line number. Use /rules list to see rules.";
        // Ten rules remain after the removal, so 11 is within 1 to 15 but past the end.
        assertEquals(List.of(invalid, invalid), run("Op: /rules 11 replace x", "Op: /rules 11 remove"));
    }

    @Test
    void reloadTakesEditsFromDisk() throws IOException {
        Files.writeString(CONFIG.resolve("rules.json"), "{\"rules\": [\"No TNT\"]}");
        run("join Alex", "/rules reload");
        assertEquals(List.of("[Alex] No TNT"), run("Alex: /rules"));

        // A string where an array is expected is unusable, so reload writes the defaults back.
        Files.writeString(CONFIG.resolve("rules.json"), "{\"rules\": \"No TNT\"}");
        run("/rules reload");
        assertEquals(11, saved("rules.json").size());
        assertEquals(received("Alex", saved("rules.json")), run("Alex: /rules"));
    }

    @Test
    void onlyOperatorsManageAndLineNumbersStayInRange() throws IOException {
        run("join Alex", "join Op 2");
        // The management subcommands need a permission level that Alex at level 0 lacks, so the
        // line parses as unknown.
        assertEquals(List.of("[Alex] Unknown command: announcement list", "[Alex] Unknown command: rules add x"),
                run("Alex: /announcement list", "Alex: /rules add x"));
        // Viewing stays open to Alex: seven announcements plus eleven rules.
        assertEquals(7 + 11, run("Alex: /announcements", "Alex: /rules").size());

        // Out-of-range numbers fail in the integer argument itself, with bounds of 1 to 10 for
        // announcements and 1 to 15 for rules, so the remove never runs and rules.json keeps 11.
        assertEquals(List.of("[Op] Integer must be from 1 to 10, found 11", "[Op] Integer must be from 1 to 15, found 0"),
                run("Op: /announcement 11 add x", "Op: /rules 0 remove"));
        assertEquals(11, saved("rules.json").size());
    }
}
