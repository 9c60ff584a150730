/*
 * Opens a BookViewScreen on a fixed four-page book for each case and checks the page jump, the
 * text search, export and the Done button, on this screen and on a LecternScreen. page() reads the
 * "Page N of 4" line from the print output, so every check on position goes through the screen's
 * own page label.
 */
package com.zenvovia.stendhal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.client.gui.screens.inventory.LecternScreen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The signed book view and the lectern with BookScreenMixin applied. */
class BookViewTest {
    /**
     * Pages 2 and 4 hold "dragon" in different case, which the search test relies on.
     */
    private static final BookViewScreen.BookAccess BOOK = new BookViewScreen.BookAccess(List.of(
            Component.literal("Intro"), Component.literal("The dragon sleeps"), Component.literal("Chapter three"), Component.literal("More Dragon here")));
    private Game game;
    private BookViewScreen book;

    @BeforeEach
    void openBook() throws Exception {
        game = new Game();
        book = game.open(new BookViewScreen(BOOK));
    }

    private String page() {
        return game.run("print").lines().filter(line -> line.startsWith("text: Page ")).findFirst().orElseThrow();
    }

    private void goToPage(String typed) {
        // Field 1 takes the page number; key 259 is pressed three times before each value, as many
        // times as the longest value typed, "abc".
        game.run("focus 1", "key 259", "key 259", "key 259", "type " + typed, "click ← Go to page");
    }

    @Test
    void goToPageOpensTheTypedPageAndIgnoresNumbersOutOfRange() {
        goToPage("3");
        assertEquals("text: Page 3 of 4", page());
        // 0 and 5 fall outside 1 to 4, and "abc" and the empty text are no number, so the book
        // stays on page 3 for each of them.
        for (String typed : List.of("0", "5", "abc", "")) {
            goToPage(typed);
            assertEquals("text: Page 3 of 4", page(), typed);
        }
        goToPage("4");
        assertEquals("text: Page 4 of 4", page());
    }

    @Test
    void searchGoesToTheNextPageHoldingTheTermsIgnoringCase() {
        // DRAGON in upper case finds "dragon" on page 2; each further Search looks only after the
        // current page.
        game.run("focus 2", "type DRAGON", "click Search");
        assertEquals("text: Page 2 of 4", page());
        game.run("click Search");
        assertEquals("text: Page 4 of 4", page());
        game.run("click Search");
        assertEquals("text: Page 4 of 4", page(), "the search does not wrap around");
    }

    @Test
    void exportSavesExactlyTheBooksPagesWithThePlayerAsAuthor() throws Exception {
        // The title "My Book" is saved as my_book.stendhal, with the player's name as author.
        game.run("click Export Book", "type My Book", "click Done");
        assertSame(book, game.screen());
        JsonObject saved = JsonParser.parseString(Files.readString(Game.saved("books", "my_book.stendhal"))).getAsJsonObject();
        assertEquals("My Book", saved.get("title").getAsString());
        assertEquals("Player", saved.get("author").getAsString());
        assertEquals(4, saved.getAsJsonArray("pages").size());
        assertEquals("More Dragon here", saved.getAsJsonArray("pages").get(3).getAsString());
    }

    @Test
    void exportRefusesAShortOrSavedTitle() {
        // A three-letter title shows the length error; adding d makes abcd, which is then saved.
        game.run("click Export Book", "type abc");
        String output = game.run("click Done", "print");
        assertTrue(output.contains("label \"The title needs at least 4 characters.\""), output);
        // ABCD maps to the same file as abcd, so it counts as already saved, and only that error
        // shows.
        game.run("type d", "click Done", "click Export Book", "type ABCD");
        output = game.run("click Done", "print");
        assertTrue(output.contains("label \"This title is already saved.\"") && !output.contains("4 characters"), output);
        game.run("click Cancel");
        assertSame(book, game.screen());
    }

    @Test
    void oneDoneButtonClosesTheBookOrLectern() {
        // LecternScreen is also a BookViewScreen, so the same checks run on both; each must show
        // exactly one Done button, and that button closes the screen.
        for (BookViewScreen screen : List.of(book, new LecternScreen(BOOK))) {
            game.open(screen);
            String output = game.run("print");
            assertEquals(1, output.lines().filter(line -> line.contains("\"Done\"")).count(), output);
            assertTrue(output.contains("text: §c❤ §f§lStendhal §r§fSigned Book Tools §8v1.0.0"), output);
            game.run("click Done");
            assertNull(game.screen());
        }
    }
}
