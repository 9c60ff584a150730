/*
 * Starts a client, attaches a Console whose output goes to a byte buffer, and resets all the mod
 * keeps between screens so that each test begins alike. Tests call open() to show a screen, run()
 * to click, type and print through the console, and saved() to find the files the mod wrote. The
 * reset must cover every static field of StendhalClipboard, StendhalBook and StendhalSign; a field
 * left out would carry values from one test into the next.
 */
package com.zenvovia.stendhal;

import com.zenvovia.stendhal.utils.StendhalBook;
import com.zenvovia.stendhal.utils.StendhalClipboard;
import com.zenvovia.stendhal.utils.StendhalSign;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Console;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.SignText;

/** The stand-in client with the mod loaded, driven through its console as a player drives it. */
class Game {
    final Minecraft minecraft = Main.start();
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    /**
     * Autoflush is on, so each console line is in the buffer before run() reads it.
     */
    private final Console console = new Console(minecraft, new PrintStream(output, true, StandardCharsets.UTF_8));

    /** A fresh game: no screen open, nothing saved, nothing on the mod's clipboards. */
    Game() throws IOException {
        minecraft.gui.setScreen(null);
        Path config = FabricLoader.getInstance().getConfigDir();
        if (Files.exists(config)) {
            try (Stream<Path> files = Files.walk(config)) {
                // In reverse order children come before their folders, so each folder is empty
                // when it is deleted; the config folder itself is deleted too.
                for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(file);
                }
            }
        }
        StendhalClipboard.previousScreen = null;
        StendhalClipboard.symbol = "";
        StendhalClipboard.sign = new ArrayList<>();
        StendhalClipboard.chat = "";
        StendhalClipboard.anvil = "";
        StendhalClipboard.anvilPos = 0;
        StendhalClipboard.content = "";
        StendhalClipboard.page = "";
        StendhalBook.tempBook = null;
        StendhalBook.importBook = null;
        StendhalBook.copyBook = null;
        StendhalSign.importSign = null;
    }

    /** Runs console commands, each followed by a frame; returns what they printed. */
    String run(String... commands) {
        // The buffer is cleared first, so the result holds only what these commands printed.
        output.reset();
        for (String command : commands) {
            console.exec(command);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    <T extends Screen> T open(T screen) {
        minecraft.gui.setScreen(screen);
        // The empty command lets one frame pass, so the screen has built its widgets before the
        // caller inspects it.
        run("");
        return screen;
    }

    Screen screen() {
        return minecraft.gui.screen();
    }

    static List<String> lines(SignText text) {
        // The sign's lines come back as plain strings, for comparing with a list.
        return text.getMessages(false).stream().map(Component::getString).toList();
    }

    static Path saved(String folder, String file) {
        // An empty folder resolves to config/stendhal itself, which is how ChatTest reaches
        // stendhal.properties.
        return FabricLoader.getInstance().getConfigDir().resolve("stendhal").resolve(folder).resolve(file);
    }
}
