/*
 * Builds the /rules command tree and runs each subcommand against the one RulesList that
 * RulesManager holds. Any player can view the rules. The editing subcommands need permission level
 * 2, and after each change that succeeds they call RulesManager.save so the file on disk follows
 * memory. Clearing takes two steps: /rules clear records a pending CLEAR_RULES confirmation for
 * the player's UUID in ConfirmationManager, and /rules clear confirm acts only if
 * consumeConfirmation accepts it. Handlers return 1 on success and 0 on failure, except listRules,
 * which returns the rule count.
 */
package com.welrolix.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.welrolix.rules.RulesList;
import com.welrolix.rules.RulesManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class RulesCommand {
    
    /**
     * Each requires check hides its branch from sources below level 2, and nodes under a branch,
     * such as clear confirm, can only be reached through it, so they share its check. Brigadier
     * limits line arguments to 1..MAX_RULES before any handler runs, and greedyString takes the
     * rest of the input, spaces included, as the message.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("rules")
                // Public: /rules
                .executes(RulesCommand::showRules)
                
                // OP only: /rules list
                .then(Commands.literal("list")
                        .requires(source -> source.hasPermission(2))
                        .executes(RulesCommand::listRules))
                
                // OP only: /rules reload
                .then(Commands.literal("reload")
                        .requires(source -> source.hasPermission(2))
                        .executes(RulesCommand::reloadRules))
                
                // OP only: /rules clear (with confirmation)
                .then(Commands.literal("clear")
                        .requires(source -> source.hasPermission(2))
                        .executes(RulesCommand::clearRulesPrompt)
                        .then(Commands.literal("confirm")
                                .executes(RulesCommand::clearRules)))
                
                // OP only: /rules add <message> (add at end, max 15)
                .then(Commands.literal("add")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.argument("message", StringArgumentType.greedyString())
                                .executes(ctx -> addRule(ctx, -1))))
                
                // OP only: /rules <line> ...
                .then(Commands.argument("line", IntegerArgumentType.integer(1, RulesList.MAX_RULES))
                        .requires(source -> source.hasPermission(2))
                        // /rules <line> add <message> - insert at specific line
                        .then(Commands.literal("add")
                                .then(Commands.argument("message", StringArgumentType.greedyString())
                                        .executes(ctx -> addRule(ctx, IntegerArgumentType.getInteger(ctx, "line")))))
                        // /rules <line> replace <message> - replace existing line
                        .then(Commands.literal("replace")
                                .then(Commands.argument("message", StringArgumentType.greedyString())
                                        .executes(RulesCommand::replaceRule)))
                        // /rules <line> remove
                        .then(Commands.literal("remove")
                                .executes(RulesCommand::removeRule)))
        );
    }
    
    /**
     * Sends the rules only to a calling player; the console or a command block has no ServerPlayer
     * entity and gets a failure instead.
     */
    private static int showRules(CommandContext<CommandSourceStack> ctx) {
        if (ctx.getSource().getEntity() instanceof ServerPlayer player) {
            RulesManager.displayToPlayer(player);
            return 1;
        }
        ctx.getSource().sendFailure(Component.literal("§cThis command must be run by a player."));
        return 0;
    }
    
    /**
     * Prints each stored line with its 1-based number, which is the number that add, replace and
     * remove at a line take, followed by a count such as (11/15 rules). The empty case returns 0,
     * so it counts as no result.
     */
    private static int listRules(CommandContext<CommandSourceStack> ctx) {
        RulesList rules = RulesManager.getRules();
        
        if (rules.isEmpty()) {
            ctx.getSource().sendSuccess(() -> Component.literal("§eNo rules configured."), false);
            return 0;
        }
        
        ctx.getSource().sendSuccess(() -> Component.literal("§6Server Rules (Edit Mode):"), false);
        int lineNum = 1;
        for (String rule : rules.getRules()) {
            // Lambdas capture only effectively final locals, so the loop counter is copied for
            // each line.
            final int num = lineNum;
            ctx.getSource().sendSuccess(() -> Component.literal("§7[" + num + "] §r" + rule), false);
            lineNum++;
        }
        ctx.getSource().sendSuccess(() -> Component.literal("§7(" + rules.size() + "/" + RulesList.MAX_RULES + " rules)"), false);
        return rules.size();
    }
    
    /**
     * A lineNum of -1 means append; any other value comes from the line argument and is already
     * within 1..MAX_RULES. The list is changed in place, so a success is saved at once, and
     * sendSuccess with true also reports the change to other operators.
     */
    private static int addRule(CommandContext<CommandSourceStack> ctx, int lineNum) {
        String message = StringArgumentType.getString(ctx, "message");
        RulesList rules = RulesManager.getRules();
        
        boolean success;
        if (lineNum == -1) {
            success = rules.addRule(message);
        } else {
            success = rules.addRule(lineNum, message);
        }
        
        if (!success) {
            if (rules.size() >= RulesList.MAX_RULES) {
                ctx.getSource().sendFailure(Component.literal("§cCannot add rule: Maximum of " + RulesList.MAX_RULES + " rules reached."));
            } else {
                ctx.getSource().sendFailure(Component.literal("§cInvalid line number."));
            }
            return 0;
        }
        
        RulesManager.save();
        ctx.getSource().sendSuccess(() -> Component.literal("§aRule added successfully!"), true);
        return 1;
    }
    
    /**
     * Only an existing line can be replaced, because RulesList.replaceRule rejects a number above
     * the current size. On a 4-line list, /rules 6 replace fails even though 6 passes the
     * argument's 1..15 range.
     */
    private static int replaceRule(CommandContext<CommandSourceStack> ctx) {
        int lineNum = IntegerArgumentType.getInteger(ctx, "line");
        String message = StringArgumentType.getString(ctx, "message");
        RulesList rules = RulesManager.getRules();
        
        if (!rules.replaceRule(lineNum, message)) {
            ctx.getSource().sendFailure(Component.literal("§cInvalid line number. Use /rules list to see rules."));
            return 0;
        }
        
        RulesManager.save();
        ctx.getSource().sendSuccess(() -> Component.literal("§aRule " + lineNum + " replaced."), true);
        return 1;
    }
    
    private static int removeRule(CommandContext<CommandSourceStack> ctx) {
        int lineNum = IntegerArgumentType.getInteger(ctx, "line");
        RulesList rules = RulesManager.getRules();
        
        if (!rules.removeRule(lineNum)) {
            ctx.getSource().sendFailure(Component.literal("§cInvalid line number. Use /rules list to see rules."));
            return 0;
        }
        
        RulesManager.save();
        ctx.getSource().sendSuccess(() -> Component.literal("§aRule " + lineNum + " removed."), true);
        return 1;
    }
    
    /**
     * Swaps the in-memory list for whatever RulesStorage loads from the file, and no save follows,
     * so an invalid file is replaced by the defaults during this call.
     */
    private static int reloadRules(CommandContext<CommandSourceStack> ctx) {
        RulesManager.reload();
        ctx.getSource().sendSuccess(() -> Component.literal("§aRules reloaded from disk."), true);
        return 1;
    }
    
    /**
     * Only a player can start a clear, because the pending confirmation is keyed by the player's
     * UUID; nothing is removed at this step.
     */
    private static int clearRulesPrompt(CommandContext<CommandSourceStack> ctx) {
        if (ctx.getSource().getEntity() instanceof ServerPlayer player) {
            ConfirmationManager.requestConfirmation(player.getUUID(), ConfirmationManager.ConfirmationType.CLEAR_RULES);
            ctx.getSource().sendSuccess(() -> Component.literal("§eAre you sure you want to clear ALL rules?"), false);
            ctx.getSource().sendSuccess(() -> Component.literal("§eType §a/rules clear confirm§e within 30 seconds to proceed."), false);
            ctx.getSource().sendSuccess(() -> Component.literal("§7(Issuing any other command will cancel this action)"), false);
            return 1;
        }
        ctx.getSource().sendFailure(Component.literal("§cThis command must be run by a player."));
        return 0;
    }
    
    /**
     * consumeConfirmation must accept a pending CLEAR_RULES entry for this player before anything
     * is cleared; otherwise the command fails and the list stays as it is. The emptied list is
     * then saved, so the file holds no rules until one is added.
     */
    private static int clearRules(CommandContext<CommandSourceStack> ctx) {
        if (ctx.getSource().getEntity() instanceof ServerPlayer player) {
            if (!ConfirmationManager.consumeConfirmation(player.getUUID(), ConfirmationManager.ConfirmationType.CLEAR_RULES)) {
                ctx.getSource().sendFailure(Component.literal("§cNo pending confirmation or confirmation expired. Use §e/rules clear§c first."));
                return 0;
            }
            
            RulesList rules = RulesManager.getRules();
            rules.clear();
            RulesManager.save();
            ctx.getSource().sendSuccess(() -> Component.literal("§aAll rules cleared."), true);
            return 1;
        }
        ctx.getSource().sendFailure(Component.literal("§cThis command must be run by a player."));
        return 0;
    }
}
