/*
 * Keeps one RulesList in a static field shared by the command handlers, and saves or reloads it
 * through RulesStorage. getRules loads it from disk on first use, and save reports whether the
 * write worked. reload swaps in a newly loaded object, so a list fetched earlier is no longer the
 * one that gets saved.
 */
package com.welrolix.rules;

import com.welrolix.WelroLix;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class RulesManager {

    private static RulesList rules;

    public static void initialize() {
        rules = RulesStorage.loadRules();
        WelroLix.getLogger().info("RulesManager initialized with {} rules", rules.size());
    }

    public static RulesList getRules() {
        if (rules == null) {
            initialize();
        }
        return rules;
    }

    public static boolean save() {
        return RulesStorage.saveRules(rules);
    }

    public static void reload() {
        rules = RulesStorage.reloadRules();
    }

    public static void displayToPlayer(ServerPlayer player) {
        // Reads the field directly, so before anything has loaded the list this reports that no
        // rules are configured instead of loading them.
        if (rules == null || rules.isEmpty()) {
            player.sendSystemMessage(Component.literal("§cNo server rules have been configured."));
            return;
        }

        // Display the rules message (supports color codes)
        for (String rule : rules.getRules()) {
            player.sendSystemMessage(Component.literal(rule));
        }
    }
}
