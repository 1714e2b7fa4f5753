/*
 * Tests AnnouncementList and RulesList directly, with no server: inserting past the end pads with
 * empty strings, positions outside the list return false, and a full list refuses every insert and
 * keeps its size.
 */
package com.welrolix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrolix.announcement.AnnouncementList;
import com.welrolix.rules.RulesList;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LineListsTest {

    @Test
    void announcementInsertPadsAndTheCapRefusesEveryInsert() {
        AnnouncementList list = new AnnouncementList(new ArrayList<>(List.of("a", "b")));
        // Position 5 of a two-item list puts empty strings at positions 3 and 4.
        assertTrue(list.addLine(5, "e"));
        assertEquals(List.of("a", "b", "", "", "e"), list.getLines());
        // 11 is past the announcement cap of 10, even for a list of five.
        assertFalse(list.addLine(11, "x"));
        // Replace and remove need an existing line, so position 6 of five fails.
        assertFalse(list.replaceLine(6, "x"));
        assertFalse(list.removeLine(6));

        AnnouncementList full = new AnnouncementList(new ArrayList<>(Collections.nCopies(10, "l")));
        assertFalse(full.addLine(1, "x"));
        assertFalse(full.addLine("x"));
        assertEquals(10, full.size());
    }

    @Test
    void rulesInsertPadsAndTheCapRefusesEveryInsert() {
        RulesList list = new RulesList(new ArrayList<>(List.of("a")));
        assertTrue(list.addRule(3, "c"));
        // Inserting at 1 moves every rule down one place: a, "" and c go to positions 2 to 4.
        assertTrue(list.addRule(1, "top"));
        assertEquals(List.of("top", "a", "", "c"), list.getRules());
        assertFalse(list.replaceRule(5, "x"));
        assertFalse(list.removeRule(0));

        RulesList full = new RulesList(new ArrayList<>(Collections.nCopies(15, "r")));
        // 15 is a valid position, yet the list is full, so the insert fails.
        assertFalse(full.addRule(15, "x"));
        assertEquals(15, full.size());
    }
}
