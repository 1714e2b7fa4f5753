/*
 * Hooks the mod into two server events. When commands are registered, it adds the announcement and
 * rules command trees to the dispatcher. When a player logs in, it sends that player the
 * announcements through AnnouncementManager. Both handlers are static methods, picked up through
 * the EventBusSubscriber annotation.
 */
package com.welrolix.event;

import com.welrolix.WelroLix;
import com.welrolix.announcement.AnnouncementManager;
import com.welrolix.command.AnnouncementCommand;
import com.welrolix.command.RulesCommand;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = WelroLix.MOD_ID)
public class EventHandler {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        WelroLix.getLogger().info("Registering commands");
        AnnouncementCommand.register(event.getDispatcher());
        RulesCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // displayToPlayer takes a ServerPlayer, so any other kind of Player in the event is
        // skipped.
        if (event.getEntity() instanceof ServerPlayer player) {
            WelroLix.getLogger().debug("Displaying announcements to player: {}", 
                    player.getName().getString());
            AnnouncementManager.displayToPlayer(player);
        }
    }
}
