/*
 * Opens ChatScreen with given text and checks the symbol buttons on it: how many there are, where
 * they sit, what they type and how the StendhalConfig settings change them. The first child is the
 * chat input, and labels() lists the rest by message. settings() writes stendhal.properties before
 * the screen opens; since StendhalConfig reads the file on every lookup, the next chat() sees the
 * change.
 */
package com.zenvovia.stendhal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenvovia.stendhal.screens.SymbolsScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ChatScreen;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The chat box with ChatScreenMixin applied and the settings of StendhalConfig. */
class ChatTest {
    private Game game;

    @BeforeEach
    void newGame() throws Exception {
        game = new Game();
    }

    private void settings(String toggle, String amount, String position) throws Exception {
        Path file = Game.saved("", "stendhal.properties");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "chatutils.symbols.toggle=" + toggle + "\nchatutils.symbols.amount=" + amount + "\nchatutils.symbols.position=" + position + "\n");
    }

    private ChatScreen chat(String text) {
        return game.open(new ChatScreen(text, false));
    }

    private String input() {
        return ((EditBox) game.screen().children().get(0)).getValue();
    }

    private List<String> labels() {
        // Skipping the first child leaves only the added buttons.
        return game.screen().children().stream().skip(1).map(widget -> widget.getMessage().getString()).toList();
    }

    private int x(String label) {
        return game.screen().children().stream().filter(w -> w.getMessage().getString().equals(label)).findFirst().map(AbstractWidget::getX).orElseThrow();
    }

    @Test
    void symbolButtonsTypeAtTheCursorAndGiveTheFocusBack() {
        chat("hello");
        assertEquals(16, labels().size(), "14 symbols, next and menu by default");
        // Right-aligned, the expected x is 640 - (14 * 12 + 4 * 15) - 54 + 16 = 640 - 228 - 54 +
        // 16 = 374.
        assertEquals(640 - (14 * 12 + 4 * 15) - 54 + 16, x("❤"), "right aligned");
        // The two key 263 presses leave the cursor before "lo". ★ goes in there, and "!" follows
        // it, which needs the focus back in the input after the click.
        game.run("key 263", "key 263", "click ★", "type !");
        assertEquals("hel★!lo", input());
        assertTrue(Files.exists(Game.saved("", "stendhal.properties")), "defaults are written");
    }

    @Test
    void settingsChooseHowManySymbolsAndWhere() throws Exception {
        settings("true", "0", "right");
        chat("");
        // The 40 symbols and the menu button make 41.
        assertEquals(41, labels().size(), "amount 0 shows every symbol and no arrows");
        settings("true", "4", "center");
        chat("");
        assertEquals(List.of("❤", "★", "☆", "✔", "§c▶§r", "§c↑§r"), labels());
        // Centred, the expected x is 320 - (4 * 12 + 4 * 5) / 2 + 16 = 320 - 34 + 16 = 302.
        assertEquals(320 - (4 * 12 + 4 * 5) / 2 + 16, x("❤"));
        settings("true", "14", "left");
        chat("");
        // Left-aligned, the first symbol sits at 32.
        assertEquals(32, x("❤"));
        settings("false", "14", "right");
        chat("");
        // With toggle false, no buttons are added at all.
        assertEquals(List.of(), labels());
    }

    @Test
    void pagingReachesEverySymbolAndComesBack() throws Exception {
        settings("true", "5", "right");
        chat("");
        // Seven pages of five reach indices 35 to 39, the last five symbols; that page shows ◀,
        // those five and the menu button, and no ▶.
        for (int page = 1; page < 8; page++) {
            game.run("click ▶");
        }
        assertEquals(List.of("§c◀§r", "←", "↑", "→", "↓", "∞", "§c↑§r"), labels());
        game.run("click ◀");
        // One page back starts at index 30, ✉, shown after the ◀ button.
        assertEquals("✉", labels().get(1));
    }

    @Test
    void symbolsMenuKeepsTheTypedTextAndAddsThePick() {
        ChatScreen screen = chat("");
        game.run("type hi", "click ↑");
        assertInstanceOf(SymbolsScreen.class, game.screen());
        game.run("click ☃");
        assertSame(screen, game.screen());
        // The typed "hi" survives the trip through the menu, and ☃ is appended; the extra frame
        // after it adds nothing.
        assertEquals("hi☃", input());
        game.run("");
        assertEquals("hi☃", input(), "the pick is added once");
    }

    @Test
    void historyKeyStepsBackThroughSentMessages() {
        chat("");
        game.run("type first", "key 257");
        chat("");
        game.run("type second", "key 257");
        chat("");
        // Each press of key 1073741906 steps one message further back, the latest first.
        game.run("key 1073741906");
        assertEquals("second", input());
        game.run("key 1073741906");
        assertEquals("first", input());
    }
}
