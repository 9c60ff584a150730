/*
 * Holds the symbol and colour lists the screens show, and the JSON file storage behind
 * StendhalBook and StendhalSign. savedFile maps a title to a file. save writes an object there as
 * pretty-printed JSON through Gson. loadAll reads every .stendhal file in a folder back into a
 * given type, in file-name order. Reads and writes use UTF-8 and rethrow I/O errors unchecked.
 */
package com.zenvovia.stendhal.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class StendhalUtils {
    public static final String version = "v1.0.0";

    /**
     * There are 40 symbols, which SymbolsGUI lays out 14 to a row.
     */
    public static final String[] symbolsList = {
            "❤", "★", "☆", "✔", "✘", "☀", "☁", "☂", "☃", "☄", "☎", "☕", "☘", "☠",
            "☢", "☣", "☮", "☯", "☹", "☺", "♠", "♣", "♥", "♦", "♪", "♫", "⚑", "⚔",
            "⚠", "⚡", "✉", "✎", "✂", "❄", "➜", "←", "↑", "→", "↓", "∞"
    };

    /** The 16 colour codes, black to white. */
    public static final String[] colorsList = {
            "§0", "§1", "§2", "§3", "§4", "§5", "§6", "§7", "§8", "§9", "§a", "§b", "§c", "§d", "§e", "§f"
    };

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * The saved file for a title in config/stendhal/FOLDER: spaces become underscores, all lower case, ".stendhal".
     */
    static File savedFile(String folder, String title) {
        // For example, "My Book" gives my_book.stendhal. Titles that differ only in case, or in
        // spaces against underscores, share one file, so a later save replaces the earlier one.
        return new File(FabricLoader.getInstance().getConfigDir() + "/stendhal/" + folder, title.replace(" ", "_").toLowerCase() + ".stendhal");
    }

    static void save(String folder, String title, Object data) {
        File file = savedFile(folder, title);
        // The folder is made on the first save; if mkdirs fails, the failure shows up as the
        // write's IOException.
        file.getParentFile().mkdirs();
        try {
            Files.writeString(file.toPath(), GSON.toJson(data), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Every file saved in config/stendhal/FOLDER, by file name. */
    static <T> List<T> loadAll(String folder, Class<T> type) {
        // listFiles returns null when the folder is missing or cannot be listed, hence the check
        // below; an empty folder gives an empty list.
        File[] files = new File(FabricLoader.getInstance().getConfigDir() + "/stendhal/" + folder).listFiles((dir, name) -> name.endsWith(".stendhal"));
        List<T> saved = new ArrayList<>();
        if (files != null) {
            // Files sort by path, so entries come back in file-name order, not by title or by save
            // time.
            Arrays.sort(files);
            for (File file : files) {
                try {
                    saved.add(GSON.fromJson(Files.readString(file.toPath(), StandardCharsets.UTF_8), type));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return saved;
    }
}
