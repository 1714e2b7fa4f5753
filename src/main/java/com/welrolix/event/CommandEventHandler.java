package com.welrolix.event;

import com.welrolix.WelroLix;
import com.welrolix.command.ConfirmationManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.CommandEvent;

/**
 * Handles command execution events to:
 * - Increment command counter for confirmation expiry
 */
@EventBusSubscriber(modid = WelroLix.MOD_ID)
public class CommandEventHandler {
    
    /**
     * Runs for every command a player issues. The confirmation commands (/announcement clear
     * confirm, /rules clear confirm) and console commands are not counted.
     */
    @SubscribeEvent
    public static void onCommandExecuted(CommandEvent event) {
        CommandSourceStack source = event.getParseResults().getContext().getSource();
        String command = event.getParseResults().getReader().getString();
        
        if (source.getEntity() instanceof ServerPlayer player && !command.matches("(announcement|rules) clear confirm")) {
            // Increment command counter
            ConfirmationManager.incrementCommandCount(player.getUUID());
        }
    }
}
