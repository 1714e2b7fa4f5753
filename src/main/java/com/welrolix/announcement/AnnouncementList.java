package com.welrolix.announcement;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the central announcements configuration.
 * Contains a list of lines to display to players.
 */
public class AnnouncementList {
    /**
     * Caps additions only. A file that loads with more lines keeps them all, and every add then
     * fails.
     */
    public static final int MAX_LINES = 10;
    
    private List<String> lines;

    public AnnouncementList() {
        this.lines = new ArrayList<>();
    }

    /**
     * Keeps the given list itself, not a copy. It must be mutable for the add, remove and clear
     * methods to work.
     */
    public AnnouncementList(List<String> lines) {
        this.lines = lines;
    }

    public List<String> getLines() {
        return lines;
    }

    public void setLines(List<String> lines) {
        this.lines = lines;
    }

    /**
     * Add a line to the announcements.
     * @param line The line to add
     * @return true if successful, false if max lines reached
     */
    public boolean addLine(String line) {
        if (lines.size() >= MAX_LINES) {
            return false;
        }
        lines.add(line);
        return true;
    }

    /**
     * Add a line at a specific index.
     * @param index The index to insert at (1-indexed for user input)
     * @param line The line to add
     * @return true if successful, false if max lines reached or invalid index
     */
    public boolean addLine(int index, String line) {
        // The index may point past the end. With 2 lines, index 5 pads positions 3 and 4 with
        // empty lines and inserts at 5, giving 5 lines.
        if (index < 1 || index > MAX_LINES) {
            return false;
        }
        
        // Pad the list with empty lines if necessary
        while (lines.size() < index - 1) {
            if (lines.size() >= MAX_LINES) {
                return false;
            }
            lines.add("");
        }
        
        // Insertion grows the list, so a full list of 10 rejects every index, even one that would
        // only shift lines down.
        if (lines.size() >= MAX_LINES) {
            return false;
        }
        
        lines.add(index - 1, line);
        return true;
    }

    /**
     * Replace a line at a specific index.
     * @param index The index to replace (1-indexed for user input)
     * @param line The new line content
     * @return true if successful, false if invalid index
     */
    public boolean replaceLine(int index, String line) {
        // Bounded by the current size, not MAX_LINES, so only existing lines can be replaced or
        // removed.
        if (index < 1 || index > lines.size()) {
            return false;
        }
        lines.set(index - 1, line);
        return true;
    }

    /**
     * Remove a line at a specific index.
     * @param index The index to remove (1-indexed for user input)
     * @return true if successful, false if invalid index
     */
    public boolean removeLine(int index) {
        if (index < 1 || index > lines.size()) {
            return false;
        }
        lines.remove(index - 1);
        return true;
    }

    /**
     * Get the number of lines.
     */
    public int size() {
        return lines.size();
    }

    /**
     * Check if the list is empty.
     */
    public boolean isEmpty() {
        return lines.isEmpty();
    }

    /**
     * Clear all lines.
     */
    public void clear() {
        lines.clear();
    }
}
