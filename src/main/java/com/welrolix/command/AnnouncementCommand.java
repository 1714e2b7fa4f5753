/*
 * Registers the /announcements and /announcement command trees and carries out each subcommand
 * against the single AnnouncementList held by AnnouncementManager. Every successful edit changes
 * that shared list in place and then writes it to disk through AnnouncementManager.save, while
 * list, show and broadcast only read it. Clearing takes two calls in order: the plain clear
 * records a pending confirmation keyed by the player's UUID in ConfirmationManager, and clear
 * confirm consumes it before emptying the list. Handlers return 1 on success and 0 on failure,
 * except list, which returns the line count.
 */
package com.welrolix.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.welrolix.announcement.AnnouncementList;
import com.welrolix.announcement.AnnouncementManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Handles all /announcement subcommands for managing announcements at runtime.
 * Also provides the /announcements command for players to view announcements.
 * All /announcement commands require operator permission level 2.
 * Newly added lines are broadcast to all players immediately.
 */
public class AnnouncementCommand {

    /**
     * The requires check sits on the /announcement root node, so it gates the bare /announcement
     * as well as every subcommand, even though it is chained after executes. The line argument is
     * bounded to 1..MAX_LINES by the parser, and each greedyString message takes the rest of the
     * input, spaces included, so it can only be the last argument.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Public command: /announcements (show to any player)
        dispatcher.register(Commands.literal("announcements")
                .executes(AnnouncementCommand::showAnnouncements));

        // Admin command: /announcement (requires permission level 2)
        dispatcher.register(Commands.literal("announcement")
                .executes(AnnouncementCommand::showAnnouncements)  // /announcement also shows
                .requires(source -> source.hasPermission(2))
                
                // /announcement list
                .then(Commands.literal("list")
                        .executes(AnnouncementCommand::listAnnouncements))
                
                // /announcement reload
                .then(Commands.literal("reload")
                        .executes(AnnouncementCommand::reloadAnnouncements))
                
                // /announcement clear
                .then(Commands.literal("clear")
                        .executes(AnnouncementCommand::clearAnnouncementsPrompt)
                        .then(Commands.literal("confirm")
                                .executes(AnnouncementCommand::clearAnnouncements)))
                
                // /announcement broadcast
                .then(Commands.literal("broadcast")
                        .executes(AnnouncementCommand::broadcastAnnouncements))
                
                // /announcement add <message>
                .then(Commands.literal("add")
                        .then(Commands.argument("message", StringArgumentType.greedyString())
                                .executes(ctx -> addAnnouncement(ctx, -1))))
                
                // /announcement <line> ...
                .then(Commands.argument("line", IntegerArgumentType.integer(1, AnnouncementList.MAX_LINES))
                        // /announcement <line> add <message>
                        .then(Commands.literal("add")
                                .then(Commands.argument("message", StringArgumentType.greedyString())
                                        .executes(ctx -> addAnnouncement(ctx, IntegerArgumentType.getInteger(ctx, "line")))))
                        // /announcement <line> replace <message>
                        .then(Commands.literal("replace")
                                .then(Commands.argument("message", StringArgumentType.greedyString())
                                        .executes(AnnouncementCommand::replaceAnnouncement)))
                        // /announcement <line> remove
                        .then(Commands.literal("remove")
                                .executes(AnnouncementCommand::removeAnnouncement)))
        );
    }

    /**
     * Show announcements to the player (/announcements and /announcement without args).
     */
    private static int showAnnouncements(CommandContext<CommandSourceStack> ctx) {
        // getEntity is null for the console and command blocks, so only a player passes;
        // displayToPlayer sends nothing for an empty list, yet this still returns 1.
        if (ctx.getSource().getEntity() instanceof ServerPlayer player) {
            AnnouncementManager.displayToPlayer(player);
            return 1;
        } else {
            ctx.getSource().sendFailure(Component.literal("§cThis command must be run by a player."));
            return 0;
        }
    }

    /**
     * List all announcements with line numbers.
     */
    private static int listAnnouncements(CommandContext<CommandSourceStack> ctx) {
        // getAnnouncements loads from disk on first use, and the loader returns a list in every
        // case, so no null check is made here.
        AnnouncementList announcements = AnnouncementManager.getAnnouncements();
        
        if (announcements.isEmpty()) {
            ctx.getSource().sendSuccess(() -> Component.literal("§eNo announcements configured."), false);
            return 0;
        }
        
        ctx.getSource().sendSuccess(() -> Component.literal("§6Current Announcements:"), false);
        int lineNum = 1;
        // Numbers start at 1 to match the indices that replace, remove and positional add accept.
        for (String line : announcements.getLines()) {
            // Lambdas need effectively final values, so the changing counter is copied first.
            final int num = lineNum;
            ctx.getSource().sendSuccess(() -> Component.literal("§7[" + num + "] §r" + line), false);
            lineNum++;
        }
        
        // The footer shows how full the list is against the cap, e.g. 7 lines give (7/10 lines).
        ctx.getSource().sendSuccess(() -> Component.literal("§7(" + announcements.size() + "/" + AnnouncementList.MAX_LINES + " lines)"), false);
        return announcements.size();
    }

    /**
     * Add an announcement line, appended (lineNum -1) or inserted at the given line number.
     */
    private static int addAnnouncement(CommandContext<CommandSourceStack> ctx, int lineNum) {
        String message = StringArgumentType.getString(ctx, "message");
        AnnouncementList announcements = AnnouncementManager.getAnnouncements();
        
        boolean success;
        // -1 marks the plain add form, which appends; the positional form passes the parsed line
        // number.
        if (lineNum == -1) {
            success = announcements.addLine(message);
        } else {
            success = announcements.addLine(lineNum, message);
        }
        
        if (!success) {
            // The current size picks the message, so a full list reports the cap and any other
            // failure reports a bad line number.
            if (announcements.size() >= AnnouncementList.MAX_LINES) {
                ctx.getSource().sendFailure(Component.literal("§cCannot add line: Maximum of " + AnnouncementList.MAX_LINES + " lines reached."));
            } else {
                ctx.getSource().sendFailure(Component.literal("§cInvalid line number."));
            }
            return 0;
        }
        
        AnnouncementManager.save();
        
        // Broadcast to all players
        AnnouncementManager.broadcastLine(ctx.getSource().getServer(), message);
        
        // Passing true also relays the reply to other operators and the server log, unlike the
        // false used for read-only output.
        ctx.getSource().sendSuccess(() -> Component.literal("§aAnnouncement added and broadcast to all players!"), true);
        return 1;
    }

    /**
     * Replace an announcement line at specified index.
     */
    private static int replaceAnnouncement(CommandContext<CommandSourceStack> ctx) {
        int lineNum = IntegerArgumentType.getInteger(ctx, "line");
        String message = StringArgumentType.getString(ctx, "message");
        AnnouncementList announcements = AnnouncementManager.getAnnouncements();
        
        if (!announcements.replaceLine(lineNum, message)) {
            ctx.getSource().sendFailure(Component.literal("§cInvalid line number. Use /announcement list to see lines."));
            return 0;
        }
        
        AnnouncementManager.save();
        
        ctx.getSource().sendSuccess(() -> Component.literal("§aAnnouncement line " + lineNum + " replaced."), true);
        return 1;
    }

    /**
     * Remove an announcement line at specified index.
     */
    private static int removeAnnouncement(CommandContext<CommandSourceStack> ctx) {
        int lineNum = IntegerArgumentType.getInteger(ctx, "line");
        AnnouncementList announcements = AnnouncementManager.getAnnouncements();
        
        if (!announcements.removeLine(lineNum)) {
            ctx.getSource().sendFailure(Component.literal("§cInvalid line number. Use /announcement list to see lines."));
            return 0;
        }
        
        AnnouncementManager.save();
        
        ctx.getSource().sendSuccess(() -> Component.literal("§aAnnouncement line " + lineNum + " removed."), true);
        return 1;
    }

    /**
     * Reload announcements from disk.
     */
    private static int reloadAnnouncements(CommandContext<CommandSourceStack> ctx) {
        // The manager's list is swapped for a fresh load, so in-memory state is dropped, and a
        // missing or malformed file is replaced on disk by the defaults.
        AnnouncementManager.reload();
        
        ctx.getSource().sendSuccess(() -> Component.literal("§aAnnouncements reloaded from disk."), true);
        return 1;
    }

    /**
     * Clear all announcements - shows warning about re-entrant action protection.
     * Requires confirmation.
     */
    private static int clearAnnouncementsPrompt(CommandContext<CommandSourceStack> ctx) {
        if (ctx.getSource().getEntity() instanceof ServerPlayer player) {
            // The pending map holds one entry per UUID, so this replaces any earlier request from
            // the player, including a pending rules clear.
            ConfirmationManager.requestConfirmation(
                player.getUUID(), 
                ConfirmationManager.ConfirmationType.CLEAR_ANNOUNCEMENTS
            );
            
            ctx.getSource().sendSuccess(() -> Component.literal("§eAre you sure you want to clear ALL announcements?"), false);
            // The 30 seconds stated here matches ConfirmationManager's timeout of 30000 ms.
            ctx.getSource().sendSuccess(() -> Component.literal("§eType §a/announcement clear confirm§e within 30 seconds to proceed."), false);
            ctx.getSource().sendSuccess(() -> Component.literal("§7(Issuing any other command will cancel this action)"), false);
            return 1;
        } else {
            ctx.getSource().sendFailure(Component.literal("§cThis command must be run by a player."));
            return 0;
        }
    }

    /**
     * Execute clear announcements after confirmation.
     */
    private static int clearAnnouncements(CommandContext<CommandSourceStack> ctx) {
        if (ctx.getSource().getEntity() instanceof ServerPlayer player) {
            // Check for a valid pending confirmation and consume it
            if (!ConfirmationManager.consumeConfirmation(player.getUUID(), 
                    ConfirmationManager.ConfirmationType.CLEAR_ANNOUNCEMENTS)) {
                // Consumption fails when nothing is pending, when the request has expired or was
                // invalidated by a later command count, or when it is of another type; in the last
                // case the pending entry is left in place.
                ctx.getSource().sendFailure(Component.literal("§cNo pending confirmation or confirmation expired. Use §e/announcement clear§c first."));
                return 0;
            }
            
            // Execute the action
            AnnouncementList announcements = AnnouncementManager.getAnnouncements();
            // Clearing in place empties the list the manager holds, so the following save writes
            // an empty lines array.
            announcements.clear();
            AnnouncementManager.save();
            
            ctx.getSource().sendSuccess(() -> Component.literal("§aAll announcements cleared."), true);
            return 1;
        } else {
            ctx.getSource().sendFailure(Component.literal("§cThis command must be run by a player."));
            return 0;
        }
    }

    /**
     * Broadcast all announcements to all players immediately.
     */
    private static int broadcastAnnouncements(CommandContext<CommandSourceStack> ctx) {
        AnnouncementList announcements = AnnouncementManager.getAnnouncements();
        
        // broadcastAll returns silently on an empty list, so the check is repeated here to give
        // the sender a failure reply.
        if (announcements.isEmpty()) {
            ctx.getSource().sendFailure(Component.literal("§cNo announcements to broadcast."));
            return 0;
        }
        
        // Each line goes to every online player in list order, one message per line.
        AnnouncementManager.broadcastAll(ctx.getSource().getServer());
        
        ctx.getSource().sendSuccess(() -> Component.literal("§aAnnouncements broadcast to all players."), true);
        return 1;
    }
}
