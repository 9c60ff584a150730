/*
 * getValue fills a Properties with the three chatutils.symbols defaults. It then either loads the
 * file over them or, when the file is absent, creates the folder and writes the defaults out. Keys
 * that a present file lacks keep their defaults. Any I/O error is rethrown unchecked.
 */
package com.zenvovia.stendhal.utils;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The mod's settings, in config/stendhal/stendhal.properties. The file is written with the defaults when missing and
 * read on every lookup, so an edit shows the next time a screen is built.
 */
public class StendhalConfig {
    private static StendhalConfig instance;

    /**
     * The instance holds no state; every getValue call goes back to the file.
     */
    public static StendhalConfig getInstance() {
        if (instance == null) {
            instance = new StendhalConfig();
        }
        return instance;
    }

    public String getValue(String key) {
        File file = new File(FabricLoader.getInstance().getConfigDir() + "/stendhal/stendhal.properties");
        Properties properties = new Properties();
        // The defaults are set before load, so the file only overrides the keys it names; a file
        // holding only toggle=false still yields amount 14 and position right.
        properties.setProperty("chatutils.symbols.toggle", "true");
        properties.setProperty("chatutils.symbols.amount", "14");
        properties.setProperty("chatutils.symbols.position", "right");
        try {
            if (file.exists()) {
                try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
                    properties.load(reader);
                }
            } else {
                // This creates config/stendhal so that the writer below can open the file on the
                // first lookup.
                file.getParentFile().mkdirs();
                try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
                    properties.store(writer, "Stendhal settings: chatutils.symbols.position is right, center or left; amount 0 shows every symbol");
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The result is null for a key that is neither among the three defaults nor in the file.
        return properties.getProperty(key);
    }
}
