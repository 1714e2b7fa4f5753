/*
 * Holds the ordered rule lines as chat strings, with MAX_RULES as the limit; line numbers passed
 * in are 1-based and map to list index lineNum - 1. The list given to the constructor or to
 * setRules is kept itself, not copied, so changes made through this class show in the caller's
 * list.
 */
package com.welrolix.rules;

import java.util.ArrayList;
import java.util.List;

public class RulesList {
    
    public static final int MAX_RULES = 15;
    
    private List<String> rules;
    
    public RulesList() {
        this.rules = new ArrayList<>();
    }
    
    public RulesList(List<String> rules) {
        this.rules = rules;
    }
    
    public List<String> getRules() {
        return rules;
    }
    
    public void setRules(List<String> rules) {
        this.rules = rules;
    }
    
    public boolean addRule(String rule) {
        if (rules.size() >= MAX_RULES) {
            return false;
        }
        rules.add(rule);
        return true;
    }
    
    /**
     * Inserts the rule so that it becomes line lineNum, padding with empty lines when that line is
     * past the end. For example, with 2 rules, lineNum 5 adds two empty strings (size 4) and then
     * puts the rule at index 4. Existing lines at or after that position shift down by one.
     */
    public boolean addRule(int lineNum, String rule) {
        if (lineNum < 1 || lineNum > MAX_RULES) {
            return false;
        }
        
        // If inserting at a position beyond current size, fill gaps with empty strings
        while (rules.size() < lineNum - 1) {
            if (rules.size() >= MAX_RULES) {
                return false;
            }
            rules.add("");
        }
        
        if (rules.size() >= MAX_RULES) {
            return false;
        }
        
        // Insert at the specified line (1-indexed)
        rules.add(lineNum - 1, rule);
        return true;
    }
    
    public boolean replaceRule(int lineNum, String rule) {
        if (lineNum < 1 || lineNum > rules.size()) {
            return false;
        }
        rules.set(lineNum - 1, rule);
        return true;
    }
    
    public boolean removeRule(int lineNum) {
        if (lineNum < 1 || lineNum > rules.size()) {
            return false;
        }
        rules.remove(lineNum - 1);
        return true;
    }
    
    public int size() {
        return rules.size();
    }
    
    public boolean isEmpty() {
        return rules.isEmpty();
    }
    
    public void clear() {
        rules.clear();
    }
}
