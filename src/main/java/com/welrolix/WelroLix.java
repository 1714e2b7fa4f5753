/*
 * Mod entry point: the constructor hooks a setup listener onto the mod event bus and a
 * server-start listener onto the game event bus, and at server start the announcements and then
 * the rules are loaded from disk. Its logger is shared with other classes through getLogger.
 */
package com.welrolix;

import com.mojang.logging.LogUtils;
import com.welrolix.announcement.AnnouncementManager;
import com.welrolix.rules.RulesManager;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

import org.slf4j.Logger;

@Mod(WelroLix.MOD_ID)
public class WelroLix {
    public static final String MOD_ID = "welrolix";
    private static final Logger LOGGER = LogUtils.getLogger();

    public WelroLix(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("Initializing Server Announcements mod");

        // Register event listeners
        modEventBus.addListener(this::commonSetup);
        // ServerStartingEvent is posted on the game bus, not the mod bus, so this listener goes on
        // NeoForge.EVENT_BUS.
        NeoForge.EVENT_BUS.addListener(this::onServerStarting);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("Server Announcements common setup complete");
    }

    private void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("Server Announcements: Server is starting, loading announcements and rules");
        AnnouncementManager.initialize();
        RulesManager.initialize();
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}
