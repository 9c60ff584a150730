package com.zenvovia.stendhal;

import com.zenvovia.stendhal.utils.StendhalUtils;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.fabricmc.api.ClientModInitializer;

/**
 * The client entrypoint named in fabric.mod.json. The mixins do the mod's work; this only announces it.
 */
public class stendhal implements ClientModInitializer {
    private static final Logger LOGGER = Logger.getLogger("stendhal");

    @Override
    public void onInitializeClient() {
        log("info", "Stendhal " + StendhalUtils.version + " loaded");
    }

    /**
     * Writes a message to the mod's log. The level is a java.util.logging level name in any case, such as "info".
     */
    public static void log(String level, String message) {
        LOGGER.log(Level.parse(level.toUpperCase(Locale.ROOT)), "[Stendhal] " + message);
    }
}
